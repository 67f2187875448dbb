// Stand-in for a Paper server: loads a plug-in, holds one world and one player, ticks and runs typed lines.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stands in for a Paper server with one world, one player named Steve who starts with 100 in the
 * in-memory economy, and a console. Typed lines become synthetic events or plug-in commands, and
 * they run on the same single thread as the ticks, which fire every 50 ms like Paper's 20 ticks
 * per second.
 */
public class StandInServer extends Server {
    private final World world = new World();
    private final Player steve = new Player("Steve", world.getSpawnLocation());
    private final CommandSender console = new CommandSender("Console", true);
    private final StandInEconomy economy = new StandInEconomy();
    private JavaPlugin plugin;
    private Block sign;

    public StandInServer() {
        getPluginManager().addPlugin("Vault", new Plugin() {});
        getServicesManager().register(Economy.class, economy);
        economy.setBalance(steve, 100);
    }

    public World getWorld() { return world; }

    public Player getSteve() { return steve; }

    public CommandSender getConsole() { return console; }

    public StandInEconomy getEconomy() { return economy; }

    @SuppressWarnings("unchecked")
    public void load(File jar, File dataFolder) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yml = new Yaml().load(in);
        }
        ((Map<String, Map<String, Object>>) yml.get("permissions")).forEach((node, p) -> {
            if (Boolean.TRUE.equals(p.get("default"))) steve.togglePermission(node);
        });
        String name = (String) yml.get("name");
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(dataFolder != null ? dataFolder : new File(jar.getAbsoluteFile().getParentFile(), name),
                ((Map<String, Object>) yml.get("commands")).keySet());
        getPluginManager().addPlugin(name, plugin);
        plugin.onEnable();
    }

    public void disable() { plugin.onDisable(); }

    // Runs a line as the README lists them; a command without '/' is the console's.
    public void type(String line) {
        String[] words = line.trim().split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "click" -> getPluginManager().callEvent(new InventoryClickEvent(steve, steve.getOpenInventory(),
                    steve.getOpenInventory().getItem(Integer.parseInt(arg)), false));
            case "sign" -> {
                String[] lines = {arg, "", "", ""};
                getPluginManager().callEvent(new SignChangeEvent(lines));
                Location l = steve.getLocation();
                sign = world.place(l.getBlockX(), l.getBlockY(), l.getBlockZ(), new Block(Material.OAK_SIGN, new Sign(lines)));
                steve.show("sign: " + String.join(" | ", lines));
            }
            case "use" -> getPluginManager().callEvent(new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, sign));
            case "move" -> {
                Location l = steve.getLocation();
                steve.teleportAsync(new Location(world, l.getBlockX() + 1.5, l.getBlockY(), l.getBlockZ() + 0.5));
            }
            case "damage" -> getPluginManager().callEvent(new EntityDamageEvent(steve));
            case "perm" -> System.out.println("Steve " + (steve.togglePermission(arg) ? "has " : "lacks ") + arg);
            default -> {
                CommandSender sender = line.startsWith("/") ? steve : console;
                String[] args = line.replaceFirst("^/", "").trim().split(" +");
                PluginCommand command = plugin.getCommand(args[0]);
                if (command == null) { sender.sendMessage("Unknown command."); return; }
                command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        }
    }

    // Usage: StandInServer PLUGIN.jar; runs the lines of the standard input until stop or its end.
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.load(new File(args[0]), null);
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(() -> safely(server::tick), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String typed = line;
            if (!line.isBlank()) thread.submit(() -> safely(() -> server.type(typed))).get();
        }
        thread.submit(server::disable).get();
        System.exit(0);
    }

    private static void safely(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
