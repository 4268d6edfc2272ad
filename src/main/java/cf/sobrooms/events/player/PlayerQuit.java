/*
 * Sends a Discord notice when a player leaves the server. The handler logs to the console, builds
 * a blue embed with the exit time and the player's name, and posts it to
 * ServerUtils.webhook_notify. The embed is built before the webhook is created; neither step
 * depends on the other.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Bukkit.getConsoleSender().sendMessage("A player has left the server.");
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("A player has left the server.")
                .addField("Date of exit", (new Date()).toString(), false)
                .addField("Player name", event.getPlayer().getName(), true)
                .setColor(Color.BLUE);
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        notify.addEmbed(embedObject);
        try {
            notify.execute();
        } catch (IOException e) {
            // The handler cannot declare IOException, so a failed post is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
