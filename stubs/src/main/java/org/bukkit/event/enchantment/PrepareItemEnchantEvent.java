// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.enchantment;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PrepareItemEnchantEvent extends Event {
    private final Player enchanter;
    private final ItemStack item;

    public PrepareItemEnchantEvent(Player enchanter, ItemStack item) {
        this.enchanter = enchanter;
        this.item = item;
    }

    public Player getEnchanter() {
        return enchanter;
    }

    public ItemStack getItem() {
        return item;
    }
}
