/*
 * Reports each completed enchantment to Discord. On every EnchantItemEvent it logs to the console
 * and builds one blue embed with the time, enchanter, enchantments, item and stack size. The embed
 * is posted through DiscordWebhook to ServerUtils.webhook_notify. A failed post leaves the handler
 * as a RuntimeException.
 */
package cf.sobrooms.events.enchantment;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

public class EnchantItem implements Listener {
    @EventHandler
    public void onEnchantItem(EnchantItemEvent event) {
        Player player = event.getEnchanter();
        Bukkit.getConsoleSender().sendMessage("Triggered EnchantItem event");
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("Enchant item")
                .setDescription("A player has enchanted an item...")
                .addField("Datetime", (new Date()).toString(), false)
                .addField("Player name", player.getName(), true)
                .addField("Enchantment", event.getEnchantsToAdd().toString(), true)
                .addField("Item name", event.getItem().toString(), true)
                .addField("Amount", String.valueOf(event.getItem().getAmount()), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            notify.execute();
        } catch (IOException e) {
            // The IOException is wrapped unchecked because the handler method cannot declare it.
            throw new RuntimeException(e);
        }
    }
}
