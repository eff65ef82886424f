/*
 * Gives each thread its own java.util.Random, created on that thread's first get.
 */
package kotlin.p

import java.util.Random

class `b$a` internal constructor() : ThreadLocal<Random>() {
    @Override override fun initialValue(): Random = Random()
}
