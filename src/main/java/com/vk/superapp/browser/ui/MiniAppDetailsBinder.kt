/*
 * Fills a mini app's install sheet and its error placeholder, implementing AppInstallView.
 * showInstallDialog looks up each child view by id and skips any that are missing. It hands each
 * section to a private helper in the companion: cover, friends stack, photo strip, expandable
 * description, legal cell and terms text. The terms controller and a disposable are the only state
 * kept between calls. A new bind detaches or disposes the previous one first, and onDestroyView
 * releases both. showError chooses between a placeholder layout for
 * ApplicationNotAvailableException and a generic layout with a retry button for every other error.
 */
package com.vk.superapp.browser.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browser.AppInstallView
import app.icons.IconResources
import app.resids.ResourceIds
import app.ui.theme5.ThemeColors
import com.vk.auth.terms.TermsTextController
import com.vk.core.extensions.getPluralString
import com.vk.core.extensions.setIconPadding
import com.vk.core.extensions.setVisibleOrGone
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKReplacerView
import com.vk.core.util.ScreenUtils
import com.vk.core.util.dp
import com.vk.core.view.components.cell.VkCell
import com.vk.core.view.components.divider.VkSeparator
import com.vk.core.view.components.text.VkText
import com.vk.core.view.components.text.expandable.VkExpandableText
import com.vk.core.view.components.userstack.VkUserStack
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.DrawableSources
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.IconTint2
import com.vk.external.miniapp.net.app.WebApiApplication
import com.vk.external.miniapp.net.app.WebAppPlaceholderInfo
import com.vk.external.miniapp.net.app.WebFriendsUseApp
import com.vk.external.miniapp.net.app.WebLegalInfo
import com.vk.external.miniapp.net.app.WebPhoto
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.error.ApplicationNotAvailableException
import com.vk.typography.Fonts
import io.reactivex.rxjava3.disposables.Disposable
import legal.sheet.LegalInfoSheet
import resources.ButtonMetrics
import resources.StringRes
import resources.ViewIds
import textsource.TextSource
import ui.lists.PhotoAdapter

class MiniAppDetailsBinder : AppInstallView {
    /**
     * Kept across calls so a rebind or onDestroyView can dispose it; it is reset to null after
     * each dispose.
     */
    private var disposable: Disposable? = null
    /**
     * Controller currently attached to the terms text view; replaced on every bindTermsText call.
     */
    private var termsController: TermsTextController? = null

    /**
     * Builds the terms line as HTML by filling the policies format with the terms and privacy
     * policy values of info, passing null for both when info or its policies are null; tapped
     * links go to openLink.
     */
    private fun bindTermsText(textView: VkText, info: WebLegalInfo?, linkColorAttr: Int) {
        val context = textView.context

        // Detach the old controller before creating a new one, so a rebind never leaves two
        // controllers on the same text view.
        termsController?.detach()

        val textColor = ThemeColors.resolveThemeColor(context, ResourceIds.termsTextColor)
        val linkColor = ThemeColors.resolveThemeColor(context, linkColorAttr)

        termsController = TermsTextController(
            authorizedMode = false,
            linkColorInt = linkColor,
            textColorInt = textColor
        ) { href ->
            openLink(textView, href)
        }.also {
            it.attachTo(textView)
            it.setHtmlText(
                textView.context.getString(
                    StringRes.policiesFormat,
                    info?.policies?.terms,
                    info?.policies?.privacyPolicy
                )
            )
        }
    }

    override fun showInstallDialog(
        view: View,
        app: WebApiApplication?,
        onInstallButton: () -> Unit,
        onCancelButton: () -> Unit
    ) {
        // A null app binds nothing, so the views keep whatever an earlier call set.
        if (app == null) return

        // Every lookup is null-safe: a layout that lacks an id simply skips that section.
        view.findViewById<View>(ViewIds.installButton)?.setOnClickListener { onInstallButton() }
        view.findViewById<AppCompatImageView>(ViewIds.cancelButton)?.setOnClickListener { onCancelButton() }
        view.findViewById<VkText>(ViewIds.appTitle)?.text = app.title
        view.findViewById<VkText>(ViewIds.toolbarTitle)?.text = app.title
        view.findViewById<VkText>(ViewIds.appMeta)?.applyMetaSubtitle(app)
        // Drop any earlier subscription before rebinding.
        disposable?.dispose()
        disposable = null
        SuperappBridges.superappHostCh
        // The cover URL is taken from the size chosen for coverSizePx (96dp); a blank URL leaves
        // the cover container as it was.
        val coverUrl = app.cover.getSizeForWidth(coverSizePx).url
        if (coverUrl.isNotBlank()) {
            // A new image controller is created on each bind; its view replaces the container's
            // content, and then the load starts with corner radius 16, not circular.
            val controller = SuperappBridges.superappImage.imageLoader.create(view.context)
            view.findViewById<VKReplacerView>(ViewIds.coverContainer)?.setContent(
                view = controller.view
            )
            controller.load(coverUrl, VKImageController.ImageParams(cornerRadius = 16f, isCircle = false))
        }

        // Avatars are requested at spacingPx (16dp).
        view.findViewById<VkUserStack>(ViewIds.friendsStack)?.apply {
            setSize(VkUserStack.Size.Small)
            bindFriends(this, app.friendsUseApp, spacingPx)
        }
        // The separator is shown only when there are no photos
        view.findViewById<VkSeparator>(ViewIds.photosSeparator)?.let { separator ->
            val photos = app.photos
            separator.setVisibleOrGone(photos.isNullOrEmpty())
        }
        bindPhotos(view, app.photos, corner = 8f)

        // The description is hidden when the app has none.
        view.findViewById<VkExpandableText>(ViewIds.descriptionText)?.applyExpandableDescription(app)

        // The legal cell appears only when the app's legal info has a company name.
        view.findViewById<VkCell>(ViewIds.legalInfoCell)?.let {
            bindLegalCell(it, app.legalInfo, IconResources.legalInfoIcon, ResourceIds.legalIconTint)
        }

        view.findViewById<VkText>(ViewIds.termsText)?.let {
            bindTermsText(it, app.legalInfo, ResourceIds.termsLinkColor)
        }
    }

