/*
 * Holds the plugin's settings. The main class loads them from YAML and uses them to decide which
 * listeners and timers to register. Each field's default applies when the file is missing or fails
 * to load.
 */
package io.gitlab.beldero.unboat

import de.exlll.configlib.Comment
import de.exlll.configlib.Configuration

@Configuration
class Config {

    @Comment("Whether a mob should leave its vehicle (if it is in one) upon becoming aggravated")
    var angryMobsLeaveVehicle : Boolean = true

    @Comment("If aggravated mobs should not enter vehicles")
    var angryMobsDoNotEnterVehicles = true

    @Comment("Whether a mob should leave its vehicle (if it is in one) upon getting damaged")
    var damagedMobsLeaveVehicle = true

    @Comment("Whether a mob should leave its vehicle if it has been idle (has not moved) in a long time")
    var mobsLeaveIdleVehicles = true

    /**
     * This also sets the period of the idle scan, so the default of 15 gives 300 ticks between
     * scans.
     */
    @Comment("The delay in seconds until an entity wants to leave its idle vehicle")
    var idleLeaveTime : Long = 15

    @Comment("The random delay in seconds after an entity wants to leave the idle vehicle, before it actually leaves\nRecommended to leave this >0 to prevent entities leaving vehicles unnaturally at the same time")
    var idleLeaveRandomTime : Long = 15
}
