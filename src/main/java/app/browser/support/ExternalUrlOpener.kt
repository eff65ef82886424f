/*
 * Opens a URI in another app and reports whether an activity was started. The intent is either a
 * Custom Tab themed from the SAK-wrapped context or a plain ACTION_VIEW intent. Either way it is
 * pinned to the package named by j_2.a's result. It gets FLAG_ACTIVITY_NEW_TASK when the context
 * has no activity.
 */
package app.browser.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import colorres.SakColors
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.resolveColorAttr
import com.vk.superapp.browser.internal.ui.shortcats.DrawableUtils
import com.vk.superapp.utils.wrapWithSakTheme
import iconres.SakIcons

internal object ExternalUrlOpener {

    @Suppress("TooGenericExceptionCaught")
    fun openUrl(
        context: Context,
        uri: Uri,
        useCustomTabs: Boolean
    ): Boolean {
        val wrappedContext = context.wrapWithSakTheme()
        // A null result here forces the plain ACTION_VIEW path and leaves the intent without a
        // package.
        val customTabsProviderInfo = com.vk.api.sdk.browser.j_2.a(context)

        // Custom Tabs are used only when the caller asks for them and the provider result's d is
        // exactly true.
        val internalIntent = if (
            useCustomTabs &&
            customTabsProviderInfo?.d == true
        ) {
            val closeDrawable = DrawableUtils.drawableToBitmap(
                context,
                SakIcons.closeIcon,
                wrappedContext.resolveColorAttr(SakColors.closeIconColor)
            )

            CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setDefaultColorSchemeParams(
                    CustomTabColorSchemeParams.Builder()
                        .setToolbarColor(wrappedContext.resolveColorAttr(SakColors.toolbarColor))
                        .build()
                )
                .setStartAnimations(
                    wrappedContext,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .setUrlBarHidingEnabled(true)
                .apply {
                    // When the bitmap conversion yields null, the browser's default close button
                    // is kept.
                    if (closeDrawable != null) {
                        setCloseButtonIcon(closeDrawable)
                    }
                }
                .build()
                .intent
        } else {
            Intent(Intent.ACTION_VIEW)
        }.also {
            it.data = uri
        }

        // A null package leaves the intent open to any app that can handle it.
        internalIntent.`package` = customTabsProviderInfo?.a

        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (context.findActivity() == null) {
            internalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Any Throwable, such as no app able to handle the intent, becomes false instead of
        // propagating.
        return try {
            context.startActivity(internalIntent)
            true
        } catch (e: Throwable) {
            false
        }
    }
}
