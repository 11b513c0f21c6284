// Stand-in for the Bukkit API (org.bukkit.event).
package org.bukkit.event

abstract class Event

interface Listener

interface Cancellable {
    var isCancelled: Boolean
}

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class EventHandler
