// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;

public class VehicleEnterEvent extends VehicleEvent {
    private final Entity entered;

    public VehicleEnterEvent(Vehicle vehicle, Entity entered) {
        super(vehicle);
        this.entered = entered;
    }

    public Entity getEntered() {
        return entered;
    }
}
