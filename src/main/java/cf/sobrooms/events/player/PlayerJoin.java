/*
 * Handles each player join. It logs to the console and prepares a blue Discord embed with the join
 * time and player name for ServerUtils.webhook_notify. It then broadcasts the greeting from
 * Main.getGreetMessage to all players before posting the embed. Because of that order, the
 * greeting is already out even if the webhook request fails.
 */
package cf.sobrooms.events.player;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.Main;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Bukkit.getConsoleSender().sendMessage("A player has joined the server.");
        Player player = event.getPlayer();
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("A player has joined the server.")
                .addField("Date of join", (new Date()).toString(), false)
                .addField("Player name", player.getName(), true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        // The broadcast sits inside the try but throws no IOException; only execute does, and its
        // failure is rethrown unchecked.
        try {
            // CUSTOM GREET MESSAGES
            Bukkit.broadcastMessage(Main.getGreetMessage(player));
            // END CUSTOM GREET MESSAGES
            notify.execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
