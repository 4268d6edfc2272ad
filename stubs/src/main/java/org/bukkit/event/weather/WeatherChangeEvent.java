// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.World;

public class WeatherChangeEvent extends WeatherEvent {
    public WeatherChangeEvent(World world) {
        super(world);
    }
}
