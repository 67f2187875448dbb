// Stand-in for Paper's Biome.
package org.bukkit.block;

public enum Biome { OCEAN, PLAINS }
