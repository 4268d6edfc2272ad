/*
 * Forwards a sender's message to Discord when Main reports a Discord configuration. The arguments
 * are joined into one text and posted as an embed through DiscordWebhook to
 * ServerUtils.webhook_messages. The sender's name is the author and the current time is the
 * footer. With no configuration or no arguments, the sender gets an explanation and the method
 * returns false, which makes Bukkit show the usage text.
 */
package cf.sobrooms.commands;

import cf.sobrooms.DiscordWebhook;
import cf.sobrooms.Main;
import cf.sobrooms.ServerUtils;

import java.awt.Color;
import java.io.IOException;
import java.util.Date;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SendMessageCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only this flag is checked here; the URL itself is read from
        // ServerUtils.webhook_messages.
        if (Main.hasDiscordConfig) {
            if (args.length == 0) {
                sender.sendMessage("Please input a message to send...");
                return false;
            }
            sender.sendMessage("Sending a public message to the discord server...");
            DiscordWebhook discordWebhook = new DiscordWebhook(ServerUtils.webhook_messages);
            discordWebhook.setUsername("Public Messages");
            // Arguments are rejoined with single spaces, e.g. {"hello", "world"} becomes "hello
            // world".
            String message = String.join(" ", args);
            DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                    .setTitle("New public message")
                    .setDescription(message)
                    .setAuthor(sender.getName(), "", "")
                    .setFooter(new Date().toString(), "")
                    .setColor(Color.darkGray);
            discordWebhook.addEmbed(embedObject);
            try {
                // "Sent" is reported only if execute returns without an IOException. On failure
                // the sender is told and the error is rethrown unchecked.
                discordWebhook.execute();
                sender.sendMessage("Sent public message.");
                return true;
            } catch (IOException e) {
                sender.sendMessage("An error occurred while sending your message...");
                throw new RuntimeException(e);
            }
        }
        // Reached whenever hasDiscordConfig is false; the reply names the configuration entry the
        // owner must add.
        sender.sendMessage("There is no discord server that was set for this command.");
        sender.sendMessage("Please ask the server owner to add a webhook to the configuration. (the entry is called \"url_publicmsg\")");
        return false;
    }
}
