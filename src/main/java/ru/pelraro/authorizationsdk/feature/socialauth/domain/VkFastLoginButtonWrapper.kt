/*
 * Drives a JalsaVelPresenter that continues from a VK fast-login button's presenter state. On each
 * click it makes sure a holder presenter exists and copies the state field from the referenced
 * button's presenter into it by reflection. It then sets the terms-shown flag and refreshes the
 * holder's view, and calls j() on the referenced button if that button is still alive. Reflected
 * fields are cached by type. Analytics records the click, each step reached and any reflection
 * failure.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.domain

import android.content.Context
import com.vk.auth.ui.fastloginbutton.VkFastLoginButton
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.util.WeakHashMap
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics.VkFastButtonAnalytics
import app.jalsavel.JalsaVelPresenter
import app.jalsavel.JalsaVelState

class VkFastLoginButtonWrapper(private val analytics: SocialAuthAnalytics) {
    private var presenterHolder: JalsaVelPresenter<*>? = null
    private var buttonRef = WeakReference<VkFastLoginButton?>(null)

    /**
     * Keyed by the field's type class; getOrPut treats a stored null as absent, so a failed lookup
     * is retried on every call.
     */
    private val fieldCache = WeakHashMap<Class<*>, Field?>()

    companion object {
        // Shared by all wrappers; the default returns null, which leaves buttonRef empty and skips
        // the final button call in onLoginClick.
        private var buttonFactory: () -> VkFastLoginButton? = { null }
    }

    // Copies the state of the real button's presenter into presenterHolder via reflection
    private fun bindPresenter(): Boolean {
        // Any exception, including the IllegalStateException from error() and reflection failures,
        // is reported and turned into false.
        try {
            val state = findStateField() ?: run {
                analytics.trackVkFastButton(VkFastButtonAnalytics.ReflectErrorButton)
                error("Can't find VkFastLoginButtonState")
            }
            val presenter = findPresenterField() ?: run {
                analytics.trackVkFastButton(VkFastButtonAnalytics.ReflectErrorPresenter)
                error("Can't find VkFastLoginButtonPresenter")
            }
            // Reads the presenter from the live button, then the state from that presenter; a
            // cleared reference makes get(null) throw into the catch.
            val value = state.get(presenter.get(buttonRef.get()))
            state.set(presenterHolder, value)
        } catch (e: Exception) {
            val error = e.javaClass.simpleName + ": " + e.message
            analytics.reportNetworkError(error)
            return false
        }
        return true
    }

    /**
     * Takes the first declared field whose type is exactly JalsaVelPresenter; fields of a subclass
     * type do not match.
     */
    private fun findPresenterField() =
        fieldCache.getOrPut(JalsaVelPresenter::class.java) {
            VkFastLoginButton::class.java.declaredFields
                .firstOrNull { it.type == JalsaVelPresenter::class.java }
                ?.also { it.isAccessible = true }
        }

    private fun findStateField() =
        fieldCache.getOrPut(JalsaVelState::class.java) {
            JalsaVelPresenter::class.java.declaredFields
                .firstOrNull { it.type == JalsaVelState::class.java }
                ?.also { it.isAccessible = true }
        }

    fun onLoginClick(context: Context, isTermsAreShown: Boolean) {
        // Refills the reference only when it was never set or has been collected.
        if (buttonRef.get() == null) {
            buttonRef = WeakReference(buttonFactory())
        }

        if (presenterHolder == null) {
            // Built once per wrapper, around its own new button.
            presenterHolder = JalsaVelPresenter(VkFastLoginButton(context))
        }
        analytics.trackVkFastButton(VkFastButtonAnalytics.Click)
        // The result is ignored, so setShown and refreshView still run when the state copy failed.
        bindPresenter()
        presenterHolder?.setShown(isTermsAreShown)
        presenterHolder?.let {
            analytics.trackVkFastButton(VkFastButtonAnalytics.PresenterContinueClick)
            it.refreshView()
        }
        // Skipped when the reference was never filled or its button has been collected.
        buttonRef.get()?.let {
            analytics.trackVkFastButton(VkFastButtonAnalytics.ReloadVkButtonInLoginActivity)
            it.j()
        }
    }
}
