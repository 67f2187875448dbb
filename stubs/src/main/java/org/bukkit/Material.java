// Stand-in for Paper's Material.
package org.bukkit;

public enum Material {
    /**
     * Seven materials only, unlike Paper.
     */
    AIR(false), STONE(true), WATER(false), LAVA(false), GRASS_BLOCK(true), BARRIER(true), OAK_SIGN(false);

    private final boolean solid;

    Material(boolean solid) { this.solid = solid; }

    public boolean isSolid() { return solid; }
}
