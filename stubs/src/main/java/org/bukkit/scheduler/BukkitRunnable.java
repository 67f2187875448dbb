// Stand-in for Paper's BukkitRunnable.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private long due;
    private long period;
    private boolean cancelled;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.due = Bukkit.getServer().getCurrentTick() + delay;
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    public void cancel() { cancelled = true; }

    // Runs the task when it is due; true once it is cancelled.
    public boolean tick(long now) {
        if (!cancelled && now >= due) {
            due += period;
            run();
        }
        return cancelled;
    }
}
