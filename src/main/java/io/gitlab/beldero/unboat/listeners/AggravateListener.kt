/*
 * Makes a mob that acquires a target get out of the boat or minecart it is riding.
 */
package io.gitlab.beldero.unboat.listeners

import org.bukkit.entity.Boat
import org.bukkit.entity.Minecart
import org.bukkit.entity.Mob
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityTargetEvent

class AggravateListener : Listener {
    @EventHandler
    private fun onAggravate(event : EntityTargetEvent) {
        val entity = event.entity
        if (entity !is Mob)
            return
        // A null target means the mob is dropping its target, which does not count as becoming
        // aggravated.
        if (event.target == null)
            return
        val vehicle = entity.vehicle
        if (vehicle !is Boat && vehicle !is Minecart) {
            return
        }
        entity.leaveVehicle()
    }
}
