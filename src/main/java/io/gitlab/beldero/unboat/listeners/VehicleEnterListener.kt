/*
 * Stops a mob that has a target from entering a vehicle by cancelling the enter event; mobs
 * without a target enter normally.
 */
package io.gitlab.beldero.unboat.listeners

import org.bukkit.entity.Mob
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.vehicle.VehicleEnterEvent

class VehicleEnterListener : Listener {

    @EventHandler
    private fun onEnterVehicle(event : VehicleEnterEvent) {
        val entered = event.entered
        if (entered !is Mob)
            return
        if (entered.target == null)
            return
        event.isCancelled = true
    }
}
