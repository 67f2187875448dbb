/*
 * Plugin entry point that wires the parts together at enable time. It saves the default config,
 * looks up an optional Vault economy, then builds the cooldown store, teleport service, menu and
 * sign listener in dependency order, and registers the /rtp command. The command opens the menu by
 * default and has "back" and "reload" subcommands. On disable, cooldowns are written to disk.
 */
package com.example.rtpgui;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleRTPGuiPlus extends JavaPlugin {

    private TeleportService teleportService;
    private TeleportGui teleportGui;
    private SignListener signListener;
    private CooldownStore cooldownStore;
    private Economy economy;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        // Runs after saveDefaultConfig because it reads cost.enabled. economy stays null when
        // costs are off, Vault is absent or no provider is registered, and the service then skips
        // charging.
        setupEconomy();

        cooldownStore = new CooldownStore(this);
        teleportService = new TeleportService(this, cooldownStore, economy);
        teleportGui = new TeleportGui(this, teleportService);
        signListener = new SignListener(this, teleportGui);

        getServer().getPluginManager().registerEvents(teleportGui, this);
        // signs.enabled is read only here, so changing it needs a restart rather than /rtp reload.
        if (getConfig().getBoolean("signs.enabled", true)) {
            getServer().getPluginManager().registerEvents(signListener, this);
        }

        // getCommand returns null unless rtp is declared in the plugin descriptor.
        getCommand("rtp").setExecutor((sender, cmd, label, args) -> {
            if (args.length > 0) {
                if ("back".equalsIgnoreCase(args[0])) {
                    if (sender instanceof Player p) {
                        if (!p.hasPermission("rtp.back")) { p.sendMessage("No permission."); return true; }
                        if (!teleportService.teleportBack(p)) p.sendMessage(getMsg("messages.backNone"));
                        return true;
                    } else {
                        sender.sendMessage("Players only.");
                        return true;
                    }
                }
                if ("reload".equalsIgnoreCase(args[0])) {
                    if (!sender.hasPermission("rtp.admin")) { sender.sendMessage("No permission."); return true; }
                    reloadConfig();
                    sender.sendMessage(getMsg("messages.reloaded"));
                    return true;
                }
            }
            // Any first argument other than back or reload falls through to opening the menu.
            if (sender instanceof Player p) {
                if (!p.hasPermission("rtp.use")) { p.sendMessage("No permission."); return true; }
                teleportGui.open(p);
                return true;
            }
            sender.sendMessage("Players only.");
            return true;
        });
    }

    @Override
    public void onDisable() {
        // The null check covers an enable that failed before the store was built.
        if (cooldownStore != null) cooldownStore.save();
    }

    public TeleportService getTeleportService() { return teleportService; }

    /**
     * A missing key yields the path itself, so an absent message shows its config key; & colour
     * codes are translated.
     */
    public String getMsg(String path) {
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString(path, path));
    }

    private void setupEconomy() {
        // cost.enabled is read only at enable time here, so turning costs on later through reload
        // finds no economy.
        if (!getConfig().getBoolean("cost.enabled", true)) return;
        if (getServer().getPluginManager().getPlugin("Vault") == null) return;
        try {
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null) economy = rsp.getProvider();
        } catch (Throwable ignored) {}
    }
}
