// Stand-in for Paper's Inventory.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class Inventory {
    private final ItemStack[] items;
    private final Component title;

    public Inventory(int size, Component title) {
        this.items = new ItemStack[size];
        this.title = title;
    }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }

    public ItemStack getItem(int slot) { return items[slot]; }

    /**
     * Not Paper's: lists title, size and each filled slot's type and name.
     */
    @Override
    public String toString() {
        PlainTextComponentSerializer plain = PlainTextComponentSerializer.plainText();
        StringBuilder s = new StringBuilder(plain.serialize(title) + " (" + items.length + " slots)");
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) s.append(", ").append(i).append(": ").append(items[i].getType()).append(' ').append(plain.serialize(items[i].getItemMeta().displayName()));
        }
        return s.toString();
    }
}
