/*
 * Runs a random teleport for one player. startWarmupAndTeleport checks the cooldown and the
 * optional cost, then either teleports at once or counts down a warmup, and performTeleport then
 * tries random points in a ring around the world spawn until findSafe returns a standing spot.
 * Per-player state lives in maps keyed by UUID. An entry in warmupTicksRemaining marks an active
 * warmup, and removing it through cancelWarmup, from the damage handler or the move check, stops
 * the countdown task on its next run. A successful search stores the previous location for
 * teleportBack and stamps the cooldown.
 */
package com.example.rtpgui;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TeleportService implements Listener {
    private final SimpleRTPGuiPlus plugin;
    private final CooldownStore cooldowns;
    private final Random rng = new Random();
    private final Economy economy;
    private final Map<UUID, Location> lastLocations = new HashMap<>();
    private final Map<UUID, BossBar> warmupBars = new HashMap<>();
    private final Map<UUID, Integer> warmupTicksRemaining = new HashMap<>();

    public TeleportService(SimpleRTPGuiPlus plugin, CooldownStore cooldowns, Economy economy) {
        this.plugin = plugin;
        this.cooldowns = cooldowns;
        this.economy = economy;
        // Registering here makes the damage handler active as soon as the service exists; the
        // plugin class does not register it again.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public boolean teleportBack(Player p) {
        // remove makes each stored location usable once, so a second back without a new teleport
        // returns false.
        Location prev = lastLocations.remove(p.getUniqueId());
        if (prev == null) return false;
        p.teleportAsync(prev);
        return true;
    }

    public void startWarmupAndTeleport(Player p, World world) {
        // A running warmup ignores repeat requests before any cooldown check or charge.
        if (warmupTicksRemaining.containsKey(p.getUniqueId())) return;
        // Cooldown
        int cd = plugin.getConfig().getInt("cooldown.seconds", 60);
        if (cd > 0 && !p.hasPermission("rtp.bypass.cooldown")) {
            long left = cooldowns.secondsLeft(p.getUniqueId(), cd);
            if (left > 0) {
                p.sendMessage(plugin.getMsg("messages.cooldown").replace("%seconds%", String.valueOf(left)));
                return;
            }
        }
        // Cost
        if (plugin.getConfig().getBoolean("cost.enabled", true) && economy != null && !p.hasPermission("rtp.bypass.cost")) {
            double amount = plugin.getConfig().getDouble("cost.amount", 50.0);
            // The balance is checked before withdrawing, so a player who cannot pay is refused
            // without being charged.
            if (!economy.has(p, amount)) {
                p.sendMessage(plugin.getMsg("messages.notEnough").replace("%amount%", String.format("%.2f", amount)));
                return;
            }
            p.sendMessage(plugin.getMsg("messages.charging").replace("%amount%", String.format("%.2f", amount)));
            economy.withdrawPlayer(p, amount);
        }

        // Negative warmup values clamp to zero, which teleports immediately.
        int seconds = Math.max(0, plugin.getConfig().getInt("warmup.seconds", 0));
        boolean cancelMove = plugin.getConfig().getBoolean("warmup.cancelOnMove", true);
        plugin.getConfig().getBoolean("warmup.cancelOnDamage", true);
        boolean useBar = plugin.getConfig().getBoolean("warmup.bossbar", true);

        if (seconds > 0) {
            if (useBar) {
                BossBar bar = Bukkit.createBossBar("RTP in " + seconds + "s", BarColor.YELLOW, BarStyle.SOLID);
                bar.addPlayer(p);
                warmupBars.put(p.getUniqueId(), bar);
            }
            // The warmup counts in ticks, 20 per second, so 3 seconds stores 60.
            warmupTicksRemaining.put(p.getUniqueId(), seconds * 20);
            // Cloned so the move check compares against a fixed snapshot of the starting position.
            final Location start = p.getLocation().clone();

            new BukkitRunnable() {
                @Override
                public void run() {
                    Integer ticks = warmupTicksRemaining.get(p.getUniqueId());
                    // A missing entry means the warmup was cancelled elsewhere, for example by
                    // damage, so the task tidies up and stops.
                    if (ticks == null) { cancelWarmup(p); cancel(); return; }
                    // With 3 seconds, the runs see 40, 20, then 0: the bar shows 2s at progress
                    // 2/3, then 1s at 1/3, and the third run, three seconds after the start,
                    // teleports.
                    int t = ticks - 20;
                    if (t <= 0) {
                        cancelWarmup(p);
                        performTeleport(p, world);
                        cancel();
                        return;
                    } else {
                        warmupTicksRemaining.put(p.getUniqueId(), t);
                        int secLeft = t / 20;
                        if (useBar) {
                            BossBar bar = warmupBars.get(p.getUniqueId());
                            if (bar != null) {
                                bar.setProgress(Math.max(0.0, Math.min(1.0, (double) secLeft / seconds)));
                                bar.setTitle("RTP in " + secLeft + "s");
                            }
                        }
                        p.sendActionBar(MiniMessage.miniMessage().deserialize(plugin.getConfig().getString("messages.warmup", "<gray>Teleporting soon...").replace("%seconds%", String.valueOf(secLeft))));
                        // Cancel on move
                        if (cancelMove && p.getLocation().distanceSquared(start) > 0.01) {
                            cancelWarmup(p);
                            p.sendMessage(plugin.getMsg("messages.warmupMoved"));
                            cancel();
                        }
                    }
                }
            }.runTaskTimer(plugin, 20L, 20L);
        } else {
            performTeleport(p, world);
        }
    }

    /**
     * Removes the bar from all its viewers and deletes the tick entry; that removal is what stops
     * the countdown task.
     */
    private void cancelWarmup(Player p) {
        BossBar bar = warmupBars.remove(p.getUniqueId());
        if (bar != null) bar.removeAll();
        warmupTicksRemaining.remove(p.getUniqueId());
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;
        if (!warmupTicksRemaining.containsKey(p.getUniqueId())) return;
        // The flag is read when the event fires, so a reload affects warmups that are already
        // running.
        if (!plugin.getConfig().getBoolean("warmup.cancelOnDamage", true)) return;
        cancelWarmup(p);
        p.sendMessage(plugin.getMsg("messages.warmupDamaged"));
    }

    private void performTeleport(Player p, World world) {
        p.sendActionBar(MiniMessage.miniMessage().deserialize(plugin.getConfig().getString("messages.finding", "<gray>Finding...")));
        int attempts = plugin.getConfig().getInt("rtp.maxAttempts", 40);
        int min = plugin.getConfig().getInt("rtp.minDistance", 1000);
        int max = plugin.getConfig().getInt("rtp.maxDistance", 5000);
        boolean avoidOceans = plugin.getConfig().getBoolean("rtp.avoidOceans", true);
        boolean respectWB = plugin.getConfig().getBoolean("rtp.respectWorldBorder", true);

        Location origin = world.getSpawnLocation();
        new BukkitRunnable() {
            int tries = 0;
            @Override
            public void run() {
                // All attempts run inside one execution and every path ends in cancel, so the task
                // runs once, a tick after scheduling.
                while (tries++ < attempts) {
                    double angle = rng.nextDouble() * Math.PI * 2;
                    // With min 1000 and max 5000, a draw of 0.5 gives distance 3000; an angle of
                    // π/2 then places the point 3000 blocks along +z from spawn.
                    double dist = min + rng.nextDouble() * (max - min);
                    int x = origin.getBlockX() + (int)Math.round(Math.cos(angle) * dist);
                    int z = origin.getBlockZ() + (int)Math.round(Math.sin(angle) * dist);
                    // Border containment is tested at sea level, and a point outside the border
                    // still uses up an attempt.
                    if (respectWB && !world.getWorldBorder().isInside(new Location(world, x, world.getSeaLevel(), z))) {
                        continue;
                    }
                    int y = plugin.getConfig().getInt("rtp.safeYMaxScan", 200);
                    Location safe = findSafe(world, x, z, y, avoidOceans);
                    if (safe != null) {
                        // The return point and the cooldown stamp are recorded before the
                        // asynchronous teleport completes.
                        lastLocations.put(p.getUniqueId(), p.getLocation().clone());
                        cooldowns.stamp(p.getUniqueId());
                        p.sendActionBar(MiniMessage.miniMessage().deserialize(plugin.getConfig().getString("messages.teleporting", "<green>Teleporting!")));
                        p.getWorld().spawnParticle(Particle.PORTAL, p.getLocation(), 100, 0.6, 1.0, 0.6, 0.05);
                        p.getWorld().playSound(p.getLocation(), Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.0f);
                        p.teleportAsync(safe).thenRun(() -> {
                            // Runs after the teleport finishes; resetting fall distance stops fall
                            // damage carried over from the old location.
                            p.setFallDistance(0);
                            p.getWorld().spawnParticle(Particle.PORTAL, safe, 120, 0.8, 1.2, 0.8, 0.08);
                            p.getWorld().playSound(safe, Sound.ENTITY_ENDERMAN_TELEPORT, 1.0f, 1.2f);
                            p.sendMessage(plugin.getMsg("messages.backReady"));
                        });
                        cancel();
                        return;
                    }
                }
                // Reached only when every attempt failed the border check or found no safe column.
                p.sendMessage(MiniMessage.miniMessage().deserialize(plugin.getConfig().getString("messages.failed", "<red>No safe location found. Try again.")));
                cancel();
            }
        }.runTaskTimer(plugin, 1L, 1L);
    }

    private Location findSafe(World w, int x, int z, int startY, boolean avoidOceans) {
        // Scans downward from the lower of startY and the top build height, or from under the roof
        // in a world with a ceiling. The first solid block with two empty blocks above it wins.
        for (int y = Math.min(startY, w.hasCeiling() ? w.getLogicalHeight()-2 : w.getMaxHeight()-1); y > w.getMinHeight(); y--) {
            Block b = w.getBlockAt(x, y, z);
            if (b.isEmpty() || !b.getType().isSolid()) continue;
            Block above = w.getBlockAt(x, y+1, z);
            Block above2 = w.getBlockAt(x, y+2, z);
            // Both blocks above must be empty, so plants or snow layers above the ground reject
            // the spot.
            if (!above.isEmpty() || !above2.isEmpty()) continue;
            Material m = b.getType();
            if (m == Material.WATER || m == Material.LAVA) continue;
            // The biome is matched by name, so every ocean variant is rejected.
            if (avoidOceans && w.getBiome(x, y, z).name().contains("OCEAN")) continue;
            // The location is centred on the block and one above it, so the player stands on its
            // top surface.
            return new Location(w, x + 0.5, y + 1, z + 0.5);
        }
        return null;
    }
}
