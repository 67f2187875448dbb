// Stand-in for Paper's World: one world whose columns come from a fixed formula of x and z.
package org.bukkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class World {
    private final WorldBorder border = new WorldBorder();
    private final Map<List<Integer>, Block> placed = new HashMap<>();

    /**
     * Fixed numbers for every world; Paper reads them from the world.
     */
    public int getSeaLevel() { return 62; }

    public int getMaxHeight() { return 320; }

    public int getMinHeight() { return -64; }

    public int getLogicalHeight() { return 384; }

    public boolean hasCeiling() { return false; }

    public WorldBorder getWorldBorder() { return border; }

    public Location getSpawnLocation() { return new Location(this, 0.5, surface(0, 0) + 1, 0.5); }

    // Ground from 50 to 76 around the sea level.
    private int surface(int x, int z) {
        return 63 + (int) Math.round(13 * Math.sin(x / 90.0) * Math.cos(z / 70.0));
    }

    public Block getBlockAt(int x, int y, int z) {
        Block b = placed.get(List.of(x, y, z));
        if (b != null) return b;
        Material m = y <= surface(x, z) ? Material.STONE : y <= getSeaLevel() ? Material.WATER : Material.AIR;
        return new Block(m, new BlockState());
    }

    public Block place(int x, int y, int z, Block b) {
        placed.put(List.of(x, y, z), b);
        return b;
    }

    public Biome getBiome(int x, int y, int z) {
        return surface(x, z) < getSeaLevel() ? Biome.OCEAN : Biome.PLAINS;
    }

    /**
     * Prints a line; Paper shows the particles to players.
     */
    public void spawnParticle(Particle particle, Location l, int count, double dx, double dy, double dz, double speed) {
        System.out.println("particles: " + count + " " + particle);
    }

    /**
     * Prints only; Paper plays the sound.
     */
    public void playSound(Location l, Sound sound, float volume, float pitch) {
        System.out.println("sound: " + sound);
    }
}
