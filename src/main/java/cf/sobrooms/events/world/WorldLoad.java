/*
 * For each world the server loads, writes a console line, then sends a blue embed with the time
 * and world name to the notify webhook. A new webhook and embed are built per event, so several
 * worlds loading give several separate posts.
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
import org.bukkit.event.world.WorldLoadEvent;

public class WorldLoad implements Listener{
    @EventHandler
    public void onWorldLoad(WorldLoadEvent e) {

        Bukkit.getConsoleSender().sendMessage("Triggered WorldLoad event.");

        // The URL is taken from ServerUtils at each event, so it must be set before the first
        // world loads.
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("WorldLoad")
                .setDescription("World in server was loaded")
                .addField("Time", new Date().toString(), false)
                .addField("World name", e.getWorld().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post happens inside the handler. An IOException becomes unchecked and is not
            // retried, so that notice is lost.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
