/*
 * Picks platform defaults from the Android SDK level, which is read once by reflection; f counts
 * an unknown level as new enough. From level 34 random numbers use the thread-local source, and
 * from level 26 the clock uses java.time. Below those levels it uses the base class's random or a
 * millisecond clock.
 */
package kotlin.internal.jdk8

import app.random.ThreadLocalRandomSource
import platform.BasePlatformSupport
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.ranges.IntRange
import kotlin.text.MatchGroup
import kotlin.time.Clock

public open class a_2 : BasePlatformSupport() {

    // SDK_INT Android; null вне Android, при ошибке чтения или неположительном значении
    private object a_3 {
        /**
         * Evaluated once, on first access to the object. Any failure, such as the class being
         * absent off Android, yields null.
         */
        val b: Int? = try {
            val cls = Class.forName("android.os.Build\$VERSION")
            val field = cls.getField("SDK_INT")
            val value = field.get(null) as? Int
            value?.takeIf { it > 0 }
        } catch (ignore: Throwable) {
            null
        }
    }

    // true, если версия SDK неизвестна или не ниже заданной
    private fun f(version: Int): Boolean {
        val b = a_3.b
        return b == null || b >= version
    }

    override fun defaultRandom(): Random {
        return if (f(34)) ThreadLocalRandomSource() else super.defaultRandom()
    }

    // named groups в MatchResult
    override fun matchGroup(matchResult: MatchResult, name: String): MatchGroup? {
        val jm = matchResult as? Matcher
            ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")

        // A group that took no part in the match has start and end of -1, giving the range -1..-2.
        // Its negative first value marks the group as absent, so null is returned.
        val range = IntRange(jm.start(name), jm.end(name) - 1)
        if (range.first < 0) return null
        return MatchGroup(jm.group(name), range)
    }

    // Clock/Instant
    override fun systemClock(): Clock {
        return if (f(26)) `a_2$b`() else `a_2$c`()
    }
}
