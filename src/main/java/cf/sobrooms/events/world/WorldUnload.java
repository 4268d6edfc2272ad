/*
 * When a world is unloaded, writes a console line and posts a blue embed with the time and world
 * name to the notify webhook. Each call builds its own webhook and embed, so no state is kept
 * between unloads.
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
import org.bukkit.event.world.WorldUnloadEvent;

public class WorldUnload implements Listener {
    @EventHandler
    public void onWorldUnload(WorldUnloadEvent e) {
        Bukkit.getConsoleSender().sendMessage("Triggered WorldUnload event.");
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("WorldUnload")
                .setDescription("A world was unloaded...")
                .addField("Time", new Date().toString(), false)
                .addField("World name", e.getWorld().getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            // The post runs inside the handler. An IOException is rethrown unchecked and not
            // retried, so that unload goes unreported.
            notify.execute();
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }
}
