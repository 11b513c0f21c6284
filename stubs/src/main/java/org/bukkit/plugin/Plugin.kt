// Stand-in for the Bukkit API (org.bukkit.plugin), with the host's plug-in manager.
package org.bukkit.plugin

import java.io.File
import java.lang.reflect.Method
import java.net.URLClassLoader
import java.util.logging.Logger
import org.bukkit.Server
import org.bukkit.event.*
import org.bukkit.plugin.java.JavaPlugin
import org.snakeyaml.engine.v2.api.*

interface Plugin {
    val dataFolder: File
    val description: PluginDescriptionFile
    val logger: Logger
    val isEnabled: Boolean
}

class PluginDescriptionFile(val name: String, val version: String, val main: String)

interface PluginManager {
    fun registerEvents(listener: Listener, plugin: Plugin)
}

/** The host's part: loads, enables and disables plug-ins, and calls their event handlers. */
class StandInPluginManager(private val server: Server, private val pluginsFolder: File) : PluginManager {
    private val handlers = mutableListOf<Pair<Listener, Method>>()

    /**
     * Bukkit throws for a plug-in that is not enabled; this stub registers anyway.
     */
    override fun registerEvents(listener: Listener, plugin: Plugin) {
        for (method in listener.javaClass.declaredMethods.filter { it.isAnnotationPresent(EventHandler::class.java) }) {
            method.isAccessible = true
            handlers += listener to method
        }
    }

    fun callEvent(event: Event) {
        for ((listener, method) in handlers)
            if (method.parameterTypes[0].isInstance(event))
                method.invoke(listener, event)
    }

    // plugin.yml and the main class come from the jar or classes folder, through a class loader of its own.
    fun loadPlugin(file: File): Plugin {
        val loader = URLClassLoader(arrayOf(file.toURI().toURL()), javaClass.classLoader)
        val yaml = loader.findResource("plugin.yml").openStream().use { Load(LoadSettings.builder().build()).loadFromInputStream(it) } as Map<*, *>
        val description = PluginDescriptionFile(yaml["name"].toString(), yaml["version"].toString(), yaml["main"].toString())
        val plugin = loader.loadClass(description.main).getDeclaredConstructor().newInstance() as JavaPlugin
        plugin.server = server
        plugin.description = description
        plugin.dataFolder = File(pluginsFolder, description.name)
        return plugin
    }

    fun enablePlugin(plugin: Plugin) {
        (plugin as JavaPlugin).isEnabled = true
        plugin.onEnable()
    }

    /**
     * Unlike Bukkit, which calls onDisable, cancels the plug-in's tasks and unregisters its
     * listeners, this only clears the flag, so handlers and timers keep running.
     */
    fun disablePlugin(plugin: Plugin) {
        (plugin as JavaPlugin).isEnabled = false
    }
}
