/*
 * Shows a bottom sheet with three explanatory items and one link item, and offers two choices.
 * Each choice posts a TransitionVM.Result, tagged with this class and its option number 1 or 2, to
 * a view model owned by the transition graph's back stack entry. It then runs the base dialog's
 * handler for that option. Because hasSecondOption is true, both hasSecondOption() and
 * passwordButtonVisible report true.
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

class ExtendedOptionsDialog : BaseItemsDialog() {

    // View model shared through the back stack entry of the navigation graph
    private val viewModel by lazy {
        val dialog = this
        val navGraphId = ResId.transitionGraph
        // Looked up only when the view model is first used. getBackStackEntry throws if the
        // transition graph is not on the back stack, so the dialog has to live inside that graph.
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
     * Feeds both hasSecondOption() and passwordButtonVisible, so this dialog reports a second
     * option and a visible password button.
     */
    private val hasSecondOption = true
    /**
     * The JVM name avoids a clash with getOptions(). The four items are built once, on first read,
     * after the fragment is attached, since requireContext is called.
     */
    @get:JvmName("optionsLazy")
    private val options by lazy {
        listOf(
            TitleContentItem(
                getString(ResourceIds.extendedFirstTitle),
                getString(ResourceIds.extendedFirstText),
            ),
            TitleContentItem(
                getString(ResourceIds.extendedSecondTitle),
                getString(ResourceIds.extendedSecondText),
            ), TitleContentItem(
                getString(ResourceIds.extendedThirdTitle),
                getString(ResourceIds.extendedThirdText),
            ), LinkTitleContentItem(
                color = ThemeColors.resolveColor(requireContext(), StyleAttrs.linkColor),
                title = getString(ResourceIds.extendedLinkTitle),
                content = getString(ResourceIds.extendedLinkText),
                action = createLinkAction(this)
            )
        )
    }

    override val items: List<TitleContentItem> get() = getOptions()

    override val passwordButtonVisible: Boolean get() = hasSecondOption()

    override fun hasSecondOption(): Boolean {
        return hasSecondOption
    }

    override fun getOptions(): List<TitleContentItem> {
        return options
    }

    override fun onFirstOptionSelected() {
        // Posted before the base handler runs; the fields are the source class, option number 1
        // and a null third value.
        viewModel.getResults().postValue(
            TransitionVM.Result(
                ExtendedOptionsDialog::class.java,
                1,
                null
            )
        )
        super.onFirstOptionSelected()
    }

    override fun onSecondOptionSelected() {
        // Same shape as the first option, but with number 2, so listeners can tell the two choices
        // apart.
        viewModel.getResults().postValue(
            TransitionVM.Result(ExtendedOptionsDialog::class.java, 2, null)
        )
        super.onSecondOptionSelected()
    }
}
