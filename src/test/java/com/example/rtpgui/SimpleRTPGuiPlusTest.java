/*
 * Drives the RTP plug-in end to end through a StandInServer that loads it from target/classes,
 * with a JUnit temporary folder as its data folder. Each test calls start, feeds typed lines and
 * ticks through type, and checks the lines Steve or the console saw. Every start replaces server
 * and steve, so a second start in one test gets a fresh server and player on the same folder.
 */
package com.example.rtpgui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Biome;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

class SimpleRTPGuiPlusTest {
    private static final String BACK_READY = "chat: Type /rtp back to return.";
    private static final String COOLDOWN = "chat: Wait 60s before the next teleport.";
    @TempDir
    File data;
    private StandInServer server;
    private Player steve;

    /**
     * Settings are key, value pairs laid over the built config.yml and saved to the data folder
     * before loading; with none, nothing is written and the folder keeps what it already holds.
     */
    private void start(Object... settings) throws Exception {
        if (settings.length > 0) {
            YamlConfiguration cfg = YamlConfiguration.loadConfiguration(new File("target/classes/config.yml"));
            for (int i = 0; i < settings.length; i += 2) cfg.set((String) settings[i], settings[i + 1]);
            cfg.save(new File(data, "config.yml"));
        }
        server = new StandInServer();
        server.load(new File("target/classes"), data);
        steve = server.getSteve();
    }

    /**
     * Every line is handled before the first tick, so all the ticks follow the last line.
     */
    private void type(int ticks, String... lines) {
        for (String line : lines) server.type(line);
        for (int i = 0; i < ticks; i++) server.tick();
    }

    private void rtp() { type(1, "/rtp", "click 11"); }

    private boolean saw(String line) { return steve.getSeen().contains(line); }

    private boolean cancelled(Inventory clicked, boolean shiftClick) {
        InventoryClickEvent click = new InventoryClickEvent(steve, clicked, null, shiftClick);
        server.getPluginManager().callEvent(click);
        return click.isCancelled();
    }

    private boolean moved() { return steve.getLocation().distanceSquared(server.getWorld().getSpawnLocation()) > 1; }

    @Test
    void rtpOpensTheMenu() throws Exception {
        start();
        type(0, "/rtp");
        assertTrue(saw("menu Random Teleport (27 slots), 11: GRASS_BLOCK Overworld RTP, 15: BARRIER Close"));
    }

    @Test
    void theGrassBlockTeleportsOnlyToSafeSpotsInTheRingAndBorder() throws Exception {
        start("cooldown.seconds", 0, "cost.enabled", false, "rtp.maxAttempts", 1000);
        World w = server.getWorld();
        // Within a 100-block border no spot lies more than 50 blocks from the centre on either
        // axis, far short of the 999 the loop below requires, so the search fails.
        w.getWorldBorder().setSize(100);
        rtp();
        assertTrue(saw("chat: No safe location found. Try again.") && !moved());
        // Now each axis reaches about 1500, the bound checked below.
        w.getWorldBorder().setSize(3000);
        for (int i = 0; i < 20; i++) {
            steve.getSeen().clear();
            rtp();
            assertTrue(saw("menu closed") && saw("action bar: Finding a safe spot...") && saw("action bar: Teleporting!") && saw(BACK_READY));
            Location l = steve.getLocation();
            int x = l.getBlockX(), y = l.getBlockY(), z = l.getBlockZ();
            double distance = Math.hypot(x, z);
            assertTrue(distance > 999 && distance < 5001 && Math.abs(x) < 1500 && Math.abs(z) < 1500);
            assertTrue(w.getBlockAt(x, y - 1, z).getType().isSolid() && w.getBlockAt(x, y, z).isEmpty() && w.getBlockAt(x, y + 1, z).isEmpty());
            assertFalse(w.getBiome(x, y, z) == Biome.OCEAN);
        }
    }

    @Test
    void closeClosesAndOnlyClicksInTheMenuAreCancelled() throws Exception {
        start();
        type(0, "/rtp");
        Inventory own = Bukkit.createInventory(steve, 36, Component.text("Steve"));
        // The menu cancels a plain click and Steve's own inventory does not, but a shift-click
        // from it does.
        assertTrue(cancelled(steve.getOpenInventory(), false) && !cancelled(own, false) && cancelled(own, true));
        type(5, "click 15");
        assertTrue(saw("menu closed") && !moved());
    }

    @Test
    void theWarmupCountsDownThenTeleports() throws Exception {
        start("warmup.seconds", 3);
        // No tick passes between the two pairs, and a balance of 50 shows one charge from the
        // starting 100. At 20 ticks a second, 59 ticks stop just short of the 3-second warmup.
        type(59, "/rtp", "click 11", "/rtp", "click 11");
        assertTrue(server.getEconomy().getBalance(steve) == 50 && saw("boss bar: RTP in 3s 100%") && saw("boss bar: RTP in 1s 33%") && saw("action bar: Teleporting in 1s, do not move."));
        assertFalse(moved());
        // Two more ticks pass 60, so the warmup finishes.
        type(2);
        assertTrue(saw("boss bar hidden") && moved());
    }

