// Stand-in for Paper's ItemMeta.
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;

public class ItemMeta {
    /**
     * Empty, where Paper gives null.
     */
    private Component displayName = Component.empty();

    public Component displayName() { return displayName; }

    public void displayName(Component name) { displayName = name; }
}
