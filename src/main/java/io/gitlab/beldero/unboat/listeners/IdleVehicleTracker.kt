/*
 * Scans all worlds' entities on a timer and ejects non-players whose boat or minecart is on the
 * ground and unmoved between two consecutive checks. Each check stores the vehicle's location per
 * rider. An idle rider gets a delayed eject task that repeats the check before ejecting. Exit and
 * death events drop the stored location and cancel any pending task.
 */
package io.gitlab.beldero.unboat.listeners

import io.gitlab.beldero.unboat.Unboat
import java.util.UUID
import kotlin.random.Random
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.entity.Boat
import org.bukkit.entity.Entity
import org.bukkit.entity.Minecart
import org.bukkit.entity.Player
import org.bukkit.event.EventHandler
import org.bukkit.event.Listener
import org.bukkit.event.entity.EntityDeathEvent
import org.bukkit.event.vehicle.VehicleExitEvent
import org.bukkit.scheduler.BukkitRunnable

class IdleVehicleTracker(private val plugin : Unboat) : BukkitRunnable(), Listener {

    /**
     * Holds the last vehicle location seen per rider UUID. canLeaveVehicle overwrites it on every
     * grounded call, including the re-check in the delayed task.
     */
    private val positionMap = mutableMapOf<UUID, Location>()
    /**
     * Holds the pending eject task per rider, kept so that removeEntity can cancel it.
     */
    private val ejectionMap = mutableMapOf<UUID, DelayedEjectRunnable>()

    override fun run() {
        for (world in plugin.server.worlds) {
            processWorld(world)
        }
    }

    private fun processWorld(world: World) {
        for (entity in world.entities) {
            processEntity(entity)
        }
    }

    private fun processEntity(entity: Entity) {
        if (entity is Player)
            return
        val vehicle = entity.vehicle
        if (vehicle !is Minecart && vehicle !is Boat)
            return
        if (canLeaveVehicle(entity)) {
            val runnable = DelayedEjectRunnable(this, entity)
            runnable.runTaskLater(plugin,
                    (20 * plugin.configuration.idleLeaveRandomTime * Random.nextFloat()).toLong())
            ejectionMap[entity.uniqueId] = runnable
        }
    }

    // Records the vehicle's position and reports whether it has not moved since the previous check
    fun canLeaveVehicle(entity: Entity) : Boolean {
        val vehicle = entity.vehicle ?: return false
        // A vehicle that is not on the ground never counts as idle, and its stored position is
        // left unchanged.
        if (!vehicle.isOnGround)
            return false
        val uuid = entity.uniqueId
        val previous = positionMap[uuid]
        val current = vehicle.location
        positionMap[uuid] = current
        // The first sighting only sets the baseline, so being idle takes at least two checks.
        if (previous == null)
            return false
        if (previous.world != current.world)
            return false
        // subtract changes previous in place, which has no effect on the map because it already
        // holds current.
        val distance = previous.subtract(current).lengthSquared()
        // Double.MIN_VALUE is the smallest positive double, so any movement at all counts as not
        // idle.
        if (distance >= Double.MIN_VALUE)
            return false
        return true
    }

    @EventHandler
    private fun onVehicleExit(event: VehicleExitEvent) {
        removeEntity(event.exited)
    }

    @EventHandler
    private fun onDeath(event : EntityDeathEvent) {
        removeEntity(event.entity)
    }

    private fun removeEntity(entity: Entity) {
        val id = entity.uniqueId
        positionMap.remove(id)
        ejectionMap.remove(id)?.cancel()
    }
}
