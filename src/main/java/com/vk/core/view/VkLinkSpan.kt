package com.vk.core.view

import android.content.Context
import android.webkit.URLUtil
import com.vk.core.extensions.isClickThrottled

/**
 * Link span that throttles clicks and, for links without an http prefix, either drops the click or
 * opens them over https.
 */
class VkLinkSpan(
    private val hosts: ArrayList<String>,
    text: String?,
    linkClickListener: LinkSpan.LinkClickListener,
) : LinkSpan(text, linkClickListener) {

    override fun onLinkClicked(context: Context?) {
        // Repeated taps inside the throttle window are ignored, so the listener fires at most once
        // per window.
        if (isClickThrottled()) return
        getLinkClickListener().onLinkClick(getLink())
    }

    override fun handleLinkClick(context: Context?) {
        var u = getLink()!!
        // Links without a scheme are opened over https, unless they use the app scheme or contain a known host
        if (!u.startsWith("http")) {
            val u2 = "https://$u"
            if (u.startsWith("vkontakte://")) return
            for (host in hosts) {
                if (u.contains(host)) return
            }
            // Links still without an http prefix are opened only if the https-prefixed form passes
            // URLUtil.isHttpsUrl; otherwise nothing opens.
            if (!URLUtil.isHttpsUrl(u2)) return
            u = u2
        }
        LinkOpener.open(context!!, u) { onLinkClicked(context) }
    }
}
