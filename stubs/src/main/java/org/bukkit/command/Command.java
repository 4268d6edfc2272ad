// Stand-in for the Bukkit API (no registry serves it): only what the plug-in and its host call.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Runs the command for the sender; false when it was not run. */
    public abstract boolean execute(CommandSender sender, String label, String[] args);
}
