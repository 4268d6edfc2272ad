/*
 * Reports player commands to Discord before the server runs them. Each
 * PlayerCommandPreprocessEvent produces an embed with the time, player name and first word of the
 * command line. When that word is exactly "/stop", a second "Server stopped" embed follows. Both
 * go to ServerUtils.webhook_notify as separate requests, in that order. A failure of the first
 * post is rethrown before the second is tried.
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
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener {
    @EventHandler
    public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Bukkit.getConsoleSender().sendMessage("%s used a command".formatted(event.getPlayer().getName()));
        Player player = event.getPlayer();
        // Splitting on single spaces leaves the command with its slash in command[0], e.g. "/give
        // Steve diamond" yields "/give". Arguments are never sent.
        String[] command = event.getMessage().split(" ");
        DiscordWebhook notify = new DiscordWebhook(ServerUtils.webhook_notify);
        DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                .setTitle("Command used")
                .setDescription("A player has used a command.")
                .addField("Date of usage", (new Date()).toString(), false)
                .addField("Player name", player.getName(), false)
                .addField("Command", command[0], true)
                .setColor(Color.BLUE);
        notify.addEmbed(embedObject);
        try {
            notify.execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The match is exact and case-sensitive, so "/STOP" or a namespaced "/minecraft:stop"
        // sends no stop notice.
        if (command[0].equals("/stop")) {
            DiscordWebhook ntf = new DiscordWebhook(ServerUtils.webhook_notify);
            // This embed has no color. Its date is a Discord timestamp tag in whole seconds, e.g.
            // 12345678 ms becomes <t:12345:R>, which Discord renders as relative time.
            DiscordWebhook.EmbedObject embed = new DiscordWebhook.EmbedObject()
                    .setTitle("Server stopped")
                    .setDescription("The server was stopped using the `/stop` command.")
                    // Discord timestamps take seconds
                    .addField("Date", "<t:%d:R>".formatted(System.currentTimeMillis() / 1000), true)
                    .addField("Player name", player.getName(), true);
            ntf.addEmbed(embed);
            try {
                ntf.execute();
            } catch (IOException e) {
                // The handler cannot declare IOException, so this failure is also rethrown
                // unchecked.
                throw new RuntimeException(e);
            }
        }
    }
}
