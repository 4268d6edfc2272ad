/*
 * Stores the logging switch by replacing the whole content of the file Main.isLoggingConfig with
 * the single argument, which must be exactly "true" or "false". Nothing changes at runtime. The
 * sender and all players are told the setting applies after a restart, and the broadcast names who
 * enabled or disabled logging.
 */
package cf.sobrooms.commands;

import cf.sobrooms.Main;

import java.io.FileWriter;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class SetLoggingModeCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // set logging
        if (args.length == 0 || args[0].isBlank()) {
            // Covers no argument or a blank first argument; returning false lets Bukkit show the
            // usage text.
            sender.sendMessage("Please only provide true or false in the command arguments.");
            return false;
        }
        // The comparison is case-sensitive, so "TRUE" or "yes" falls through to return false
        // without any message.
        if (args[0].equals("true") || args[0].equals("false")) {
            try {
                // FileWriter without the append flag truncates the file, so it afterwards holds
                // only the latest word.
                FileWriter writer = new FileWriter(Main.isLoggingConfig);
                writer.write(args[0]);
                writer.close();
                System.out.println("Wrote to config, closing writer...");
                sender.sendMessage("%s%sChanges will only apply once the server has restarted.".formatted(ChatColor.RED, ChatColor.ITALIC));
                String status = "";
                // This maps the already-validated word to the verb in the broadcast; the empty
                // default cannot reach the broadcast because only the two words get here.
                if (args[0].equals("true")) {
                    status = "enabled";
                } else if (args[0].equals("false")) {
                    status = "disabled";
                }
                Bukkit.broadcastMessage(ChatColor.ITALIC + "%s %s server logging.".formatted(sender.getName(), status));
                Bukkit.broadcastMessage(ChatColor.ITALIC + "Changes will only apply once the server has restarted.");
                return true;
            } catch (IOException e) {
                // A write failure is rethrown unchecked before any broadcast is sent.
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
