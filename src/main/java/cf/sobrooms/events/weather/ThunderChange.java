/*
 * Each thunder change logs a console line, then builds a fresh blue embed with the time and world,
 * and posts it to the notify URL from ServerUtils. Nothing is kept between calls, so every change,
 * in any world, gives its own post.
 */
package cf.sobrooms.events.weather;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.weather.ThunderChangeEvent;

/**
 * Posts a notice whenever a world's thunder state changes; only the world name is recorded, not
 * whether thunder started or stopped.
 */
public class ThunderChange implements Listener{
    @EventHandler
    public void onThunderChange(ThunderChangeEvent e) {

        Bukkit.getConsoleSender().sendMessage("Triggered ThunderChange event.");

        // The URL is read from ServerUtils at each event, so a value changed there applies to the
        // next event.
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("ThunderChange")
                .setDescription("Tf is this")
                .addField("Time", new Date().toString(), false)
                .addField("Occurred in world", e.getWorld().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post runs inside the handler. An IOException is rethrown unchecked, with no
            // retry, so that notice is lost.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
