package garneno;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Console;
import org.bukkit.Bukkit;

/**
 * The stand-in server started as the console starts it, with the plug-in loaded from its
 * plugin.yml, driven by console lines.
 */
class Host {
    final Console console;

    /** Pairs of text to replace in the shipped config.yml before the plug-in first reads it. */
    Host(Path root, boolean dynmap, String... configEdits) throws Exception {
        if (configEdits.length > 0) {
            String config = new String(Host.class.getResourceAsStream("/config.yml").readAllBytes());
            for (int i = 0; i < configEdits.length; i += 2) {
                config = config.replace(configEdits[i], configEdits[i + 1]);
            }
            Files.createDirectories(root.resolve("plugins/GarneNo"));
            Files.writeString(root.resolve("plugins/GarneNo/config.yml"), config);
        }
        console = new Console(root.toFile(), dynmap);
    }

    /** Runs the lines and returns what they print. */
    String run(String... lines) {
        return printed(() -> {
            for (String line : lines) {
                if (line.equals("stop")) {
                    console.stop();
                } else {
                    console.run(line);
                }
            }
        });
    }

    /** What the action prints. */
    static String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    GarneNo plugin() {
        return (GarneNo) Bukkit.getServer().getPluginManager().getPlugin("GarneNo");
    }
}
