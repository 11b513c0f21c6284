package io.gitlab.beldero.unboat

import org.bukkit.entity.Boat
import org.bukkit.entity.Minecart
import org.bukkit.entity.Mob
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityTargetEvent

/**
 * When a mob riding a boat or minecart targets an entity,
 * the mob leaves the vehicle
 */
class AggravateListener: Listener {
	@EventHandler
	@Suppress("unused", "UNUSED_PARAMETER")
	private fun onAggravate(event: EntityTargetEvent) {
		val mob = (event.entity as? Mob) ?: return
		// A null target means the mob is dropping its target, so it stays seated.
		if (event.target == null)
			return
		val vehicle = mob.vehicle
		// A mob with no vehicle also fails both checks and is left alone.
		if (vehicle !is Boat && vehicle !is Minecart)
			return
		mob.leaveVehicle()
	}

}
