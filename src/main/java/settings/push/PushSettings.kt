/*
 * Push preferences with a single viewPush flag that is false by default.
 */
package settings.push

import ru.pelraro.verify.core.utils.Gsonable

data class PushSettings(
    val viewPush: Boolean = false
): Gsonable {

    override fun toString(): String {
        return ""
    }
}
