/*
 * Immutable holder of three independent boolean flags, with value equality and copy from the data
 * class.
 */
package family

data class FamilyCalendar(val enabled: Boolean, val showTooltip: Boolean, val showIndicator: Boolean)
