package app.redirects

import ru.pelraro.verify.core.utils.Gsonable

/**
 * Редирект.
 *
 * @property location адрес перенаправления
 * @property code код редиректа
 *
 * @constructor Create empty Redirect
 */
internal class Redirect(private val location: String = "", private val code: Int = 0) : Gsonable {

    /**
     * Always empty, so location and code never appear in string output.
     */
    override fun toString(): String = ""

    /**
     * Адрес перенаправления.
     * @return адрес перенаправления.
     */
    fun getLocation(): String = location

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Redirect) return false

        if (location != other.location) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = location.hashCode()
        // Combines exactly the two fields compared in equals, with multiplier 31.
        result = 31 * result + code
        return result
    }
}
