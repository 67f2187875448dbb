// Stand-in for Paper's BarColor.
package org.bukkit.boss;

public enum BarColor { YELLOW }
