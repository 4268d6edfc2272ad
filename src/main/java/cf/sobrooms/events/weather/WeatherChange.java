/*
 * Every weather change writes a console line, then builds a new webhook and embed holding the time
 * and world, and posts them to the notify URL from ServerUtils. Each call stands alone, so weather
 * shifting in several worlds gives one post per world and change.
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
import org.bukkit.event.weather.WeatherChangeEvent;

/**
 * Posts a notice whenever a world's weather changes; the embed names the world but not the new
 * weather state.
 */
public class WeatherChange implements Listener {
    @EventHandler
    public void onWeatherChange(WeatherChangeEvent e) {

        Bukkit.getConsoleSender().sendMessage("Triggered WeatherChange event.");

        // The URL is read from ServerUtils at each event, not stored, so a new value there applies
        // from the next event.
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("WeatherChange")
                .setDescription("Weather was changed")
                .addField("Time", new Date().toString(), false)
                .addField("Occurred in world", e.getWorld().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post runs inside the handler. A failing IOException is wrapped unchecked and not
            // retried, so that change goes unreported.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
