// Stand-in for the Bukkit API (org.bukkit), with the host's server and world.
package org.bukkit

import java.io.File
import org.bukkit.entity.Entity
import org.bukkit.entity.Player
import org.bukkit.plugin.*
import org.bukkit.scheduler.*

object Bukkit {
    @JvmStatic lateinit var server: Server
    @JvmStatic val scheduler get() = server.scheduler
    @JvmStatic val onlinePlayers: Collection<Player> get() = server.worlds.flatMap { it.entities }.filterIsInstance<Player>()
    @JvmStatic val onlineMode = false
    @JvmStatic val name = "Stand-in server"
    @JvmStatic val version = "1.0"
}

interface Server {
    val worlds: List<World>
    val pluginManager: PluginManager
    val scheduler: BukkitScheduler
}

interface World {
    val entities: List<Entity>
}

data class Location(val world: World?, var x: Double, var y: Double, var z: Double) {
    /**
     * Unlike Bukkit's Location.subtract, which throws IllegalArgumentException for locations in
     * different worlds, this stub subtracts without comparing worlds.
     */
    fun subtract(other: Location) = apply { x -= other.x; y -= other.y; z -= other.z }
    fun lengthSquared() = x * x + y * y + z * z
}

/** The host's part: a running server, with its worlds, plug-ins and ticks (20 a second). */
class StandInServer(pluginsFolder: File) : Server {
    override val worlds = mutableListOf<StandInWorld>()
    override val pluginManager = StandInPluginManager(this, pluginsFolder)
    override val scheduler = StandInScheduler()

    init {
        Bukkit.server = this
    }

    fun tick(ticks: Int) = repeat(ticks) { scheduler.tick() }
}

class StandInWorld(val server: StandInServer) : World {
    override val entities = mutableListOf<Entity>()
}
