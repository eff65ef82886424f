package app.browser.support

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.a_2
import androidx.browser.customtabs.d_2
import colorres.SakColors
import com.vk.core.extensions.t_2
import com.vk.superapp.browser.internal.ui.shortcats.K_2
import iconres.SakIcons

internal object ExternalUrlOpener {

    @Suppress("TooGenericExceptionCaught")
    fun openUrl(
        context: Context,
        uri: Uri,
        useCustomTabs: Boolean
    ): Boolean {
        val wrappedContext = com.vk.superapp.utils.a_2.b(context)
        val customTabsProviderInfo = com.vk.api.sdk.browser.j_2.a(context)

        // A Custom Tabs intent is used only when requested and supported by the provider;
        // otherwise a plain VIEW intent is built.
        val internalIntent = if (
            useCustomTabs &&
            customTabsProviderInfo?.d == true
        ) {
            val closeDrawable = K_2.a.a(
                context,
                SakIcons.closeIcon,
                t_2.h(wrappedContext, SakColors.closeIconColor)
            )

            d_2.d_3()
                .i(true)
                .d(
                    a_2.a_3()
                        .b(t_2.h(wrappedContext, SakColors.toolbarColor))
                        .a()
                )
                .j(
                    wrappedContext,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                .h(1)
                .l(true)
                .apply {
                    if (closeDrawable != null) {
                        b(closeDrawable)
                    }
                }
                .a()
                .a
        } else {
            Intent(Intent.ACTION_VIEW)
        }.also {
            it.data = uri
        }

        // Pins the intent to the provider package; it is null when there is no provider.
        internalIntent.`package` = customTabsProviderInfo?.a

        // A non-activity context requires NEW_TASK to start an activity.
        if (t_2.o(context) == null) {
            internalIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // Any failure to start the activity is reported as false instead of being thrown.
        return try {
            context.startActivity(internalIntent)
            true
        } catch (e: Throwable) {
            false
        }
    }
}
