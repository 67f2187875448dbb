// Stand-in for Paper's Sign.
package org.bukkit.block;

/**
 * Lines come from the given array, unlike Bukkit's block-backed Sign.
 */
public class Sign extends BlockState {
    private final String[] lines;

    public Sign(String[] lines) { this.lines = lines; }

    public String getLine(int i) { return lines[i]; }
}
