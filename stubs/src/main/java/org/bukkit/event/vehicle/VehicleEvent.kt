// Stand-in for the Bukkit API (org.bukkit.event.vehicle).
package org.bukkit.event.vehicle

import org.bukkit.entity.*
import org.bukkit.event.*

class VehicleEnterEvent(val entered: Entity) : Event(), Cancellable {
    override var isCancelled = false
}

class VehicleExitEvent(val exited: LivingEntity) : Event()
