/*
 * Builds the resend action for the dialogs' link items: when invoked, the lambda reads the
 * fragment's "currentState" map and restarts MailId with it, or with an empty map if it is absent
 * or not a Map.
 */
package ru.pelraro.id.ui.dialogs

import androidx.fragment.app.Fragment
import ru.pelraro.id.core.MailId

fun Fragment.createResendAction(): () -> Unit {
    return {
        retryWithState(this)
    }
}

private fun retryWithState(fragment: Fragment) {
    val probableState = fragment.arguments?.getSerializable("currentState") as? Map<*, *>
    MailId.start(currentState = probableState.orEmpty())
}

/** The link option's action: [createResendAction] of the given dialog. */
fun createLinkAction(fragment: Fragment): () -> Unit = fragment.createResendAction()
