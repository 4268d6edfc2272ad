/*
 * Answers the info command with one multi-line chat message. The server name comes from Main, the
 * public IP and active-player text from Utils, and the port and version from Bukkit. It always
 * returns true, so Bukkit never prints the command's usage text.
 */
package cf.sobrooms.commands;

import cf.sobrooms.Main;
import cf.sobrooms.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

// SERVER INFO command
public class InfoCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Each %s takes the next argument in order, so a new line of text needs its value inserted
        // at the matching place in the list. MAGIC makes the last line render as scrambled
        // characters until the final WHITE resets it.
        sender.sendMessage(
                "%sServer Info\n\n%sServer name: %s\nServer IP: %s\nServer Port: %s\nServer Version: %s\nActive Players:%s %s\n%sPlugin made by examplecrew (devone/devtwo + devthree)\n%s:sob: all day%s".formatted(
                        ChatColor.YELLOW, ChatColor.WHITE, Main.getServerName(), Utils.getServerHostPublicIP(),
                        Bukkit.getServer().getPort(),
                        Bukkit.getServer().getVersion(),
                        ChatColor.GOLD, Utils.getActivePlayers(), ChatColor.WHITE, ChatColor.MAGIC, ChatColor.WHITE)
        );
        return true;
    }
}
