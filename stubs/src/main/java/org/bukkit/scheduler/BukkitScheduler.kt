// Stand-in for the Bukkit API (org.bukkit.scheduler), with the host's tick scheduler.
package org.bukkit.scheduler

import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin

interface BukkitTask

interface BukkitScheduler {
    fun runTaskTimer(plugin: Plugin, task: Runnable, delay: Long, period: Long): BukkitTask
    fun runTask(plugin: Plugin, task: Runnable) = runTaskTimer(plugin, task, 1, ONCE)
}

private const val ONCE = -1L

abstract class BukkitRunnable : Runnable {
    private var task: StandInTask? = null

    fun runTaskTimer(plugin: Plugin, delay: Long, period: Long) = schedule(plugin, delay, period.coerceAtLeast(1))
    fun runTaskLater(plugin: Plugin, delay: Long) = schedule(plugin, delay, ONCE)

    /**
     * Bukkit throws IllegalStateException when cancelling before scheduling or scheduling twice;
     * this stub does neither.
     */
    fun cancel() {
        task?.cancelled = true
    }

    private fun schedule(plugin: Plugin, delay: Long, period: Long): BukkitTask =
        (Bukkit.scheduler.runTaskTimer(plugin, this, delay, period) as StandInTask).also { task = it }
}

class StandInTask(val runnable: Runnable, var next: Long, val period: Long) : BukkitTask {
    var cancelled = false
}

/** The host's part: runs each task when its tick comes. */
class StandInScheduler : BukkitScheduler {
    private val tasks = mutableListOf<StandInTask>()
    private var currentTick = 0L

    override fun runTaskTimer(plugin: Plugin, task: Runnable, delay: Long, period: Long) =
        StandInTask(task, currentTick + delay, period).also { tasks += it }

    fun tick() {
        for (task in tasks.filter { it.next <= currentTick }) {
            if (task.cancelled)
                continue
            task.runnable.run()
            if (task.period == ONCE) task.cancelled = true else task.next += task.period
        }
        tasks.removeIf { it.cancelled }
        currentTick++
    }
}
