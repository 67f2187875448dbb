// Stand-in for Paper's Action.
package org.bukkit.event.block;

public enum Action { RIGHT_CLICK_BLOCK }
