// Stand-in for Paper's Player.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender implements HumanEntity, OfflinePlayer {
    private final UUID id;
    private Location location;
    private Inventory open;

    public Player(String name, Location location) {
        super(name, false);
        this.id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public UUID getUniqueId() { return id; }

    public World getWorld() { return location.getWorld(); }

    public Location getLocation() { return location.clone(); }

    /**
     * Ignored; Paper sets the fall distance.
     */
    public void setFallDistance(float distance) {}

    public void sendMessage(Component message) { show("chat: " + PlainTextComponentSerializer.plainText().serialize(message)); }

    public void sendActionBar(Component message) { show("action bar: " + PlainTextComponentSerializer.plainText().serialize(message)); }

    /**
     * Moves at once with a finished future; Paper may finish it later.
     */
    public CompletableFuture<Boolean> teleportAsync(Location to) {
        location = to.clone();
        int x = to.getBlockX(), y = to.getBlockY(), z = to.getBlockZ();
        show("at " + x + " " + y + " " + z + " on " + getWorld().getBlockAt(x, y - 1, z).getType() + " in " + getWorld().getBiome(x, y, z));
        return CompletableFuture.completedFuture(true);
    }

    /**
     * Null with no menu open; Paper's returns a view, never null.
     */
    public Inventory getOpenInventory() { return open; }

    public void openInventory(Inventory inventory) {
        closeInventory();
        open = inventory;
        show("menu " + inventory);
    }

    public void closeInventory() {
        if (open == null) return;
        Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
        open = null;
        show("menu closed");
    }
}
