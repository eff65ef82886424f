/*
 * Resolves the mail auth flow's shared dependency and feature containers from the hosting
 * activity. Both helpers need the fragment to be attached to a MailAuthActivity. requireActivity
 * throws when the fragment is detached, and any other host or a null state raises
 * IllegalStateException.
 */
package app.mail.flow

import androidx.fragment.app.Fragment

import com.vk.mail.auth.impl.feature.activity.MailAuthActivity

import shared.MailAuthDependencyContainer
import shared.MailAuthFeatureContainer

fun Fragment.sharedDependencies(): MailAuthDependencyContainer {
    val activity = requireActivity()
    return (activity as? MailAuthActivity)?.authState
        ?: throw IllegalStateException("Mail flow fragments require MailAuthActivity!")
}

fun Fragment.sharedModules(): MailAuthFeatureContainer {
    val activity = requireActivity()
    return (activity as? MailAuthActivity)?.flowState
        ?: throw IllegalStateException("Mail flow fragments require MailAuthActivity!")
}
