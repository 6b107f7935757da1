/*
 * Tests the plugin's bStats behaviour by starting the stub server in this JVM and reading what
 * gets logged to the "Shop" logger. Each test first clears the bStats config path so earlier tests
 * leave no state. It then puts a config file or a directory there and calls start. Finally it
 * checks the captured log or, for submission, a request body caught by the stub bStats server.
 */
package me.pritavan.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.junit.Before;
import org.junit.Test;

import bstats.BStatsServer;

public class ShopPluginTest {

    private final File configFile = new File("plugins/bStats/config.yml");

    @Before
    public void setUp() {
        configFile.delete();
        configFile.getParentFile().mkdirs();
    }

    @Test
    public void optOut() throws Exception {
        Files.writeString(configFile.toPath(), "enabled: false");
        assertTrue(start().contains("[bStats] Metrics disabled in config."));
    }

    @Test
    public void saveFailure() throws Exception {
        // A directory at the config path makes writing the config there fail, and the test expects
        // that failure to be logged as a warning.
        configFile.mkdir();
        assertTrue(start().contains("WARNING: [bStats] Could not save config"));
    }

    @Test(timeout = 90000)
    public void submission() throws Exception {
        LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        // saveFailure's plugin submits too.
        BStatsServer.start(body -> {
            // Keeps only bodies carrying the UUID this test writes into the config.
            if (body.contains("owner")) {
                bodies.add(body);
            }
        });
        Files.writeString(configFile.toPath(), "serverUuid: owner");
        start("alice", "bob");
        // take blocks until a matching body arrives, bounded by the test timeout; playerAmount 2
        // comes from the two names passed to start.
        assertEquals("{\"serverUUID\":\"owner\",\"playerAmount\":2,\"pluginVersion\":\"1.0.0\",\"pluginName\":\"Shop\",\"id\":0}",
                bodies.take());
    }

    private String start(String... players) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The handler captures records that the stub plugin logger, named from plugin.yml, sends
        // to "Shop" while the plugin enables.
        StreamHandler handler = new StreamHandler(out, new SimpleFormatter());
        Logger logger = Logger.getLogger("Shop");
        logger.addHandler(handler);
        Bukkit.main(players);
        // Flushing moves buffered records into the stream before it is read.
        handler.flush();
        return out.toString();
    }
}
