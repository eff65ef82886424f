/*
 * Fills a personal mini-app banner with its title, description and a theme-dependent icon, plus an
 * info icon that either opens the rules link or shows the info text in an alert. Construction
 * inflates the layout and finds the child views, and bind then fills them from a MiniAppBanner.
 * Each bind creates a new image controller and swaps its view into the icon slot. Taps go back to
 * the caller through PersonalBannerClickListener. The Source value decides whether the whole
 * banner reports its banner type on tap.
 */
package com.vk.superapp.browser.internal.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.icons.IconResources
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.resids.ResourceIds
import app.strings.StringResources
import com.vk.core.extensions.tintedDrawable
import com.vk.core.extensions.padding
import com.vk.core.extensions.setThrottledClickAction
import com.vk.core.extensions.toActivity
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.external.miniapp.net.personal.BannerType
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.dto.VkAlertData
import miniapp2.MiniAppBanner

class PersonalBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This block must stay above the property initializers, because they read children and
     * findViewById and Kotlin runs initializers in declaration order. With a root given, inflate
     * returns this view, so the background is set on the banner itself.
     */
    init {
        inflate(context, LayoutIds.vk_view_personal_banner, this)
            .setBackgroundResource(DrawableIds.vk_browser_rounded_background)
    }

    /**
     * The first child of the inflated layout acts as the banner's tap target and has its padding
     * cleared. It is null if the layout has no children, and then no banner tap is bound.
     */
    private val actionView: View? = children.firstOrNull()?.apply {
        padding(0, 0, 0, 0)
    }
    private val titleView = findViewById<TextView>(ViewIds.title)
    private val subtitleView = findViewById<TextView>(ViewIds.subtitle)
    /**
     * The replacer sits inside the icon container and only holds the spot where each bind's image
     * controller view is swapped in.
     */
    private val replacerView = VKReplacerView(
        context = context
    ).also {
        findViewById<FrameLayout>(ViewIds.icon_container).addView(it)
    }
    private val iconView = findViewById<ImageView>(ViewIds.banner_info_icon)

    fun bind(
        personalBanner: MiniAppBanner,
        source: Source,
        clickListener: PersonalBannerClickListener
    ) {
        titleView.text = personalBanner.title
        subtitleView.text = personalBanner.description

        // The URL is chosen by the current superapp theme, and the chosen one may be null.
        val iconUrl = if (SuperappBridges.superappUi.isDarkTheme()) {
            personalBanner.darkIconUrl
        } else {
            personalBanner.lightIconUrl
        }

        val vkImageController = SuperappBridges.superappImage.imageLoader.create(context)
        replacerView.replaceWith(vkImageController.view)
        // When the URL is null, only the tinted placeholder is shown, at a fixed 28 by 28 size.
        // Otherwise size is null and the loader sizes the image.
        vkImageController.load(
            iconUrl,
            VKImageController.ImageParams(
                placeholder = context.tintedDrawable(
                    drawableRes = IconResources.bannerIconPlaceholder,
                    tintAttr = ResourceIds.iconPlaceholderTint
                ),
                size = if (iconUrl == null) Size(28, 28) else null
            )
        )
        bindIcon(
            rulesUrl = personalBanner.rulesUrl,
            infoText = personalBanner.infoText,
            clickListener = clickListener
        )

        // Clearing the listener matters when a view first bound as ACTION_MENU is bound again as
        // BOTTOM_SHEET, because otherwise the old banner action would stay attached.
        if (source == Source.BOTTOM_SHEET) {
            actionView?.setOnClickListener(null)
        } else {
            actionView?.setThrottledClickAction {
                clickListener.onBannerAction(personalBanner.bannerType)
            }
        }
    }

    /**
     * The info icon is made visible and tinted on every bind. A non-empty rulesUrl takes priority
     * over infoText.
     */
    private fun bindIcon(
        rulesUrl: String?,
        infoText: String?,
        clickListener: PersonalBannerClickListener
    ) {
        iconView.visibility = View.VISIBLE
        iconView.setImageDrawable(
            context.tintedDrawable(
                drawableRes = IconResources.infoIcon,
                tintAttr = ResourceIds.infoIconTint
            )
        )
        if (rulesUrl.isNullOrEmpty()) {
            iconView.setThrottledClickAction {
                // The tap handler is set even when infoText is null, in which case a tap does
                // nothing.
                if (infoText != null) {
                    // The alert has an empty title and a single button labelled from the string
                    // resource, and its listener ignores the press.
                    SuperappBridges.superappUiRouter.showAlert(
                        iconView.context.toActivity(),
                        VkAlertData.AlertContent(
                            title = "",
                            text = infoText,
                            button = VkAlertData.AlertButton(
                                context.getString(StringResources.vk_browser_alert_title)
                            )
                        ),
                        PersonalBannerAlertListener()
                    )
                }
            }
        } else {
            iconView.setThrottledClickAction {
                clickListener.onLinkClick(rulesUrl)
            }
        }
    }

    enum class Source {
        BOTTOM_SHEET,
        ACTION_MENU
    }

    interface PersonalBannerClickListener {
        fun onLinkClick(url: String)
        fun onBannerAction(bannerType: BannerType?)
    }
}
