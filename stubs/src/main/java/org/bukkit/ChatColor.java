// Stand-in for the Bukkit API (no registry serves it): the colours and formats the plug-in uses.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), RED('c'), YELLOW('e'), WHITE('f'), MAGIC('k'), ITALIC('o');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The section sign and the code, which a Minecraft client reads as a format. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
