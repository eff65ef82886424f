/*
 * Shared base for picker custom views. Each picker is wrapped in a FrameLayout host, and per-host
 * state sits in a weak map: the factory and theme the picker was built with, plus a
 * PickerSelection. Both createView and updateView parse props through the policy and call
 * applyParams. applyParams rebuilds the picker when the host is empty, the dark flag changed or a
 * different factory instance is active; otherwise it asks the factory to update the existing
 * child. updateView also routes selections to the current writer and reports the applied
 * selection.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import java.util.WeakHashMap

import ru.pelraro.synolio.runtime.evsanix.CustomViewCreateParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewUpdateParams
import ru.pelraro.synolio.runtime.evsanix.PickerPolicy
import ru.pelraro.synolio.runtime.evsanix.PickerSelection
import ru.pelraro.synolio.runtime.ui.CustomViewFactories
import ru.pelraro.synolio.services.context.ContextTheme
import ru.pelraro.synolio.services.context.isDark
import ru.pelraro.synolio.utils.isSystemDarkMode

/**
 * Shared shell for picker-style custom views. Concrete providers only describe picker-specific
 * parts: policy, factory access, and view factory calls.
 */
internal abstract class PickerProvider<Params : Any, Selection : Any, Factory>(
    private val policy: PickerPolicy<Params, Selection>,
    private val factories: () -> CustomViewFactories,
) : CustomViewProvider {
    /**
     * The selection lives as long as the host, so its onSelected callback stays the same across
     * rebuilds.
     */
    private class PickerState<S : Any, F>(
        var factory: F? = null,
        var isDarkTheme: Boolean = false,
        val selection: PickerSelection<S> = PickerSelection(),
    )

    /**
     * Weak keys let discarded hosts and their state be collected.
     */
    private val states = WeakHashMap<View, PickerState<Selection, Factory>>()

    /**
     * Final, so subclasses only supply the abstract hooks below.
     */
    final override fun createView(params: CustomViewCreateParams): View {
        val view = FrameLayout(params.context)
        val state = PickerState<Selection, Factory>()
        states[view] = state
        applyParams(
            view = view,
            state = state,
            params = policy.params(params.props),
            theme = params.theme,
        )
        return view
    }

    final override fun updateView(
        view: View,
        params: CustomViewUpdateParams,
    ) {
        if (view !is ViewGroup) return
        // Fresh state has a null factory, so the following applyParams always rebuilds the child.
        val state = states.getOrPut(view) { PickerState() }
        val parsedParams = policy.params(params.props)

        val writer = params.writer
        // Replaced on every update so selections go to the latest writer. createView sets no
        // writer.
        state.selection.write = { value -> policy.writeSelection(writer, value) }

        applyParams(view, state, parsedParams, params.theme)
        // Runs after applyParams, so the picker already reflects the new params when the selection
        // is reported.
        state.selection.reportAppliedSelectionEvenWhenUnchanged(policy.appliedSelection(parsedParams))
    }

    protected abstract fun activeFactory(factories: CustomViewFactories): Factory

    protected abstract fun createPicker(
        factory: Factory,
        context: Context,
        params: Params,
        isDarkTheme: Boolean,
        onSelected: (Selection) -> Unit,
    ): View

    protected abstract fun updatePicker(
        factory: Factory,
        view: View,
        params: Params,
    )

    private fun applyParams(
        view: ViewGroup,
        state: PickerState<Selection, Factory>,
        params: Params,
        theme: ContextTheme?,
    ) {
        val factory = activeFactory(factories())
        val isDarkTheme = theme.isDark(view.context.isSystemDarkMode())

        // The factory check uses identity, so an equal but distinct instance still rebuilds.
        // Example: a switch from light to dark theme flips isDarkTheme and recreates the picker.
        if (view.childCount == 0 || state.isDarkTheme != isDarkTheme || state.factory !== factory) {
            view.removeAllViews()
            state.isDarkTheme = isDarkTheme
            state.factory = factory

            val pickerView = createPicker(
                factory = factory,
                context = view.context,
                params = params,
                isDarkTheme = isDarkTheme,
                onSelected = state.selection.onSelected,
            )
            view.addView(
                pickerView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // A freshly created picker already has these params, so no update call follows.
            return
        }

        // Child 0 is the picker, since each rebuild clears the host and adds exactly one view.
        updatePicker(
            factory = factory,
            view = view.getChildAt(0),
            params = params,
        )
    }
}
