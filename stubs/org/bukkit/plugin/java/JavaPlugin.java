// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description = new PluginDescriptionFile();

    public File getDataFolder() {
        return new File("plugins", description.getName());
    }

    public Logger getLogger() {
        // A plain named logger; Bukkit's PluginLogger adds a [name] prefix.
        return Logger.getLogger(description.getName());
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public abstract void onEnable();
}
