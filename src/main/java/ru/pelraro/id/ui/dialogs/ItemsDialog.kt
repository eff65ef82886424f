/*
 * Supplies a base items dialog with its list of items and with the password button's visibility.
 */
package ru.pelraro.id.ui.dialogs

import attrs.StyleAttrs
import app.res.ids2.ResourceIds
import ru.pelraro.id.ui.widgets.recycler.LinkTitleContentItem
import ru.pelraro.id.ui.widgets.recycler.TitleContentItem
import com.vk.core.extensions.getAttrColor

/**
 * Information dialog with two fixed items and a license item whose link acts as the other option dialogs' link.
 */
internal class ItemsDialog : BaseItemsDialog() {

    private var expanded: Boolean = false

    /**
     * Built once on first access and then reused; it needs an attached context for the themed link
     * color, so it must not be read before the fragment is attached.
     */
    override val items: List<TitleContentItem> by lazy {
        listOf(
            TitleContentItem(
                getString(ResourceIds.firstItemTitle),
                getString(ResourceIds.firstItemText)
            ),
            TitleContentItem(
                getString(ResourceIds.secondItemTitle),
                getString(ResourceIds.secondItemText)
            ),
            LinkTitleContentItem(
                requireContext().getAttrColor(StyleAttrs.linkColor),
                getString(ResourceIds.licenseTitle),
                getString(ResourceIds.licenseText),
                createLinkAction(this)
            )
        )
    }

    /**
     * Follows expanded, which starts false, so at that value the button is reported hidden.
     */
    override val passwordButtonVisible: Boolean get() = expanded
}
