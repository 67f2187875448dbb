// Stand-in for a Vault economy provider: balances in memory.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.milkbowl.vault.economy.Economy;
import org.bukkit.entity.OfflinePlayer;

/**
 * Keeps balances in memory, starting at zero; a withdrawal larger than the balance silently does
 * nothing and returns no response.
 */
public class StandInEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0.0); }

    public void setBalance(OfflinePlayer player, double amount) { balances.put(player.getUniqueId(), amount); }

    @Override
    public boolean has(OfflinePlayer player, double amount) { return getBalance(player) >= amount; }

    @Override
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        if (!has(player, amount)) return;
        setBalance(player, getBalance(player) - amount);
        System.out.printf("economy: %.2f withdrawn, %.2f left%n", amount, getBalance(player));
    }
}
