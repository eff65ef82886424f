/*
 * Single contract: given an enabled flag, return an Enableable for that state.
 */
package drawing

interface Enableable {
    fun withEnabled(enabled: Boolean): Enableable
}
