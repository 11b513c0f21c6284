/*
 * Makes any damaged non-player entity get out of a boat or minecart, unless the damage would kill
 * it.
 */
package io.gitlab.beldero.unboat.listeners

import org.bukkit.entity.Boat
import org.bukkit.entity.LivingEntity
import org.bukkit.entity.Minecart
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDamageEvent

class DamageListener : Listener {
    @EventHandler
    private fun onDamage(event : EntityDamageEvent) {
        val entity = event.entity
        if (entity is Player)
            return
        val vehicle = entity.vehicle ?: return
        if (vehicle !is Boat && vehicle !is Minecart)
            return
        // Entities about to die from this damage stay in their vehicle
        if (entity is LivingEntity)
            // The check uses the final damage after reductions, so an entity with 4 health taking
            // 4 final damage stays seated.
            if (entity.health - event.finalDamage <= 0)
                return
        entity.leaveVehicle()
    }
}
