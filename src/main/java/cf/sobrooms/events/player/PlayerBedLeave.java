/*
 * Sends a Discord notice each time a player leaves a bed. The handler logs a console line, builds
 * a blue embed titled with the player's name and the current time, and posts it to
 * ServerUtils.webhook_notify. It is the counterpart of PlayerBedEnter and uses the same embed
 * layout.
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
import org.bukkit.event.player.PlayerBedLeaveEvent;

public class PlayerBedLeave implements Listener {
    @EventHandler
    public void onPlayerBedLeave(PlayerBedLeaveEvent event) {
        Bukkit.getConsoleSender().sendMessage("Player left a bed");
        Player player = event.getPlayer();
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        // The player's name appears twice: in the title and in its own field.
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle(player.getName() + " is no longer sleeping.")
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
