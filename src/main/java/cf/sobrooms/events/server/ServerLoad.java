/*
 * Sends a one-time startup notice to the notify webhook when the server finishes loading, but only
 * once a reachability check on the configured address and the server's own port succeeds. The
 * static counter timesCalled gates this. It rises only after a successful post, so a load event
 * that finds the server unreachable, or whose post throws, leaves it at zero and a later load
 * event tries again.
 */
package cf.sobrooms.events.server;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.Main;
import cf.sobrooms.ServerUtils;
import cf.sobrooms.Utils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerLoadEvent;

public class ServerLoad implements Listener {
    /**
     * Shared by every instance for as long as the class is loaded. A value of 0 means no startup
     * notice has been posted yet, and any value of 1 or more turns later calls into a debug
     * console line.
     */
    public static int timesCalled = 0;

    @EventHandler
    public void onServerStart(ServerLoadEvent e) {
        Bukkit.getConsoleSender().sendMessage("Triggered ServerLoad event.");

        if (timesCalled < 1) {
            Bukkit.getConsoleSender().sendMessage("Checking if server is up on " + ServerUtils.address + " with port " + Bukkit.getServer().getPort() + "...");

            // The port comes from the running server, while the host comes from ServerUtils, so
            // the check only passes when both point at a listening endpoint.
            if (ServerUtils.serverIsUp(ServerUtils.address, Bukkit.getServer().getPort())) {
                System.out.println(ServerUtils.webhook_messages);
                System.out.println(ServerUtils.webhook_notify);
                // The target URL comes from Main here, while the notify URL in ServerUtils is only
                // printed above.
                DiscordWebhook notify = new DiscordWebhook(Main.getNotifyWebhook());
                DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                        .setTitle("Server started up successfully")
                        .setDescription(String.format("The server at %s:%d has started successfully.", Utils.getServerHostPublicIP(), Bukkit.getServer().getPort()))
                        .addField("Date of start", new Date().toString(), false).setColor(Color.GREEN);
                // The note is added only when the logging setting is exactly the string false; any
                // other value, such as FALSE, leaves the embed with just the date field.
                if (Main.getLoggingConfig().equals("false")) {
                    embedObject.addField("Extra notes", "The server will not try to log any events.", false);
                }
                notify.addEmbed(embedObject);
                try {
                    notify.execute();
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }
                // This runs after execute returns, so a thrown exception skips it. For example, on
                // the first successful call the counter goes from 0 to 1, and the next call takes
                // the else branch.
                timesCalled++;
            } else {
                Bukkit.getConsoleSender().sendMessage("OnServerStart was called, but the server is currently offline... This may trigger more than once.");
            }
        } else {
            Bukkit.getConsoleSender().sendMessage("(debug) server start event was called more than 1 time");
        }
    }
}
