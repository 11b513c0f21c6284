/*
 * Ejects the entity after the tracker's random delay, but only if a fresh idle check still finds
 * the vehicle unmoved.
 */
package io.gitlab.beldero.unboat.listeners

import org.bukkit.entity.Entity
import org.bukkit.scheduler.BukkitRunnable

internal class DelayedEjectRunnable(private val tracker: IdleVehicleTracker,
                                    private val entity: Entity) : BukkitRunnable() {

    override fun run() {
        if (tracker.canLeaveVehicle(entity)) {
            entity.leaveVehicle()
        }
    }
}
