/*
 * Rate-limits actions by wall-clock time. lastFireTime starts at 0, so the first tryFire call
 * normally passes, and a rejected call leaves the window unchanged.
 */
package team.vk.cloud.cleanup.impl.components

public class Debouncer(private val debounceInterval: Long) {
    private var lastFireTime = 0L

    // Returns true at most once per debounce interval.
    public fun tryFire(): Boolean {
        val currentTime = System.currentTimeMillis()
        return if (currentTime - lastFireTime >= debounceInterval) {
            lastFireTime = currentTime
            true
        } else {
            false
        }
    }
}
