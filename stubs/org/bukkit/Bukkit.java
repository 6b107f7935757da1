// Stand-in for the Bukkit server.
package org.bukkit;

import java.util.List;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Bukkit {

    private static List<String> onlinePlayers;

    /**
     * Gives player names, unlike Bukkit, which returns Player objects.
     */
    public static List<String> getOnlinePlayers() {
        return onlinePlayers;
    }

    public static void main(String[] players) throws Exception {
        onlinePlayers = List.of(players);
        ((JavaPlugin) Class.forName(new PluginDescriptionFile().getMain()).getConstructor().newInstance()).onEnable();
    }
}
