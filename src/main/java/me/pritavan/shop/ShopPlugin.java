/*
 * Enabling the plugin starts bStats metrics for it under a fixed plugin id.
 */
package me.pritavan.shop;

import org.bukkit.plugin.java.JavaPlugin;

import me.pritavan.shop.metrics.Metrics;

public class ShopPlugin extends JavaPlugin {

    static final int BSTATS_PLUGIN_ID = 0;

    @Override
    public void onEnable() {
        new Metrics(this, BSTATS_PLUGIN_ID);
    }
}
