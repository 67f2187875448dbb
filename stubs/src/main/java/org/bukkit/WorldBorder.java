// Stand-in for Paper's WorldBorder: a square of a settable size around 0, 0.
package org.bukkit;

public class WorldBorder {
    private double size = 60_000_000;

    public void setSize(double size) { this.size = size; }

    public boolean isInside(Location l) {
        return Math.abs(l.getBlockX() + 0.5) < size / 2 && Math.abs(l.getBlockZ() + 0.5) < size / 2;
    }
}
