// Stand-in for Paper's OfflinePlayer.
package org.bukkit.entity;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
