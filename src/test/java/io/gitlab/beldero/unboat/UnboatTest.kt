package io.gitlab.beldero.unboat

import java.io.File
import org.bukkit.*
import org.bukkit.entity.*
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class UnboatTest {
    @TempDir
    lateinit var plugins: File
    private lateinit var server: StandInServer
    private lateinit var world: StandInWorld
    private val config get() = File(plugins, "Unboat/config.yml")

    private fun enable(yaml: String? = null) {
        System.setProperty("bstats.relocatecheck", "false")
        // With null, the per-test temporary folder has no config, so the plug-in sees a first
        // start; otherwise the text is written before the plug-in loads.
        yaml?.let { config.parentFile.mkdirs(); config.writeText(it) }
        server = StandInServer(plugins)
        world = StandInWorld(server).also { server.worlds += it }
        server.pluginManager.run { enablePlugin(loadPlugin(File("target/classes"))) }
    }

    private fun mobIn(vehicle: Entity) = StandInMob(world).apply { enter(vehicle) }
    private fun playerIn(vehicle: Entity) = StandInPlayer(world).apply { enter(vehicle) }

    private fun StandInEntity.move() {
        // location returns a copy, so the changed copy must be assigned back for the move to
        // count.
        location = location.apply { x += 1 }
    }

    @Test
    fun `enable writes the default config where there is none and keeps an unreadable one`() {
        enable()
        val lines = config.readLines()
        // The default file must hold six hyphenated keys valued true or 15, plus seven header
        // comment lines.
        assertEquals(6, lines.count { it.matches(Regex("[a-z]+(-[a-z]+)+: (true|15)")) })
        assertEquals(7, lines.count { it.startsWith("# ") })
        // In the same folder with malformed YAML, the file must come back exactly as written.
        enable("angry-mobs-leave-vehicle: [\n")
        assertEquals("angry-mobs-leave-vehicle: [\n", config.readText())
    }

    @Test
    fun `an edited config is read and kept`() {
        enable("damaged-mobs-leave-vehicle: false\nidle-leave-time: 30\n")
        assertNotNull(mobIn(StandInBoat(world)).apply { damage(1.0) }.vehicle)
        val idle = mobIn(StandInBoat(world))
        // At 20 ticks a second, 600 ticks is 30 s: the idle mob is still seated then and gone
        // after 1200.
        server.tick(600)
        assertNotNull(idle.vehicle)
        server.tick(600)
        assertNull(idle.vehicle)
        assertTrue(config.readLines().containsAll(listOf("damaged-mobs-leave-vehicle: false", "idle-leave-time: 30")))
    }

    @Test
    fun `only mobs with a target are refused a vehicle`() {
        enable()
        val player = StandInPlayer(world)
        // The target is set before boarding, so the enter event can be cancelled and enter returns
        // false.
        assertFalse(StandInMob(world).apply { target = player }.enter(StandInBoat(world)))
        assertTrue(StandInMob(world).enter(StandInBoat(world)))
        assertTrue(player.enter(StandInBoat(world)))
    }

    @Test
    fun `angry mobs leave boats and minecarts`() {
        enable()
        val player = StandInPlayer(world)
        for (vehicle in listOf(StandInBoat(world), StandInMinecart(world)))
            // Setting target fires the target event while the mob is seated, and the mob must be
            // out right after.
            assertNull(mobIn(vehicle).apply { target = player }.vehicle)
        assertNotNull(mobIn(StandInBoat(world)).apply { target = null }.vehicle)
        assertNotNull(mobIn(StandInMob(world)).apply { target = player }.vehicle)
    }

    @Test
    fun `damaged mobs leave boats and minecarts unless the damage kills them`() {
        enable()
        assertNull(mobIn(StandInBoat(world)).apply { damage(5.0) }.vehicle)
        // 20 damage equals the mob's 20 health, a killing hit, so the rider is kept.
        assertNotNull(mobIn(StandInMinecart(world)).apply { damage(20.0) }.vehicle)
        assertNotNull(playerIn(StandInBoat(world)).apply { damage(5.0) }.vehicle)
        assertNotNull(mobIn(StandInMob(world)).apply { damage(5.0) }.vehicle)
    }

    @Test
    fun `mobs leave boats on the ground that did not move between two checks`() {
        enable()
        val idle = mobIn(StandInBoat(world))
        val movedBeforeCheck = StandInBoat(world)
        val movedBeforeEject = StandInBoat(world)
        val seated = listOf(mobIn(movedBeforeCheck), mobIn(movedBeforeEject), mobIn(StandInBoat(world).apply { isOnGround = false }),
            playerIn(StandInBoat(world)), mobIn(StandInMob(world)))
        server.tick(1)
        movedBeforeCheck.move()
        // The moves fall after tick 1 and after tick 301 of 600; both moved boats keep their
        // riders, while the boat that never moved is emptied.
        server.tick(300)
        movedBeforeEject.move()
        server.tick(299)
        assertNull(idle.vehicle)
        seated.forEach { assertNotNull(it.vehicle) }
    }
}
