/*
 * Posts a Discord notice when an enchanting table prepares offers for a player's item, before any
 * enchantment is chosen. The handler logs to the console and builds a blue embed with the time,
 * the enchanter's name and the item's toString text. It sends the embed to
 * ServerUtils.webhook_notify, the same target EnchantItem uses.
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
import org.bukkit.event.enchantment.PrepareItemEnchantEvent;

public class PrepareItemEnchant implements Listener {
    @EventHandler
    public void onPrepareItemEnchant(PrepareItemEnchantEvent event) {
        Bukkit.getConsoleSender().sendMessage("Triggered PrepareItemEnchant event.");
        Player player = event.getEnchanter();
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("Enchantment prepare")
                .setDescription("A player is about to enchant an item...")
                .addField("Date of preparation", (new Date()).toString(), false)
                .addField("Player name", player.getName(), true)
                .addField("Item to be enchanted", event.getItem().toString(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The handler cannot declare IOException, so a failed post is rethrown as a
            // RuntimeException from inside the event call.
            notify.execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
