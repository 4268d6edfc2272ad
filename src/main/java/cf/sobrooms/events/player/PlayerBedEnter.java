/*
 * Sends a Discord notice each time a player enters a bed. The handler logs a console line, builds
 * a blue embed titled with the player's name and carrying the current time, and posts it to
 * ServerUtils.webhook_notify. It never reads the event's bed-enter result, so the notice is sent
 * whether or not sleeping actually succeeds.
 */
package cf.sobrooms.events.player;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;

public class PlayerBedEnter implements Listener {
    @EventHandler
    public void onPlayerBedEnter(PlayerBedEnterEvent event) {
        Bukkit.getConsoleSender().sendMessage("Player entered a bed.");
        Player player = event.getPlayer();
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        // The player's name appears twice: in the title and in its own field.
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle(player.getName() + " is now sleeping...")
                .addField("Time", (new Date()).toString(), false)
                .addField("Player name", player.getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            notify.execute();
        } catch (IOException e) {
            // The handler cannot declare IOException, so a failed post is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}
