/*
 * Logs a console line when a world is initialised, then posts a blue embed with the time and the
 * world name to the notify webhook. A fresh webhook and embed are built per event, and nothing is
 * kept between calls.
 */
package cf.sobrooms.events.world;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldInitEvent;

public class WorldInit implements Listener {
    @EventHandler
    public void onWorldInit(WorldInitEvent e) {
        Bukkit.getConsoleSender().sendMessage("Triggered WorldInit event.");

        // The URL is read from ServerUtils at each call, so it must already be set when worlds
        // start initialising.
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("WorldInit")
                .setDescription("World initialized")
                .addField("Time", new Date().toString(), false)
                .addField("World name", e.getWorld().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // An IOException from the post is rethrown unchecked and not retried, so that world's
            // notice is lost.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
