// Stand-in for Paper's SignChangeEvent.
package org.bukkit.event.block;

import org.bukkit.event.Event;

public class SignChangeEvent extends Event {
    private final String[] lines;

    /**
     * Lacks Paper's player and block.
     */
    public SignChangeEvent(String[] lines) { this.lines = lines; }

    public String getLine(int i) { return lines[i]; }

    public void setLine(int i, String line) { lines[i] = line; }
}
