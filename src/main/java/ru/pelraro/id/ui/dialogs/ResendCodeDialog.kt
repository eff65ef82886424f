/*
 * Concrete resend-code dialog with the password option shown. It lists three title/message items
 * plus a link item in the accent colour, whose action restarts MailId through createResendAction.
 */
package ru.pelraro.id.ui.dialogs

import attrs.StyleAttrs
import com.vk.core.extensions.resolveColor
import app.res.ids2.ResourceIds
import ru.pelraro.id.ui.widgets.recycler.LinkTitleContentItem
import ru.pelraro.id.ui.widgets.recycler.TitleContentItem

class ResendCodeDialog : BaseItemsDialog() {

    override val passwordButtonVisible: Boolean = true

    /**
     * Lazy because getString and requireContext need an attached fragment. The first read happens
     * when onViewCreated calls getOptions, and the same list is reused after that.
     */
    override val items: List<TitleContentItem> by lazy { createItems() }

    private fun createItems(): List<TitleContentItem> {
        return listOf(
            TitleContentItem(
                getString(ResourceIds.title1),
                getString(ResourceIds.message1)
            ),
            TitleContentItem(
                getString(ResourceIds.title2),
                getString(ResourceIds.message2)
            ),
            TitleContentItem(
                getString(ResourceIds.title3),
                getString(ResourceIds.message3)
            ),
            LinkTitleContentItem(
                requireContext().resolveColor(StyleAttrs.accentColor),
                getString(ResourceIds.linkContent),
                getString(ResourceIds.linkTag),
                createResendAction()
            )
        )
    }
}
