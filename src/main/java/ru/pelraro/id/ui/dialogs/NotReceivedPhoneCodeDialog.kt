/*
 * Shows a bottom sheet of hints for a user whose one-time phone code did not arrive: three text
 * options followed by a button option, built once on first access to items. When the sheet
 * appears, and when closing is requested, it posts a ScreenEvent carrying this class and a code (1
 * on show, 2 on close) to a TransitionVM shared across the phone navigation graph. It then lets
 * the base dialog continue.
 */
package ru.pelraro.id.ui.dialogs

import androidx.navigation.navGraphViewModels

import e.AttrIds

import kn.DialogStrings
import kn.NavigationIds

import ru.pelraro.id.ui.screens.phone.TransitionVM
import ru.pelraro.id.ui.widgets.recycler.ButtonOption
import ru.pelraro.id.ui.widgets.recycler.TextOption

import yn.themeAttrColor

internal class NotReceivedPhoneCodeDialog : BaseBottomSheetDialog() {

    /**
     * Built lazily because getString and requireContext need the fragment attached to a context;
     * later reads of items reuse the same list.
     */
    private val options: List<TextOption> by lazy { buildOptions() }

    override val items: List<TextOption>
        get() = options

    override val isDismissible: Boolean get() = dismissible

    private val dismissible = true

    /**
     * Scoped to the phone navigation graph, so other screens in that graph get the same instance
     * and see the events posted here.
     */
    private val navViewModel: TransitionVM by lazy(::createNavViewModel)

    private fun buildOptions(): List<TextOption> {
        return listOf(
            TextOption(
                getString(DialogStrings.mid_OneTimeCodeHintCheckSMSTitle),
                getString(DialogStrings.mid_OneTimeCodeHintCheckSMSDescription)
            ),
            TextOption(
                getString(DialogStrings.mid_OneTimeCodeHintCheckEmailTitle),
                getString(DialogStrings.mid_OneTimeCodeHintCheckEmailDescription)
            ),
            TextOption(
                getString(DialogStrings.mid_OneTimeCodeHintUseCallModeTitle),
                getString(DialogStrings.mid_OneTimeCodeHintUseCallModeDescription)
            ),
            ButtonOption(
                themeAttrColor(requireContext(), AttrIds.colorSecondary),
                getString(DialogStrings.mid_OneTimeCodeHintTerminalButtonTitle),
                getString(DialogStrings.mid_OneTimeCodeHintTerminalButtonDescription),
                onClose()
            )
        )
    }

    override fun onCloseRequested() {
        navViewModel.events()
            .setValue(TransitionVM.ScreenEvent(this::class.java, 2, null))
        super.onCloseRequested()
    }

    override fun onShown() {
        navViewModel.events()
            .setValue(TransitionVM.ScreenEvent(this::class.java, 1, null))
        super.onShown()
    }

    private fun createNavViewModel(): TransitionVM {
        return navGraphViewModels<TransitionVM>(NavigationIds.graphIdPhone).value
    }
}
