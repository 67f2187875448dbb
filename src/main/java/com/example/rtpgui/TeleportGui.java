/*
 * Shows each player a three-row menu with a grass block, which starts a random teleport in the
 * player's current world, and a barrier, which closes the menu. open builds the menu and records
 * it in the per-player map. onClick acts only while that entry exists, and onClose drops it, so an
 * entry lasts as long as the menu stays open.
 */
package com.example.rtpgui;

import java.util.HashMap;
import java.util.Map;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Tracks the inventory each player opened through this GUI, so clicks in any other inventory,
 * shift-clicks aside, are ignored.
 */
public class TeleportGui implements Listener {
    private final SimpleRTPGuiPlus plugin;
    private final TeleportService service;
    private final Map<Player, Inventory> open = new HashMap<>();

    public TeleportGui(SimpleRTPGuiPlus plugin, TeleportService service) {
        this.plugin = plugin;
        this.service = service;
    }

    public void open(Player p) {
        String titleStr = plugin.getConfig().getString("gui.title", "<green>Random Teleport");
        // 27 slots make three rows; the title is parsed as MiniMessage.
        Inventory inv = Bukkit.createInventory(p, 27, MiniMessage.miniMessage().deserialize(titleStr));

        int overworldSlot = plugin.getConfig().getInt("gui.items.overworldSlot", 11);
        int closeSlot = plugin.getConfig().getInt("gui.items.closeSlot", 15);

        inv.setItem(overworldSlot, named(Material.GRASS_BLOCK, "<green>Overworld RTP"));
        inv.setItem(closeSlot, named(Material.BARRIER, "<red>Close"));

        p.openInventory(inv);
        // Recording after openInventory keeps the entry: opening closes any previous inventory,
        // and that close event removes the player's mapping.
        open.put(p, inv);
    }

    private ItemStack named(Material m, String mini) {
        ItemStack it = new ItemStack(m);
        ItemMeta im = it.getItemMeta();
        im.displayName(MiniMessage.miniMessage().deserialize(mini));
        it.setItemMeta(im);
        return it;
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player p)) return;
        Inventory inv = open.get(p);
        if (inv == null) return;
        // Shift-clicks are blocked in either inventory, so items cannot be moved from the player's
        // own inventory into the menu.
        if (e.isShiftClick()) e.setCancelled(true);
        if (e.getClickedInventory() == null || !inv.equals(e.getClickedInventory())) return;
        e.setCancelled(true);
        ItemStack clicked = e.getCurrentItem();
        if (clicked == null) return;
        Material type = clicked.getType();

        // Actions depend on the item type, not the slot, so configured slot positions need no
        // change here.
        if (type == Material.GRASS_BLOCK) {
            service.startWarmupAndTeleport(p, p.getWorld());
            p.closeInventory();
        } else if (type == Material.BARRIER) {
            p.closeInventory();
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        open.remove(e.getPlayer());
    }
}
