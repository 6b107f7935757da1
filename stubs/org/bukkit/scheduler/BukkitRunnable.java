// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    /**
     * Ignores plugin and returns no BukkitTask, unlike Bukkit.
     */
    public void runTaskTimerAsynchronously(Plugin plugin, long delay, long period) {
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(this, delay * 50, period * 50, TimeUnit.MILLISECONDS);
    }
}
