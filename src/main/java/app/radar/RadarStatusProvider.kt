/*
 * Contract for anything that can describe the current state as a status string.
 */
package app.radar

interface RadarStatusProvider {
    fun getStatus(): String
}