    @Test
    void movingOrDamageCancelsTheWarmupUnlessCancelOnDamageIsOff() throws Exception {
        start("warmup.seconds", 3, "cooldown.seconds", 0);
        type(70, "/rtp", "click 11", "move");
        type(70, "/rtp", "click 11", "damage");
        assertTrue(saw("chat: Teleport cancelled: you moved.") && saw("chat: Teleport cancelled: you took damage.") && !saw(BACK_READY));
        // A new server and player, so the check below sees only this run, where damage does not
        // cancel the warmup.
        start("warmup.seconds", 1, "warmup.cancelOnDamage", false);
        type(30, "/rtp", "click 11", "damage");
        assertTrue(saw(BACK_READY));
    }

    @Test
    void theCooldownRefusesASecondRtpUnlessBypassed() throws Exception {
        start();
        rtp();
        steve.getSeen().clear();
        rtp();
        assertTrue(saw(COOLDOWN) && !saw(BACK_READY));
        // perm toggles a permission node on Steve.
        type(0, "perm rtp.bypass.cooldown");
        rtp();
        assertTrue(saw(BACK_READY));
    }

    @Test
    void theCostIsChargedOnceAndTooLittleMoneyStopsTheRtp() throws Exception {
        start("cooldown.seconds", 0);
        rtp();
        assertTrue(saw("chat: Charged 50.00.") && server.getEconomy().getBalance(steve) == 50);
        // Return to spawn so the next moved check covers only the refused rtp.
        server.getEconomy().setBalance(steve, 10);
        type(0, "/rtp back");
        rtp();
        assertTrue(saw("chat: You need 50.00 to teleport.") && !moved());
        type(0, "perm rtp.bypass.cost");
        rtp();
        assertTrue(moved() && server.getEconomy().getBalance(steve) == 10);
        // The fresh server's balance is back at 100.
        start("cost.enabled", false);
        rtp();
        assertTrue(moved() && server.getEconomy().getBalance(steve) == 100);
    }

    @Test
    void backReturnsOnce() throws Exception {
        start();
        rtp();
        assertTrue(moved());
        type(0, "/rtp back");
        assertFalse(moved());
        type(0, "/rtp back");
        assertTrue(saw("chat: No previous location saved."));
    }

    @Test
    void reloadRereadsTheConfig() throws Exception {
        start();
        File file = new File(data, "config.yml");
        Files.writeString(file.toPath(), Files.readString(file.toPath()).replace("Config reloaded.", "Done."));
        type(0, "rtp reload");
        // Lines without a slash come from the console, so it alone sees the reply.
        assertEquals(List.of("chat: Done."), server.getConsole().getSeen());
    }

    @Test
    void permissionAndConsoleAnswers() throws Exception {
        start();
        // Lines without a slash run as the console, which gets Players only. After the perm lines
        // Steve is refused /rtp and /rtp back, and the [RTP] sign still gets its colours.
        type(0, "rtp", "rtp back", "/rtp reload", "perm rtp.use", "perm rtp.back", "/rtp", "/rtp back", "sign [RTP]", "use");
        assertEquals(List.of("chat: Players only.", "chat: Players only."), server.getConsole().getSeen());
        assertEquals(List.of("chat: No permission.", "chat: No permission.", "chat: No permission.",
                "sign: §a[RTP] | §7Click to open |  | ", "chat: You don't have permission."), steve.getSeen());
    }

    @Test
    void signsWithTheHeaderOpenTheMenu() throws Exception {
        start();
        // The header matches regardless of case and is rewritten as green [RTP] over grey text.
        type(0, "sign [rtp]", "use");
        assertTrue(saw("sign: §a[RTP] | §7Click to open |  | ") && steve.getOpenInventory() != null);
        // With a custom header the old [RTP] is left as typed and inert.
        start("signs.header", "[Teleport]");
        type(0, "sign [RTP]", "use");
        assertTrue(saw("sign: [RTP] |  |  | ") && steve.getOpenInventory() == null);
        type(0, "sign [teleport]", "use");
        assertTrue(saw("sign: §a[Teleport] | §7Click to open |  | ") && steve.getOpenInventory() != null);
    }

    @Test
    void enablingWritesTheConfigAndARestartKeepsTheCooldown() throws Exception {
        start();
        assertEquals(Files.readString(new File("target/classes/config.yml").toPath()), Files.readString(new File(data, "config.yml").toPath()));
        rtp();
        server.disable();
        // Restarting on the same data folder keeps the first rtp's cooldown.
        start();
        rtp();
        assertTrue(saw(COOLDOWN) && !moved());
    }
}
