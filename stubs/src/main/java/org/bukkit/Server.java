// Stand-in for Paper's Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;

    public Server() { Bukkit.setServer(this); }

    public PluginManager getPluginManager() { return pluginManager; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public long getCurrentTick() { return currentTick; }

    public void schedule(BukkitRunnable task) { tasks.add(task); }

    /**
     * Time moves only when this is called; Paper's server ticks by itself.
     */
    public void tick() {
        currentTick++;
        for (BukkitRunnable task : new ArrayList<>(tasks)) {
            if (task.tick(currentTick)) tasks.remove(task);
        }
    }
}
