/*
 * Mirrors each chat message to Discord. The handler logs the sender's name to the console and
 * posts a blue embed with the time and the message text to ServerUtils.webhook_notify. It listens
 * to AsyncPlayerChatEvent, which Bukkit can fire off the main server thread, so code added here
 * should not touch world state directly.
 */
package cf.sobrooms.events.player;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

// PLAYER CHAT EVENT
public class PlayerChat implements Listener {
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Bukkit.getConsoleSender().sendMessage("A message was sent by " + event.getPlayer().getName());
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        // The embed has no player-name field; the name appears only in the title.
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("A message was sent by " + event.getPlayer().getName())
                .addField("Date of message", (new Date()).toString(), false)
                .addField("Message content", event.getMessage(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            notify.execute();
        } catch (IOException e) {
            // The handler cannot declare IOException, so a failed post is rethrown unchecked from
            // the chat thread.
            throw new RuntimeException(e);
        }
    }
}
