package com.vk.auth.self.bridges.odnoklassniki

import com.vk.superapp.bridges.InternalUiBridge
import authstate.ExistingProfileState
import authstate.WhiteLabelAuthState
import android.graphics.Typeface
import androidx.annotation.Keep
import app.resids.SakThemeRes
import com.vk.auth.internal.AuthConfigHolder

/**
 * Internal UI bridge that switches the SAK themes to the service ones
 * while the white-label auth flow is active.
 */
@Keep
object OkSuperappInternalUiBridge : InternalUiBridge {

    /**
     * Returns `true` when the auth router is in the white-label flow state,
     * and `false` while the auth router is not initialized yet.
     */
    private val isOkWhiteLabelFlowEnabled: Boolean
        get() = try {
            // A router that doesn't implement WhiteLabelAuthState counts as not being in the
            // white-label flow, so the result is false.
            val authRouter = AuthConfigHolder.authRouter as? WhiteLabelAuthState
            authRouter?.state is ExistingProfileState.WhiteLabelFlow
        } catch (e: UninitializedPropertyAccessException) {
            // Reading the router before it is set throws this exception. The getter is read for
            // theme lookup, so it must not crash then; it falls back to the default themes.
            false
        }

    /**
     * This is re-evaluated on every read, so the theme follows the current router state. It is
     * never cached.
     */
    override val darkSakThemeRes: Int
        get() = if (isServiceThemeEnabled) SakThemeRes.darkServiceTheme
        else SakThemeRes.darkTheme

    override val lightSakThemeRes: Int
        get() = if (isServiceThemeEnabled) SakThemeRes.lightServiceTheme
        else SakThemeRes.lightTheme

    override val isServiceThemeEnabled: Boolean
        get() = isOkWhiteLabelFlowEnabled

    fun robotoBoldFont(): Typeface = Typeface.DEFAULT_BOLD

    fun robotoRegularFont(): Typeface = Typeface.DEFAULT
}
