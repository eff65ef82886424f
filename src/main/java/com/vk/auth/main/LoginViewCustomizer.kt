/*
 * Lets a host app adjust how the login screen looks and which helpers it uses. Only the title and
 * the login helper have defaults; every other member must be supplied by each implementation.
 */
package com.vk.auth.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.vk.auth.init.login.LoginHelper
import com.vk.core.view.components.search.BaseVkSearchView
import g8.ResourceIds

public interface LoginViewCustomizer {
    public fun setLogo(logoView: ImageView)

    /**
     * Defaults to the string resource ResourceIds.loginTitle, resolved with the given context.
     */
    public fun getLoginTitle(context: Context): String = context.getString(ResourceIds.loginTitle)

    public fun getToolbarPicture(context: Context, reversedThemeForCustomizedIcons: Boolean = false): Drawable?

    public fun isBackButtonVisible(context: Context): Boolean

    public fun createSearchView(context: Context): BaseVkSearchView

    public fun isOneTapEnabled(): Boolean

    public fun createLoginHelper(): LoginHelper = LoginHelper()

    public fun createFragmentProvider(fragment: Fragment): PhoneSelector
}
