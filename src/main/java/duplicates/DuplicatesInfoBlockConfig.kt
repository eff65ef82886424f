/*
 * Carries an enabled flag plus tariff and trial ids for the duplicates info block.
 */
package duplicates

data class DuplicatesInfoBlockConfig(val enabled: Boolean, val tariffId: String, val trialId: String)
