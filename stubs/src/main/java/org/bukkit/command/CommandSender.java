// Stand-in for Paper's CommandSender.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;

public class CommandSender {
    private final String name;
    private final boolean op;
    private final Set<String> permissions = new HashSet<>();
    private final List<String> seen = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public boolean hasPermission(String node) { return op || permissions.contains(node); }

    /**
     * Not in Paper: removes a held node, else adds it, true only when added.
     */
    public boolean togglePermission(String node) {
        return !permissions.remove(node) && permissions.add(node);
    }

    public void sendMessage(String message) { show("chat: " + ChatColor.stripColor(message)); }

    public void show(String line) {
        seen.add(line);
        System.out.println(name + " sees " + line);
    }

    public List<String> getSeen() { return seen; }
}
