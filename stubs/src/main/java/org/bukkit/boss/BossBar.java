// Stand-in for Paper's BossBar.
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;

    public BossBar(String title) { this.title = title; }

    public void addPlayer(Player p) {
        players.add(p);
        show(p);
    }

    /**
     * No 0 to 1 check and no redraw, unlike Paper.
     */
    public void setProgress(double progress) { this.progress = progress; }

    public void setTitle(String title) {
        this.title = title;
        players.forEach(this::show);
    }

    public void removeAll() {
        players.forEach(p -> p.show("boss bar hidden"));
        players.clear();
    }

    private void show(Player p) { p.show(String.format("boss bar: %s %.0f%%", title, progress * 100)); }
}
