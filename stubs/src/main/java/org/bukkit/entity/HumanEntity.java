// Stand-in for Paper's HumanEntity.
package org.bukkit.entity;

public interface HumanEntity extends Entity {}
