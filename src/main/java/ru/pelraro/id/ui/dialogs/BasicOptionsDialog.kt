/*
 * Shows a bottom sheet with one explanatory item and one link item, and offers a single choice.
 * Picking that choice posts a result to a TransitionVM owned by the transition graph's back stack
 * entry, tagged with this class and option 1, then runs the base dialog's handler. The base class
 * reads the list through items and getOptions, and reads whether the password button shows through
 * passwordButtonVisible.
 */
package ru.pelraro.id.ui.dialogs

import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.findNavController
import attrs.StyleAttrs
import res.ResId
import app.res.ids2.ResourceIds
import ru.pelraro.id.ui.screens.phone.TransitionVM
import ru.pelraro.id.ui.widgets.recycler.LinkTitleContentItem
import ru.pelraro.id.ui.widgets.recycler.TitleContentItem
import theme.ThemeColors

class BasicOptionsDialog : BaseItemsDialog() {

    // View model shared through the back stack entry of the navigation graph
    private val viewModel by lazy {
        val dialog = this
        val navGraphId = ResId.transitionGraph
        // Resolved only on first use of the view model. getBackStackEntry throws if the transition
        // graph is not on the back stack, so this dialog must be opened inside that graph.
        val backStackEntry by lazy {
            dialog.findNavController().getBackStackEntry(navGraphId)
        }
        dialog.createViewModelLazy(
            TransitionVM::class,
            { backStackEntry.viewModelStore },
            { backStackEntry.defaultViewModelCreationExtras },
            { backStackEntry.defaultViewModelProviderFactory }
        ).value
    }
    /**
     * Renames the JVM getter so it does not clash with getOptions() below. The list is built once,
     * on first read, and needs the fragment attached because it calls requireContext.
     */
    @get:JvmName("optionsLazy")
    private val options by lazy {
        listOf(
            TitleContentItem(
                getString(ResourceIds.basicTitle),
                getString(ResourceIds.basicText),
            ),
            LinkTitleContentItem(
                color = ThemeColors.resolveColor(requireContext(), StyleAttrs.linkColor),
                title = getString(ResourceIds.basicLinkTitle),
                content = getString(ResourceIds.basicLinkText),
                action = createLinkAction(this)
            )
        )
    }
    /**
     * Read by both hasSecondOption() and passwordButtonVisible, so here neither a second option
     * nor the password button is reported.
     */
    private val hasSecondOption = false

    override val items: List<TitleContentItem> get() = getOptions()

    override val passwordButtonVisible: Boolean get() = hasSecondOption()

    override fun hasSecondOption(): Boolean {
        return hasSecondOption
    }

    override fun getOptions(): List<TitleContentItem> {
        return options
    }

    override fun onFirstOptionSelected() {
        // The result names this dialog class and option number 1, with a null third field, so a
        // listener on the shared view model can tell which dialog and which choice produced it.
        viewModel.getResults().postValue(TransitionVM.Result(BasicOptionsDialog::class.java, 1, null))
        super.onFirstOptionSelected()
    }
}
