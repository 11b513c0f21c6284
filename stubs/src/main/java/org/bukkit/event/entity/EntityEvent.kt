// Stand-in for the Bukkit API (org.bukkit.event.entity).
package org.bukkit.event.entity

import org.bukkit.entity.*
import org.bukkit.event.Event

abstract class EntityEvent(val entity: Entity) : Event()

class EntityTargetEvent(entity: Entity, val target: Entity?) : EntityEvent(entity)

/**
 * Unlike Bukkit's, this EntityDamageEvent cannot be cancelled.
 */
class EntityDamageEvent(entity: Entity, val finalDamage: Double) : EntityEvent(entity)

class EntityDeathEvent(entity: LivingEntity) : EntityEvent(entity)
