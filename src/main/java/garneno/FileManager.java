/*
 * Loads the plugin's YAML configuration into fields that snakes read when they are built. load()
 * first makes sure a config.yml exists in the plugin's data folder, copying the one bundled in the
 * jar when it is absent, then reloads it and fills each field: block materials as type:data pairs,
 * safe block ids, item and experience drops, safe mode and the sound flag. A missing key is
 * written into the in-memory configuration, and its field keeps its preset value. A value that
 * fails to parse prints an error and falls back to fixed numbers.
 */
package garneno;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    private FileConfiguration config;
    private final GarneNo plugin;
    /**
     * Each material is a two-element array: index 0 is the block type id and index 1 the data
     * value, in the order Snake passes them to setTypeIdAndData.
     */
    private int[] head_alive = new int[2];
    private int[] head_dead = new int[2];
    private int[] body_alive = new int[2];
    private int[] body_dead = new int[2];
    /**
     * Block type ids a snake passes through without replacing them; filled by load() from the
     * safeblocks key.
     */
    private List<Integer> safeBlocks = new ArrayList<Integer>();
    private List<Integer> itemDrops = new ArrayList<Integer>();
    /**
     * Number of experience orbs spawned when a snake dies; stays 10 unless load() reads another
     * value.
     */
    private int expDrops = 10;
    private boolean playTerritorySound = true;
    private boolean safeMode = true;
    /**
     * The config file last read; load() reassigns it to config.yml in the plugin's data folder.
     */
    private File file;

    public FileManager(GarneNo garneNo) {
        plugin = garneNo;
    }

    /**
     * If no config file exists, the config.yml bundled in the jar is copied into the data folder
     * first. A failure during that copy is printed, and loading continues.
     */
    public void load() {
        String filename = "config.yml";
        // The plugin is looked up by its own name to reach its data folder, where config.yml is
        // kept.
        file = new File(Bukkit.getServer().getPluginManager().getPlugin(plugin.getName()).getDataFolder(), filename);

        if (file.exists()) {
            // This result is replaced by the reload further down, so both branches end with the
            // same file being read.
            config = YamlConfiguration.loadConfiguration(file);
        } else {
            try {
                // The data folder is created first so the copy has a directory to write into;
                // mkdir makes only that one folder.
                Bukkit.getServer().getPluginManager().getPlugin(plugin.getName()).getDataFolder().mkdir();

                // The leading slash resolves config.yml from the root of the jar rather than from
                // this class's package.
                InputStream jarConfig = FileManager.class.getResourceAsStream("/" + filename);

                FileManager.copyFile(jarConfig, file);
            } catch (Exception e) {
                System.out.println("ERROR! COULD NOT WRITE " + file + ": " + e);
            }
        }
        // Preset materials; each stays in force when its key is missing from the config, because
        // the missing-key branches below only write the key.
        head_alive[0] = 89;
        head_alive[1] = 0;
        head_dead[0] = 123;
        head_dead[1] = 0;
        body_alive[0] = 35;
        body_alive[1] = 0;
        body_dead[0] = 35;
        body_dead[1] = 14;

        // Reloading here picks up the file just copied from the jar, or reads the existing one
        // again.
        file = new File(plugin.getDataFolder(), filename);
        config = YamlConfiguration.loadConfiguration(file);

        // Each material value is split on the colon: "35:14" gives [35, 14] and a bare "35" gives
        // [35, 0]. A non-numeric part raises NumberFormatException, and the fixed fallback pair is
        // used instead.
        if (!config.contains("materials.head_alive")) {
            config.set("materials.head_alive", "'100:62'");
        } else {
            String[] data = config.getString("materials.head_alive").split(":");
            try {
                head_alive[0] = Integer.parseInt(data[0]);
                if (data.length == 2) {
                    head_alive[1] = Integer.parseInt(data[1]);
                }else {
                    head_alive[1] = 0;
                }
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
                head_alive[0] = 20;
                head_alive[1] = 0;
            }
        }
        if (!config.contains("materials.body_alive")) {
            config.set("materials.body_alive", "'100:62'");
        } else {
            String[] data = config.getString("materials.body_alive").split(":");
            // A fresh array replaces the preset one before parsing; if parsing fails, the catch
            // fills both of its slots.
            body_alive = new int[2];
            try {
                body_alive[0] = Integer.parseInt(data[0]);
                if (data.length == 2) {
                    body_alive[1] = Integer.parseInt(data[1]);
                } else {
                    body_alive[1] = 0;
                }
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YML FILE! PLEASE CHECK.");
                body_alive[0] = 20;
                body_alive[1] = 1;
            }
        }
        if (!config.contains("materials.body_dead")) {
            config.set("materials.body_dead", "'35:14'");
        } else {

            String[] data = config.getString("materials.body_dead").split(":");
            body_dead = new int[2];
            try {
                body_dead[0] = Integer.parseInt(data[0]);
                if (data.length == 2) {
                    body_dead[1] = Integer.parseInt(data[1]);
                } else {
                    body_dead[1] = 0;
                }
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
                body_dead[0] = 35;
                body_dead[1] = 14;
            }
        }
        if (!config.contains("materials.head_dead")) {
            config.set("materials.head_dead", "'123:0'");
        } else {
            String[] data = config.getString("materials.head_dead").split(":");
            head_dead = new int[2];
            try {
                head_dead[0] = Integer.parseInt(data[0]);
                if (data.length == 2) {
                    head_dead[1] = Integer.parseInt(data[1]);
                }else {
                    head_dead[1] = 0;
                }
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
                head_dead[0] = 20;
                head_dead[1] = 0;
            }
        }

        if (!config.contains("safemode")) {
            // A missing safemode key is stored as the string "true", while safeMode keeps its
            // preset value of true.
            config.set("safemode", "true");
        } else {
            safeMode = config.getBoolean("safemode");
        }
        if (!config.contains("safeblocks")) {
            // When the key is missing, this list is only written to the configuration; safeBlocks
            // keeps the list it already holds.
            config.set("safeblocks", new int[]{23, 53, 54, 58, 61, 62, 63, 68, 93, 94, 116, 130});
        } else {
            try {
                safeBlocks = config.getIntegerList("safeblocks");
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
            }
        }
        if (!config.contains("itemdrops")) {
            // The field is filled to match the written default, so a fresh config yields three
            // drops of item id 264.
            config.set("itemdrops", new int[]{264, 264, 264});
            itemDrops.add(264);
            itemDrops.add(264);
            itemDrops.add(264);
        } else {
            try {
                itemDrops = config.getIntegerList("itemdrops");
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
            }
        }
        if (!config.contains("expdrops")) {
            config.set("expdrops", 10);
            expDrops = 10;
        } else {
            try {
                expDrops = config.getInt("expdrops");
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
            }
        }
        if (!config.contains("playTerritorialSoundEffects")) {
            config.set("playTerritorialSoundEffects", true);
            playTerritorySound = true;
        } else {
            try {
                playTerritorySound = config.getBoolean("playTerritorialSoundEffects");
            } catch (NumberFormatException ex) {
                System.out.println("ERROR! BAD YAML FILE! PLEASE CHECK.");
            }
        }
    }

    /**
     * Streams the bundled file to disk in 1 KB chunks until read returns -1. The finally block
     * closes both streams whether the copy ends normally or with an exception, and load() catches
     * and prints that exception.
     */
    private static void copyFile(InputStream in, File out)
            throws Exception {
        FileOutputStream fos = new FileOutputStream(out);
        try {
            byte[] buf = new byte[1024];
            int i = 0;
            while ((i = in.read(buf)) != -1) {
                fos.write(buf, 0, i);
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * @return the playTerritorySound
     */
    public boolean isPlayTerritorySound() {
        return playTerritorySound;
    }

    /**
     * @param playTerritorySound the playTerritorySound to set
     */
    public void setPlayTerritorySound(boolean playTerritorySound) {
        this.playTerritorySound = playTerritorySound;
    }

    /**
     * @return the expDrops
     */
    public int getExpDrops() {
        return expDrops;
    }

    /**
     * @param expDrops the expDrops to set
     */
    public void setExpDrops(int expDrops) {
        this.expDrops = expDrops;
    }

    /**
     * @return the itemDrops
     */
    public List<Integer> getItemDrops() {
        // Returns the list held by this manager itself, so a caller that changes it changes what
        // later readers see.
        return itemDrops;
    }

    /**
     * @param itemDrops the itemDrops to set
     */
    public void setItemDrops(List<Integer> itemDrops) {
        this.itemDrops = itemDrops;
    }

    /**
     * @return the safeBlocks
     */
    public List<Integer> getSafeBlocks() {
        return safeBlocks;
    }

    /**
     * @param safeBlocks the safeBlocks to set
     */
    public void setSafeBlocks(List<Integer> safeBlocks) {
        this.safeBlocks = safeBlocks;
    }

    /**
     * @return the body_alive
     */
    public int[] getBody_alive() {
        return body_alive;
    }

    /**
     * @param body_alive the body_alive to set
     */
    public void setBody_alive(int[] body_alive) {
        this.body_alive = body_alive;
    }

    /**
     * @return the body_dead
     */
    public int[] getBody_dead() {
        return body_dead;
    }

    /**
     * @param body_dead the body_dead to set
     */
    public void setBody_dead(int[] body_dead) {
        this.body_dead = body_dead;
    }

    /**
     * @return the head_alive
     */
    public int[] getHead_alive() {
        // The array is handed out as is; each Snake keeps this same array as its head material.
        return head_alive;
    }

    /**
     * @param head_alive the head_alive to set
     */
    public void setHead_alive(int[] head_alive) {
        this.head_alive = head_alive;
    }

    /**
     * @return the head_dead
     */
    public int[] getHead_dead() {
        return head_dead;
    }

    /**
     * @param head_dead the head_dead to set
     */
    public void setHead_dead(int[] head_dead) {
        this.head_dead = head_dead;
    }

    /**
     * @return the safeMode
     */
    public boolean isSafeMode() {
        return safeMode;
    }

    /**
     * @param safeMode the safeMode to set
     */
    public void setSafeMode(boolean safeMode) {
        this.safeMode = safeMode;
    }
}