    override fun showError(view: View, error: Throwable, onCloseButton: () -> Unit) {
        val content = view.findViewById<View>(ViewIds.errorRoot)
        val close = view.findViewById<View>(ViewIds.errorCloseButton)

        val icon = view.findViewById<ImageView>(ViewIds.errorIcon)
        val title = view.findViewById<TextView>(ViewIds.errorTitle)
        val text = view.findViewById<TextView>(ViewIds.errorSubtitle)
        val retry = view.findViewById<View>(ViewIds.errorRetryButton)

        // Placeholder branch: the icon follows the reason, and the title and subtitle are shown
        // only when they are not blank.
        if (error is ApplicationNotAvailableException) {
            val info = error.placeholderInfo
            val hasTitle = info.title.isNotBlank()
            val hasSubtitle = info.subtitle.isNotBlank()
            val iconRes = when (info.reason) {
                WebAppPlaceholderInfo.Reason.NOT_AVAILABLE -> IconResources.notAvailableIcon
                WebAppPlaceholderInfo.Reason.UNKNOWN -> IconResources.unknownIcon
                WebAppPlaceholderInfo.Reason.BLOCKED -> IconResources.blockedIcon
            }
            icon?.setImageResource(iconRes)

            // Padding is 12dp when there is a title, 4dp when there is only a subtitle, and 12dp
            // when both are blank; for example, a blank title with a subtitle gives 4dp.
            icon?.setIconPadding(
                when {
                    hasTitle -> ScreenUtils.dpToPx(12)
                    hasSubtitle -> ScreenUtils.dpToPx(4)
                    else -> ScreenUtils.dpToPx(12)
                }
            )
            title?.setVisibleOrGone(hasTitle)
            title?.text = info.title
            text?.setVisibleOrGone(hasSubtitle)
            text?.text = info.subtitle

            // Here retry is hidden and close is shown and wired to onCloseButton. The generic
            // branch does the reverse and sets no retry listener in this method.
            retry?.setVisibleOrGone(false)

            close?.setVisibleOrGone(true)
            close?.setOnClickListener { onCloseButton() }
        } else {
            icon?.setImageResource(IconResources.unknownIcon)
            icon?.setIconPadding(ScreenUtils.dpToPx(12))
            title?.setVisibleOrGone(true)
            title?.setText(StringRes.fallbackError)
            text?.setVisibleOrGone(false)
            retry?.setVisibleOrGone(true)
            close?.setVisibleOrGone(false)
        }

        // In both branches, tapping the error root also calls onCloseButton.
        content?.setOnClickListener { onCloseButton() }
    }

    /**
     * Releases both pieces of per-view state so nothing stays attached after the view is gone.
     */
    override fun onDestroyView() {
        disposable?.dispose()
        disposable = null
        termsController?.detach()
    }

