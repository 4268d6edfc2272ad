/*
 * Each strike builds its own webhook and embed, posts them to the notify URL held in ServerUtils,
 * and writes a console line before that. No state is shared between calls, so a burst of strikes
 * gives one post each.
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
import org.bukkit.event.weather.LightningStrikeEvent;

/**
 * Posts a notice for each lightning strike, tagged with the world and the strike cause.
 */
public class LightningStrike implements Listener {
    @EventHandler
    public void onLightningStrike(LightningStrikeEvent e) {

        Bukkit.getConsoleSender().sendMessage("Triggered LightningStrike event.");

        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("LightningStrike")
                .setDescription("lightning striked")
                .addField("Time", new Date().toString(), false)
                .addField("World in which event was triggered in", e.getWorld().getName(), true)
                .addField("Cause of strike", e.getCause().name(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post runs inside the handler. A failing IOException is wrapped unchecked and not
            // retried, so that strike goes unreported.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
