// Stand-in for the Bukkit API (org.bukkit.configuration.file): flat YAML files, through snakeyaml-engine.
package org.bukkit.configuration.file

import java.io.File
import org.snakeyaml.engine.v2.api.*
import org.snakeyaml.engine.v2.common.FlowStyle

class YamlConfiguration {
    private val values = linkedMapOf<String, Any?>()
    private val defaults = linkedMapOf<String, Any?>()
    private val options = YamlConfigurationOptions()

    fun options() = options
    fun isSet(path: String) = path in values
    fun addDefault(path: String, value: Any?) = defaults.put(path, value).let {}
    fun getBoolean(path: String, default: Boolean) = values[path] as? Boolean ?: default
    fun getString(path: String) = values[path]?.toString()

    fun save(file: File) {
        if (options.copyDefaults)
            defaults.forEach { (path, value) -> values.putIfAbsent(path, value) }
        file.parentFile.mkdirs()
        val header = options.header.lines().joinToString("") { "# $it\n" }
        file.writeText(header + Dump(DumpSettings.builder().setDefaultFlowStyle(FlowStyle.BLOCK).build()).dumpToString(values))
    }

    companion object {
        @JvmStatic
        fun loadConfiguration(file: File) = YamlConfiguration().apply {
            // Malformed YAML throws the parser's exception here, unlike Bukkit, which logs it and
            // returns an empty configuration; a missing file gives an empty one in both.
            if (file.exists())
                (Load(LoadSettings.builder().build()).loadFromString(file.readText()) as? Map<*, *>)
                    ?.forEach { (path, value) -> values[path.toString()] = value }
        }
    }
}

class YamlConfigurationOptions {
    var header = ""
    var copyDefaults = false

    fun header(value: String) = apply { header = value }
    fun copyDefaults(value: Boolean) = apply { copyDefaults = value }
}
