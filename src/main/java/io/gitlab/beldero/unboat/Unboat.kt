/*
 * Starts the plugin by loading or creating the settings file. It then registers only the
 * listeners, and the repeating idle scan, whose settings are enabled, and finally starts metrics.
 */
package io.gitlab.beldero.unboat

import de.exlll.configlib.NameFormatters
import de.exlll.configlib.YamlConfigurationProperties
import de.exlll.configlib.YamlConfigurations
import io.gitlab.beldero.unboat.listeners.AggravateListener
import io.gitlab.beldero.unboat.listeners.DamageListener
import io.gitlab.beldero.unboat.listeners.IdleVehicleTracker
import io.gitlab.beldero.unboat.listeners.VehicleEnterListener
import org.bstats.bukkit.Metrics
import java.nio.file.Path
import org.bukkit.plugin.java.JavaPlugin

class Unboat: JavaPlugin() {

    /**
     * This is set in onEnable before any listener or the tracker exists. The tracker reads
     * idleLeaveRandomTime from it on every idle entity it finds.
     */
    lateinit var configuration: Config
    private val id = 27128

    override fun onEnable() {
        // Kebab-case naming turns a field like angryMobsLeaveVehicle into the YAML key
        // angry-mobs-leave-vehicle.
        val configProperties = YamlConfigurationProperties.newBuilder()
            .setNameFormatter(NameFormatters.LOWER_KEBAB_CASE)
            .build()
        val configFile = Path.of(dataFolder.path, "config.yml")
        // A missing or unreadable file falls back to the defaults. The save below writes them to a
        // missing file; an unreadable one is reported and kept.
        var keepFile = false
        configuration = try {
            YamlConfigurations.load(configFile, Config::class.java, configProperties)
        }
        catch (e : Exception) {
            keepFile = configFile.toFile().exists()
            if (keepFile) e.printStackTrace()
            Config()
        }
        if (!keepFile)
            YamlConfigurations.save(configFile, Config::class.java, configuration, configProperties)

        if (configuration.angryMobsDoNotEnterVehicles)
            server.pluginManager.registerEvents(VehicleEnterListener(), this)
        if (configuration.angryMobsLeaveVehicle)
            server.pluginManager.registerEvents(AggravateListener(), this)
        if (configuration.damagedMobsLeaveVehicle)
            server.pluginManager.registerEvents(DamageListener(), this)

        if (configuration.mobsLeaveIdleVehicles) {
            val idleVehicleTracker = IdleVehicleTracker(this)
            // The first scan runs at once and then repeats every 20 × idleLeaveTime ticks, e.g.
            // 300 ticks for the default of 15 seconds.
            idleVehicleTracker.runTaskTimer(this, 0, 20 * configuration.idleLeaveTime)
            // The tracker is also registered as a listener so that vehicle exits and deaths clear
            // its per-entity state.
            server.pluginManager.registerEvents(idleVehicleTracker, this)
        }

        // A metrics failure is printed and ignored, so it cannot stop the rest of onEnable.
        try {
            Metrics(this, id)
        }
        catch (exception : Exception) {
            exception.printStackTrace()
        }
    }
}
