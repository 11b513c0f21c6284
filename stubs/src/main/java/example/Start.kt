// Example start on the stand-in server: a server's part for the plug-in jar it is given, then one scene.
package example

import java.io.File
import org.bukkit.*
import org.bukkit.entity.*

fun main(args: Array<String>) {
    val server = StandInServer(File("run/plugins"))
    val world = StandInWorld(server).also { server.worlds += it }
    val plugin = server.pluginManager.loadPlugin(File(args[0]))
    server.pluginManager.enablePlugin(plugin)
    val config = File(plugin.dataFolder, "config.yml")
    println("${config.path}:\n${config.readText()}")

    fun show(what: String, mob: Entity) = println("$what: " + if (mob.vehicle == null) "leaves" else "stays")
    fun mobIn(vehicle: Entity) = StandInMob(world).apply { enter(vehicle) }
    val player = StandInPlayer(world)
    show("zombie in a boat targets a player", mobIn(StandInBoat(world)).apply { target = player })
    val angry = StandInMob(world).apply { target = player }
    println("zombie with a target boards a boat: " + if (angry.enter(StandInBoat(world))) "boards" else "refused")
    show("skeleton in a minecart takes 5 of its 20 health", mobIn(StandInMinecart(world)).apply { damage(5.0) })
    show("skeleton in a minecart takes 20 of its 20 health", mobIn(StandInMinecart(world)).apply { damage(20.0) })

    val still = mobIn(StandInBoat(world))
    val moved = StandInBoat(world)
    val rower = mobIn(moved)
    for (second in 1..45) {
        server.tick(20)
        // Bukkit's Entity has no location setter, so a real boat would be moved with teleport;
        // this assignment works only on this stub's boat class.
        moved.location = moved.location.apply { x += 1 }
        if (second % 15 == 0) {
            show("after $second s, zombie in a boat that never moves", still)
            show("after $second s, zombie in a boat that the server moves", rower)
        }
    }
    server.pluginManager.disablePlugin(plugin)
    println("server stopped")
}
