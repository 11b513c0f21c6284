// Stand-in for the Bukkit API (org.bukkit.plugin.java).
package org.bukkit.plugin.java

import java.io.File
import java.util.logging.Logger
import org.bukkit.Server
import org.bukkit.plugin.Plugin
import org.bukkit.plugin.PluginDescriptionFile

abstract class JavaPlugin : Plugin {
    lateinit var server: Server
        internal set
    override lateinit var description: PluginDescriptionFile
        internal set
    override lateinit var dataFolder: File
        internal set
    /**
     * Bukkit gives a PluginLogger that prefixes records with the plug-in's name.
     */
    override val logger: Logger get() = Logger.getLogger(description.name)
    override var isEnabled = false
        internal set

    open fun onEnable() {}
}
