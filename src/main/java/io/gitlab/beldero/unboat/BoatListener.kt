package io.gitlab.beldero.unboat

import org.bukkit.entity.Mob
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.vehicle.VehicleEnterEvent

/**
 * When a mob that has a target tries to enter a vehicle,
 * we cancel this try's event
 */
class BoatListener: Listener {
	@EventHandler
	@Suppress("unused", "UNUSED_PARAMETER")
	private fun onEnterVehicle(event: VehicleEnterEvent) {
		val mob = (event.entered as? Mob) ?: return
		if (mob.target == null)
			return
		// This applies to every vehicle type, not just boats, so a mob with a target cannot board
		// again.
		event.isCancelled = true
	}
}
