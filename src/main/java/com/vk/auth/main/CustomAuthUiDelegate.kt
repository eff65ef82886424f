/*
 * Customizes the auth UI so logos come from the app's logo helpers. A phone-number hint selector
 * is offered only when the constructor flag allows it and the device reports the selector as
 * available.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.AuthUiDelegate
import com.vk.auth.utils.isPhoneSelectorAvailable
import com.vk.core.extensions.setupLogo
import app.ui.drawable2.LogoDrawableProvider

open class CustomAuthUiDelegate(
    val uiInfo: VkClientUiInfo,
    private val enablePhoneSelector: Boolean
) : AuthUiDelegate() {

    /**
     * Reported as supported unconditionally, even when createPhoneHint returns null.
     */
    override val isPhoneHintSupported: Boolean
        get() = true

    override fun applyLogo(logoView: ImageView) {
        logoView.setupLogo()
    }

    override fun createPhoneHint(fragment: Fragment): PhoneSelector? {
        return if (enablePhoneSelector && isPhoneSelectorAvailable(fragment.requireContext())) {
            GooglePhoneHintProvider(fragment)
        } else {
            null
        }
    }

    /**
     * The reversed-theme flag does not affect the result; the same icon drawable is built every
     * time.
     */
    override fun getLogoDrawable(context: Context, reversedThemeForCustomizedIcons: Boolean): Drawable? {
        return LogoDrawableProvider.createIconDrawable(context)
    }
}
