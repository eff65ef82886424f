/*
 * Holds one process-wide StatImpl, which every read of stat returns.
 */
package com.vk.stat

object StatProvider {

    @JvmStatic
    val stat: StatApi get() = DEFAULT_STAT

    private val DEFAULT_STAT = StatImpl("StatLog:")
}
