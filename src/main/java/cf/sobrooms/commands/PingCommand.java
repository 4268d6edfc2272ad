/*
 * Handles the ping command. It first asks Utils for a ping to the server's public IP, then turns
 * away non-player senders. A player is then told the lookup failed, told Bedrock clients are not
 * supported (checked through the Geyser API), or shown their own latency. Any exception is
 * reported to the sender and rethrown wrapped in a RuntimeException.
 */
package cf.sobrooms.commands;

import cf.sobrooms.Utils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.geysermc.geyser.api.GeyserApi;

// PING command
public class PingCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        try {
            // This runs before the sender check, so a console sender also triggers the lookup; the
            // result only selects the failure branch and is never displayed.
            String ping_host = Utils.getServerPing(Utils.getServerHostPublicIP());
            if (!(sender instanceof Player)) {
                sender.sendMessage("You must be a player to use this command.");
                return (true);
            }
            Player player = (Player) sender;
            sender.sendMessage("Attempting to get server ping...");
            // Utils reports a failed lookup with this marker string; it is tested before the
            // Bedrock check, so the failure message wins for every client.
            if (ping_host.equals("404svh")) {
                sender.sendMessage("Failed to fetch server ping.");
            } else if (GeyserApi.api().isBedrockPlayer(player.getUniqueId())) {
                sender.sendMessage("%s%sThis command will not work on bedrock clients.".formatted(ChatColor.RED, ChatColor.ITALIC));
            } else {
                // The number shown is the player's connection latency as Bukkit measures it, not
                // the host lookup above.
                sender.sendMessage(ChatColor.ITALIC + "Player ping: %sms".formatted(player.getPing()));
            }
            return true;
        } catch (Exception e) {
            // The sender sees the exception text before it is rethrown, so both the player and the
            // server log get the error.
            sender.sendMessage("Failed to obtain server ping. (%s)".formatted(e.toString()));
            throw new RuntimeException(e);
        }
    }
}
