package app.redirects

import ru.pelraro.verify.core.utils.Gsonable

/**
 * A holder for a redirects array.
 *
 * @property redirects a list of [Redirect] objects
 *
 * @constructor Create our redirects list with empty property [redirects] by default.
 */
internal class RedirectList(private val redirects: ArrayList<Redirect> = ArrayList()) : Gsonable {

    /**
     * Always empty, so the redirects never appear in string output.
     */
    override fun toString(): String = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RedirectList) return false

        // Order-sensitive list comparison that relies on Redirect.equals.
        if (redirects != other.redirects) return false

        return true
    }

    override fun hashCode(): Int {
        return redirects.hashCode()
    }
}
