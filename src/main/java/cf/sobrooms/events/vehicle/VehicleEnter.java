/*
 * Posts a blue notice to the notify webhook each time an entity gets into a vehicle, naming the
 * rider and the vehicle, and echoes a line to the console first. A new webhook and embed are built
 * per event, so no state is kept between calls.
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
import org.bukkit.event.vehicle.VehicleEnterEvent;

public class VehicleEnter implements Listener {
    @EventHandler
    public void onVehicleEnter(VehicleEnterEvent e) {
        Bukkit.getConsoleSender().sendMessage("%s rode a vehicle.".formatted(e.getEntered().getName()));
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("Vehicle Enter")
                .setDescription("On a ridable animal")
                .addField("Time", new Date().toString(), false)
                .addField("Triggered by", e.getEntered().getName(), true)
                .addField("Vehicle name", e.getVehicle().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post happens inside the handler. An IOException is rethrown unchecked and is not
            // retried, so that notice is lost.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
