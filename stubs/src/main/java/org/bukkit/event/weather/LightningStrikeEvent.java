// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.world.WorldEvent;

public class LightningStrikeEvent extends WorldEvent {
    /** What made the lightning strike. */
    public enum Cause {
        WEATHER, TRIDENT
    }

    private final Cause cause;

    public LightningStrikeEvent(World world, Cause cause) {
        super(world);
        this.cause = cause;
    }

    public Cause getCause() {
        return cause;
    }
}
