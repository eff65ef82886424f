package platform

import java.util.regex.MatchResult
import kotlin.random.Random
import kotlin.text.MatchGroup
import kotlin.time.Clock

/**
 * Platform services with the behaviour that needs no newer platform API; a subclass replaces
 * what its platform supports better.
 */
open class BasePlatformSupport {

    open fun defaultRandom(): Random = Random.Default

    open fun matchGroup(matchResult: MatchResult, name: String): MatchGroup? =
        throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")

    open fun systemClock(): Clock = Clock.System
}
