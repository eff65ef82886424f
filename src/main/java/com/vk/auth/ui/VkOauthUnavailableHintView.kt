/*
 * A dismissible hint panel: construction inflates its layout into this ConstraintLayout, sets a
 * background and even padding, then wires a close button that collapses the panel and a link that
 * opens an external FAQ page through the super-app links bridge. All instances share the
 * companion's padding and FAQ address.
 */
package com.vk.auth.ui

import resources.DrawableIds
import resources.LayoutIds
import resources.ViewIds
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.api.sdk.VkApiConfig
import com.vk.core.extensions.UriExtensions
import com.vk.core.util.Screen
import com.vk.superapp.bridges.SuperAppBridge
import com.vk.superapp.utils.wrapWithSakTheme

internal class VkOauthUnavailableHintView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx.wrapWithSakTheme(), attrs, defStyleAttr) {
    init {
        // Passing true attaches the inflated children directly to this layout, which the
        // findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(LayoutIds.vkOauthUnavailableHint, this, true)
        setBackgroundResource(DrawableIds.hintBackground)

        setPadding(padding, padding, padding, padding)

        val hintText: TextView = findViewById(ViewIds.hintText)
        val hintLink: TextView = findViewById(ViewIds.hintLink)
        findViewById<ImageButton>(ViewIds.hintClose)
            .setOnClickListener(::hide)

        hintLink
            .setOnClickListener(::openFaq)
    }

    private fun hide(view: View) {
        // GONE also frees the panel's layout space, so surrounding views close the gap.
        visibility = View.GONE
    }

    private fun openFaq(view: View) {
        // The themed context from the constructor is what the bridge receives.
        SuperAppBridge.getLinksBridge().openExternalLink(context, faqUrl)
    }

    companion object {
        /**
         * Screen.dp converts 12 to a pixel size once, at class load, not per view.
         */
        private val padding = Screen.dp(12)
        /**
         * Host comes from VkApiConfig.getHost() at class load, so later host changes are not picked up.
         */
        private val faqUrl: Uri = UriExtensions.toUri("https://${VkApiConfig.getHost()}/faq21958")
    }
}
