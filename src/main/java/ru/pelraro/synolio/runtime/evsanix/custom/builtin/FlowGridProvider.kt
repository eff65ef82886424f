/*
 * Backs the FlowGrid custom view with a FlowGridRecyclerView and keeps per-view state in a weak
 * map keyed by the view. createView records the children. updateView reads the grid id, items,
 * width, variables and drag settings from props, and rebuilds the adapter only when the id or
 * items change or no adapter is attached. Each rebuild registers a FlowGridDiffProcessor with the
 * session action handler for that grid id. releaseView unregisters it and detaches the adapter, so
 * a later update attaches a fresh one.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import android.view.View

import java.util.WeakHashMap

import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.evsanix.CardVariableWriter
import ru.pelraro.synolio.runtime.evsanix.CardVariablesJson
import ru.pelraro.synolio.runtime.evsanix.CustomViewChildren
import ru.pelraro.synolio.runtime.evsanix.CustomViewCreateParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseHandler
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewUpdateParams
import ru.pelraro.synolio.runtime.evsanix.custom.flowgrid.FlowGridAdapter
import ru.pelraro.synolio.runtime.evsanix.custom.flowgrid.FlowGridDiffProcessor
import ru.pelraro.synolio.runtime.evsanix.custom.flowgrid.FlowGridDragCallback
import ru.pelraro.synolio.runtime.ui.SessionActionHandler
import ru.pelraro.synolio.runtime.ui.flowgrid.FlowGridRecyclerView
import ru.pelraro.synolio.spec.BuiltInCustomViews

/**
 * Runtime provider for Synolio's built-in FlowGrid custom view.
 */
internal class FlowGridProvider(
    logger: Lazy<SynolioLogger>,
    private val actionHandler: SessionActionHandler,
) : CustomViewProvider, CustomViewReleaseHandler {
    /**
     * Scoped under LOG_TAG and built lazily, so the passed logger is not resolved until first use.
     */
    private val logger by lazy { logger.value.inner(LOG_TAG) }
    private val cardVariablesJson = CardVariablesJson()
    /**
     * Weak keys let a discarded grid view and its state be collected even if releaseView is never
     * called.
     */
    private val states = WeakHashMap<View, GridState>()

    private class GridState(
        val children: CustomViewChildren,
    ) {
        // Id whose diff processor is currently registered. It is null before the first adapter is
        // attached and after release.
        var gridId: String? = null
        // Last applied items and variables strings, compared on each update to skip repeated work.
        var itemsJson: String? = null
        var variablesJson: String? = null
    }

    override fun createView(params: CustomViewCreateParams): View {
        return FlowGridRecyclerView(params.context).also { gridView ->
            states[gridView] = GridState(children = params.children)
        }
    }

    override fun releaseView(
        view: View,
        params: CustomViewReleaseParams,
    ) {
        val gridView = view as? FlowGridRecyclerView ?: return
        states[view]?.let { state ->
            state.gridId?.let(actionHandler::unregisterListener)
            state.gridId = null
        }
        gridView.adapter = null
    }

    override fun updateView(
        view: View,
        params: CustomViewUpdateParams,
    ) {
        val gridView = view as? FlowGridRecyclerView ?: return
        // A view not made by createView gets state with no children.
        val state = states.getOrPut(view) { GridState(children = CustomViewChildren(emptyList())) }
        val gridId = params.props.string(BuiltInCustomViews.FlowGrid.ID).orEmpty()
        // Without an id nothing below runs, not even the width or drag settings.
        if (gridId.isEmpty()) return

        val itemsJson = params.props.string(BuiltInCustomViews.FlowGrid.INITIAL_ITEMS).orEmpty()
        gridView.setWidthInCells(params.props.int(BuiltInCustomViews.FlowGrid.WIDTH_IN_CELLS) ?: DEFAULT_WIDTH_IN_CELLS)

        // A new grid id forgets the old variables, so the same variables string is written again
        // for the new grid.
        if (state.gridId != gridId) {
            state.variablesJson = null
        }

        // Example: after release, gridId and adapter are both null, so the next update with id "a"
        // attaches a new adapter. A later update with the same id and items keeps the existing
        // adapter.
        if (state.gridId != gridId || state.itemsJson != itemsJson || gridView.adapter == null) {
            attachAdapter(gridView, state, gridId, itemsJson, params.cardVariables)
        }

        val variablesJson = params.props.string(BuiltInCustomViews.FlowGrid.INITIAL_VARIABLES)
        // The string is recorded even when there is no card variable writer, so it is not written
        // again until it changes.
        if (variablesJson != null && state.variablesJson != variablesJson) {
            state.variablesJson = variablesJson
            params.cardVariables?.let { cardVariables ->
                cardVariablesJson.write(variablesJson, cardVariables)
            }
        }

        // Dragging defaults to allowed. Missing callback props are passed on as null.
        gridView.setAllowDragging(params.props.boolean(BuiltInCustomViews.FlowGrid.ALLOW_DRAGGING)
            ?: DEFAULT_ALLOW_DRAGGING)
        gridView.setOnDragStartedCallback(params.props.string(BuiltInCustomViews.FlowGrid.ON_DRAG_STARTED_CALLBACK))
        gridView.setOnDragStoppedCallback(params.props.string(BuiltInCustomViews.FlowGrid.ON_DRAG_STOPPED_CALLBACK))
    }

    private fun attachAdapter(
        gridView: FlowGridRecyclerView,
        state: GridState,
        gridId: String,
        itemsJson: String,
        cardVariables: CardVariableWriter?,
    ) {
        // The old listener is removed first, so each view keeps at most one registered diff
        // processor. The adapter always uses the children captured at creation.
        state.gridId?.let(actionHandler::unregisterListener)
        val adapter = FlowGridAdapter(state.children)
        adapter.setItems(itemsJson)
        adapter.setDragCallback(FlowGridDragCallback(actionHandler))
        gridView.adapter = adapter
        state.gridId = gridId
        state.itemsJson = itemsJson
        // The processor shares the new adapter and takes this update's card variable writer, so
        // later diffs for gridId reach this grid.
        actionHandler.registerListener(
            FlowGridDiffProcessor(
                logger = lazy { logger },
                gridId = gridId,
                adapter = adapter,
                cardVariables = cardVariables,
            ),
        )
    }

    private companion object {
        private const val DEFAULT_ALLOW_DRAGGING: Boolean = true
        private const val DEFAULT_WIDTH_IN_CELLS: Int = 2
        private const val LOG_TAG: String = "FlowGridProvider"
    }
}
