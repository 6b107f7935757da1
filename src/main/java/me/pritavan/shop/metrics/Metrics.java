/*
 * Reads or creates a config file one level above the plugin's data folder and, if it is enabled
 * there, schedules a repeating async task that posts a small JSON usage report over HTTPS. The
 * constructor does all the setup, so creating the object starts reporting. The server id and the
 * enabled flag are read once into fields that every later submission uses.
 */
package me.pritavan.shop.metrics;

import java.io.DataOutputStream;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.logging.Level;

import javax.net.ssl.HttpsURLConnection;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Metrics collector for bStats. Minimal implementation without external
 * dependencies. Lets server owners see usage stats (anonymous, opt-out via
 * config).
 */
public class Metrics {

    private final Plugin plugin;
    private final int pluginId;
    private boolean enabled;
    private String serverUuid;

    private static final String BSTATS_URL = "https://bStats.org/submitData/bukkit";

    public Metrics(Plugin plugin, int pluginId) {
        this.plugin = plugin;
        this.pluginId = pluginId;

        // The folder sits beside the plugin's own data folder, under their common parent, so it is
        // not kept inside this plugin's folder.
        File bStatsFolder = new File(plugin.getDataFolder().getParentFile(), "bStats");
        File configFile = new File(bStatsFolder, "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(configFile);

        // Missing keys get defaults, a fresh random id and enabled set to true, so the save below
        // persists them and later starts reuse the same id.
        if (!config.isSet("serverUuid")) {
            config.set("serverUuid", UUID.randomUUID().toString());
        }
        if (!config.isSet("enabled")) {
            config.set("enabled", true);
        }

        this.serverUuid = config.getString("serverUuid");
        this.enabled = config.getBoolean("enabled", true);

        try {
            if (!bStatsFolder.exists()) {
                bStatsFolder.mkdirs();
            }
            // A failed save only logs a warning; the values already read still apply for this run.
            config.save(configFile);
        } catch (Exception ex) {
            plugin.getLogger().log(Level.WARNING, "[bStats] Could not save config", ex);
        }

        if (enabled) {
            startSubmitting();
        } else {
            plugin.getLogger().info("[bStats] Metrics disabled in config.");
        }
    }

    /**
     * The first run comes after 1200 ticks, one minute at 20 ticks per second, and later runs
     * follow every 36000 ticks.
     */
    private void startSubmitting() {
        // Submit every 30 minutes, on an async thread
        new BukkitRunnable() {
            @Override
            public void run() {
                submitData();
            }
        }.runTaskTimerAsynchronously(plugin, 1200L, 36000L);
    }

    private void submitData() {
        try {
            String json = buildJson();
            // Any failure while building, connecting or writing is caught below and logged only at
            // FINE, and the timer keeps running.
            HttpsURLConnection connection = (HttpsURLConnection) new URL(BSTATS_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.addRequestProperty("Content-Type", "application/json");
            connection.addRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);

            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            // bStats sends a response; we ignore it
            connection.getInputStream().close();
        } catch (Exception e) {
            plugin.getLogger().log(Level.FINE, "[bStats] Failed to submit stats: " + e.getMessage());
        }
    }

    private String buildJson() {
        int playerCount = Bukkit.getOnlinePlayers().size();
        String version = plugin.getDescription().getVersion();
        String name = plugin.getDescription().getName();

        // The player count is taken at send time; string values are quoted and numbers are written
        // bare.
        return "{"
                + "\"serverUUID\":\"" + serverUuid + "\","
                + "\"playerAmount\":" + playerCount + ","
                + "\"pluginVersion\":\"" + version + "\","
                + "\"pluginName\":\"" + name + "\","
                + "\"id\":" + pluginId
                + "}";
    }
}
