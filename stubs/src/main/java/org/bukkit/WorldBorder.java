// Stand-in for Paper's WorldBorder.
package org.bukkit;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 60_000_000;

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    public void setSize(double size) { this.size = size; }

    public boolean isInside(Location l) {
        return Math.abs(l.getBlockX() + 0.5 - centerX) < size / 2 && Math.abs(l.getBlockZ() + 0.5 - centerZ) < size / 2;
    }
}
