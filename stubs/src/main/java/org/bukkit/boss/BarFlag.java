// Stand-in for Paper's BarFlag.
package org.bukkit.boss;

public enum BarFlag {}
