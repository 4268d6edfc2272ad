// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.World;

public class ThunderChangeEvent extends WeatherEvent {
    public ThunderChangeEvent(World world) {
        super(world);
    }
}