    companion object {
        private val coverSizePx = 96.dp
        private val spacingPx = 16.dp

        private fun openLink(view: AppCompatTextView, href: String) {
            SuperappBridges.superappLinksBridge.handleUrl(view.context, href)
        }

        /**
         * The strip is hidden when there are no photos. The first size of the first photo decides
         * the orientation: horizontal when width > height. On a phone, a horizontal photo gives
         * bigSize 160dp, so the adapter gets 320dp and 160dp; a vertical photo gives 328dp, so it
         * gets 164dp and 328dp. Tablets use 300dp or 600dp in the same way.
         */
        private fun bindPhotos(
            container: View,
            photos: List<WebPhoto>?,
            corner: Float,
        ) = container.findViewById<RecyclerView>(ViewIds.photosList)?.apply view@{
            setVisibleOrGone(!photos.isNullOrEmpty())
            if (photos.isNullOrEmpty()) return@apply
            val isTablet = ScreenUtils.isTablet(context)
            val isHorizontalPhotos = photos.first().sizes.items.first().run { width > height }

            val bigSize =
                if (!isTablet && isHorizontalPhotos) 160.dp
                else if (!isTablet && !isHorizontalPhotos) 328.dp
                else if (isTablet && isHorizontalPhotos) 300.dp
                else 600.dp

            val photoAdapter =
                PhotoAdapter(if (isHorizontalPhotos) bigSize * 2 else bigSize / 2, bigSize, corner)
            // The strip scrolls horizontally in normal (not reversed) order.
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = photoAdapter
            photoAdapter.setItems(photos)
        }

        /**
         * The cell is hidden unless companyName is non-empty. Both a tap on the cell and its right
         * icon button open the same legal details sheet.
         */
        private fun bindLegalCell(
            container: VkCell,
            legalInfo: WebLegalInfo?,
            iconModel: Int,
            iconTintColor: Int,
        ) {
            container.setVisibleOrGone(!legalInfo?.companyName.isNullOrEmpty())
            if (legalInfo == null || legalInfo.companyName.isNullOrEmpty()) return

            container.setOnClickListener { container.showLegalDetails(legalInfo) }
            // The title is the company name and the subtitle is a fixed string resource.
            legalInfo.companyName?.let {
                container.setMiddle(
                    VkCell.Middle.create(
                        VkCell.Middle.Title(TextSource.fromText(it)),
                        VkCell.Middle.Subtitle(TextSource.fromRes(StringRes.legalSubtitle))
                    )
                )
            }
            container.setRight(
                VkCell.Right.create(
                    button = VkCell.Right.Button.Icon(
                        IconModel.of(DrawableSources.fromRes(iconModel)),
                        IconTint2.Attr.of(IconTint2.fromAttr(iconTintColor)),
                        text = TextSource.fromRes(StringRes.legalDetailsButton),
                        onClick = { container.showLegalDetails(legalInfo) }
                    )
                )
            )
        }

        /**
         * Opens a new sheet with the cell's context on each tap.
         */
        private fun VkCell.showLegalDetails(legalInfo: WebLegalInfo) {
            LegalInfoSheet(context).show(legalInfo)
        }

        /**
         * The stack is hidden when friendsUse is null. Otherwise it shows the title and at most
         * the first three users. Users with no avatar at imageSize are dropped, so fewer than
         * three avatars can appear.
         */
        private fun bindFriends(
            userStack: VkUserStack,
            friendsUse: WebFriendsUseApp?,
            imageSize: Int,
        ) {
            userStack.setVisibleOrGone(friendsUse != null)
            if (friendsUse == null) return

            userStack.text = TextSource.fromText(friendsUse.title)
            val list = friendsUse.users.take(3)
                .mapNotNull { it.profile.getAvatarSize(imageSize)?.url }

            SuperappBridges.superappImage.bindUserStack(
                vkUserStackView = userStack,
                context = userStack.context,
                userStackAvatarsUrls = list
            )
        }

        /**
         * With a description, the text collapses to 4 lines behind a gradient with an expand
         * button. With null, the text is set to null and hidden, and collapse settings from an
         * earlier bind stay unchanged.
         */
        private fun VkExpandableText.applyExpandableDescription(app: WebApiApplication) {
            val description = app.description
            val expandText = TextSource.fromRes(StringRes.expandButtonText)
            val expandTypeface = ResourcesCompat.getFont(context, Fonts.regular)
            val gradientAttrRes = ResourceIds.descriptionGradientColor
            val expandButton = VkExpandableText.ExpandButton(
                text = expandText,
                textColor = ColorSource.fromAttr(ResourceIds.expandButtonColor),
                typeface = expandTypeface
            )

            setText(description)
            setVisibleOrGone(description != null)

            if (description != null) {
                maxCollapsedLines = 4
                setGradientColorAttrRes(gradientAttrRes)
                this.expandButton = expandButton
            }
        }

        /**
         * Builds "genre · count". Integer division truncates: 2_500_000 members gives the millions
         * format with 2, and 15_400 gives the thousands format with 15. 999 uses the plural string
         * for 999.
         */
        private fun TextView.applyMetaSubtitle(app: WebApiApplication) {
            val usersCount = app.membersCount
            val usersCountText = when {
                usersCount >= 1_000_000 -> context.getString(
                    StringRes.millionsFormat,
                    usersCount / 1_000_000
                )

                usersCount >= 1_000 -> context.getString(
                    StringRes.thousandsFormat,
                    usersCount / 1_000
                )

                else -> context.getPluralString(ButtonMetrics.pluralRes, usersCount)
            }
            text = buildString {
                append(app.genre)
                append(" · ")
                append(usersCountText)
            }
        }
    }
}
