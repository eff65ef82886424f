/*
 * Builds a click action that opens support with the fragment's "currentState" argument map, read
 * at click time, or an empty map.
 */
package ru.pelraro.id.ui.dialogs

import androidx.fragment.app.Fragment
import ru.pelraro.id.core.MailId

internal fun Fragment.writeToSupport(): () -> Unit = {
    MailId.openSupport(data = this.arguments?.getSerializable("currentState") as? Map<String, Any> ?: emptyMap())
}
