/*
 * Keeps each player's last random-teleport time in memory, keyed by UUID, and mirrors it to
 * cooldowns.yml in the plugin data folder under "last.<uuid>". The constructor reads the file
 * once, stamp records a use, and secondsLeft derives the remaining wait from that record. save
 * writes every in-memory entry back, so new stamps reach disk only when save runs.
 */
package com.example.rtpgui;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class CooldownStore {
    private final SimpleRTPGuiPlus plugin;
    private final File file;
    private final FileConfiguration cfg;
    private final Map<UUID, Long> lastUse = new HashMap<>();

    public CooldownStore(SimpleRTPGuiPlus plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "cooldowns.yml");
        this.cfg = YamlConfiguration.loadConfiguration(file);
        load();
    }

    private void load() {
        if (cfg.getConfigurationSection("last") == null) return;
        for (String key : cfg.getConfigurationSection("last").getKeys(false)) {
            // Keys that fail UUID parsing are skipped, so one bad entry does not stop the rest
            // from loading.
            try {
                lastUse.put(UUID.fromString(key), cfg.getLong("last." + key, 0));
            } catch (IllegalArgumentException ignored) {}
        }
    }

    public void save() {
        for (Map.Entry<UUID, Long> e : lastUse.entrySet()) {
            cfg.set("last." + e.getKey().toString(), e.getValue());
        }
        try {
            cfg.save(file);
        } catch (IOException ignored) {}
    }

    public void stamp(UUID id) {
        lastUse.put(id, System.currentTimeMillis());
    }

    public long secondsLeft(UUID id, int cooldownSeconds) {
        Long last = lastUse.get(id);
        if (last == null) return 0;
        // Integer division truncates: with a 60-second cooldown and a stamp 45,500 ms ago, elapsed
        // is 45 and 15 is returned; the result never goes below zero.
        long elapsed = (System.currentTimeMillis() - last) / 1000L;
        return Math.max(0, cooldownSeconds - elapsed);
    }
}
