// Stand-in for Paper's ChatColor.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
    /**
     * Only three colours, where Paper's ChatColor has many more.
     */
    GREEN('a'), GRAY('7'), RED('c');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "§" + code; }

    public static String stripColor(String s) {
        return s == null ? null : s.replaceAll("(?i)§[0-9a-fk-or]", "");
    }

    public static String translateAlternateColorCodes(char alt, String s) {
        return s.replaceAll("(?i)" + Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-or])", "§$1");
    }
}
