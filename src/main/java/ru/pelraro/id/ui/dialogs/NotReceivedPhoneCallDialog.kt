package ru.pelraro.id.ui.dialogs

import androidx.navigation.navGraphViewModels
import e.AttrIds
import kn.DialogStrings
import kn.NavigationIds
import ru.pelraro.id.ui.screens.phone.TransitionVM
import ru.pelraro.id.ui.widgets.recycler.ButtonOption
import ru.pelraro.id.ui.widgets.recycler.TextOption
import yn.ThemeAttrResolver

/**
 * Bottom-sheet dialog listing a title item and one close button, with text from DialogStrings
 * resources. When shown, it posts an event carrying its own class to the TransitionVM shared
 * across the navigation graph.
 */
class NotReceivedPhoneCallDialog : BaseBottomSheetDialog() {
    /**
     * The view model is looked up lazily, so the lookup happens only on first use, once the
     * fragment is attached.
     */
    private val navViewModel by lazy { navGraphViewModels<TransitionVM>(NavigationIds.navGraph).value }
    /**
     * The list needs a context, so it is built on first access, and later getItems calls return
     * the same list.
     */
    private val items: List<TextOption> by lazy {
        val titleOption = TextOption(
            title = getString(DialogStrings.titleRes),
            description = getString(DialogStrings.subtitleRes)
        )
        val button = ButtonOption(
            accentColor = ThemeAttrResolver.resolve(requireContext(), AttrIds.accentColor),
            title = getString(DialogStrings.buttonTitleRes),
            description = getString(DialogStrings.buttonSubtitleRes),
            buttonAction = DialogHelper.closeAction(this)
        )

        return@lazy listOf(titleOption, button)
    }

    override fun getItems(): List<TextOption> {
        return items
    }

    override fun isCallReceived() = false

    override fun onDialogShown() {
        // The event is posted before the base class handles the dialog being shown.
        navViewModel.events().post(TransitionVM.Event(NotReceivedPhoneCallDialog::class.java, 1, null))
        super.onDialogShown()
    }
}
