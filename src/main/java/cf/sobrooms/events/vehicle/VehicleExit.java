/*
 * Mirrors the vehicle-enter listener for exits. On every exit event it logs the leaving entity to
 * the console, then builds a fresh blue embed with the time, the entity and the vehicle, and posts
 * it to the notify webhook. No state is kept between calls.
 */
package cf.sobrooms.events.vehicle;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleExitEvent;

public class VehicleExit implements Listener {
    @EventHandler
    public void onVehicleExit(VehicleExitEvent e) {
        Bukkit.getConsoleSender().sendMessage("%s left a vehicle.".formatted(e.getExited().getName()));
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("Vehicle Exit")
                .setDescription("Off a ridable animal")
                .addField("Time", new Date().toString(), false)
                .addField("Triggered by", e.getExited().getName(), true)
                .addField("Vehicle name", e.getVehicle().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post is made inside the handler, with no retry. An IOException becomes an
            // unchecked exception, so that notice is dropped.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
