/*
 * Declares the fast-login button helper contract. It exposes an email and the inherited state
 * flows, binds to an activity, reacts to email edits and submissions, and ends with onDestroy.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.screen.delegate

import androidx.fragment.app.FragmentActivity
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail.VkAuthViewModelStates

interface FastLoginBtnDelegate : VkAuthViewModelStates {
    val email: String
    fun bindActivity(activity: FragmentActivity?)
    fun onDestroy()
    fun onEmailChanged(email: String)
    fun onEmailSubmitted(email: String)
}
