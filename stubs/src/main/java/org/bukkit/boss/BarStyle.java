// Stand-in for Paper's BarStyle.
package org.bukkit.boss;

public enum BarStyle { SOLID }
