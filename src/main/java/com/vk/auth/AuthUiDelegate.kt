package com.vk.auth

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.main.PhoneSelector

/**
 * UI hooks of the auth screens that a client may customize; by default no phone hint and no logo.
 */
abstract class AuthUiDelegate {

    open val isPhoneHintSupported: Boolean
        get() = false

    open fun applyLogo(logoView: ImageView) {}

    open fun createPhoneHint(fragment: Fragment): PhoneSelector? = null

    open fun getLogoDrawable(context: Context, reversedThemeForCustomizedIcons: Boolean): Drawable? = null
}
