/*
 * Extension on Preferences that returns true only when the stored user email contains a fixed
 * domain, ignoring case. A null email gives false.
 */
package app.ui.callbacks

import ru.pelraro.cloud.utils.Preferences

fun Preferences.isMiniMailAccount(): Boolean {
    val email = getUserEmail()
    return if (email != null) email.contains("@mini-mail.ru", true) else false
}
