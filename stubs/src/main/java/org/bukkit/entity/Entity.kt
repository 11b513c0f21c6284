// Stand-in for the Bukkit API (org.bukkit.entity), with the host's entities that fire the server's events.
package org.bukkit.entity

import java.util.UUID
import org.bukkit.*
import org.bukkit.event.Event
import org.bukkit.event.entity.*
import org.bukkit.event.vehicle.*

interface Entity {
    val vehicle: Entity?
    val isOnGround: Boolean
    val location: Location
    val uniqueId: UUID
    fun leaveVehicle(): Boolean
}

interface LivingEntity : Entity {
    val health: Double
}

interface Mob : LivingEntity {
    val target: LivingEntity?
}

interface Player : LivingEntity
interface Boat : Entity
interface Minecart : Entity

/** The host's part: an entity on the ground at the world's origin until the host moves it. */
open class StandInEntity(val world: StandInWorld) : Entity {
    override var vehicle: Entity? = null
    override var isOnGround = true
    override val uniqueId: UUID = UUID.randomUUID()
    private var at = Location(world, 0.0, 0.0, 0.0)
    // As on a server, each read gives a copy.
    override var location
        get() = at.copy()
        set(value) { at = value }

    init {
        world.entities += this
    }

    fun enter(vehicle: Entity): Boolean {
        if (call(VehicleEnterEvent(this)).isCancelled)
            return false
        this.vehicle = vehicle
        return true
    }

    override fun leaveVehicle(): Boolean {
        vehicle ?: return false
        vehicle = null
        if (this is LivingEntity)
            call(VehicleExitEvent(this))
        return true
    }

    protected fun <T : Event> call(event: T) = event.also { world.server.pluginManager.callEvent(it) }
}

open class StandInLivingEntity(world: StandInWorld) : StandInEntity(world), LivingEntity {
    override var health = 20.0

    /**
     * Health always drops by the full amount here, whereas in Bukkit a handler that cancels the
     * damage event prevents the hit.
     */
    fun damage(amount: Double) {
        call(EntityDamageEvent(this, amount))
        health -= amount
        if (health <= 0) {
            call(EntityDeathEvent(this))
            world.entities -= this
        }
    }
}

class StandInMob(world: StandInWorld) : StandInLivingEntity(world), Mob {
    override var target: LivingEntity? = null
        set(value) {
            call(EntityTargetEvent(this, value))
            field = value
        }
}

class StandInPlayer(world: StandInWorld) : StandInLivingEntity(world), Player
class StandInBoat(world: StandInWorld) : StandInEntity(world), Boat
class StandInMinecart(world: StandInWorld) : StandInEntity(world), Minecart
