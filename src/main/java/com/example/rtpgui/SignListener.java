/*
 * Turns signs whose first line matches the configured header (default "[RTP]", case-insensitive)
 * into launchers for the teleport menu. On placement the header is recoloured green and a hint is
 * written to line two. On right-click the header is matched again, coloured or not, rtp.use is
 * checked, and the menu opens.
 */
package com.example.rtpgui;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignListener implements Listener {
    private final SimpleRTPGuiPlus plugin;
    private final TeleportGui gui;

    public SignListener(SimpleRTPGuiPlus plugin, TeleportGui gui) {
        this.plugin = plugin;
        this.gui = gui;
    }

    @EventHandler
    public void onSignPlace(SignChangeEvent e) {
        String header = plugin.getConfig().getString("signs.header", "[RTP]");
        String line0 = e.getLine(0);
        if (line0 == null) return;
        if (line0.equalsIgnoreCase(header)) {
            e.setLine(0, ChatColor.GREEN + header);
            e.setLine(1, ChatColor.GRAY + "Click to open");
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (e.getClickedBlock() == null) return;
        Material type = e.getClickedBlock().getType();
        // Matching on the material name covers every sign material without listing them, and the
        // Sign cast below relies on this filter.
        if (!type.name().contains("SIGN")) return;
        Sign sign = (Sign) e.getClickedBlock().getState();
        String header = plugin.getConfig().getString("signs.header", "[RTP]");
        String line0 = sign.getLine(0);
        // Match either the header with colour codes as '&' or the uncoloured line text
        if (line0 != null && (line0.replace('§','&').equalsIgnoreCase(header)
                || ChatColor.stripColor(line0).equalsIgnoreCase(header))) {
            if (!e.getPlayer().hasPermission("rtp.use")) {
                e.getPlayer().sendMessage(ChatColor.RED + "You don't have permission.");
                return;
            }
            gui.open(e.getPlayer());
            // Cancelling stops the click's normal sign behaviour once the menu has opened.
            e.setCancelled(true);
        }
    }
}
