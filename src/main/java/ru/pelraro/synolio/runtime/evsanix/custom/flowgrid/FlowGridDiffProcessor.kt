/*
 * Applies list-diff payloads for one flow grid. onDiffReceived parses the JSON and hands the work
 * to the adapter's main-thread runner. applyDiff then writes any added card variables, builds the
 * new list, computes the DiffUtil result and pushes it to the adapter. A diff that arrives during
 * a drag is dropped, not queued.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.flowgrid

import androidx.recyclerview.widget.DiffUtil
import ru.pelraro.synolio.evsanix.attribute.flowgrid.ListDiff
import ru.pelraro.synolio.internal.evsanix.buildNewItems
import ru.pelraro.synolio.logger.SynolioLogger
import ru.pelraro.synolio.logger.inner
import ru.pelraro.synolio.runtime.evsanix.CardVariableWriter
import ru.pelraro.synolio.runtime.evsanix.CardVariablesJson
import ru.pelraro.synolio.runtime.evsanix.custom.FlowGridActionListener

/**
 * Applies a [ListDiff] payload to a [FlowGridAdapter] instance via [DiffUtil].
 * [gridId] identifies the target grid.
 */
internal class FlowGridDiffProcessor(
    logger: Lazy<SynolioLogger>,
    override val gridId: String,
    private val adapter: FlowGridAdapter,
    private val cardVariables: CardVariableWriter?,
) : FlowGridActionListener {
    /**
     * Tagged logger, resolved only on first use.
     */
    private val logger: SynolioLogger by lazy { logger.value.inner(LOG_TAG) }
    private val cardVariablesJson = CardVariablesJson()

    override fun onDiffReceived(diffJson: String, addedVariablesJson: String?): Boolean {
        // A true result only means the diff was scheduled; applyDiff can still drop it.
        if (adapter.isCurrentlyDragging) {
            logger.w("Skipping diff while drag is in progress for grid $gridId")
            return false
        }

        // Malformed JSON is logged and reported as false rather than thrown.
        val diff = runCatching { ListDiff.fromJson(diffJson) }
            .onFailure { logger.e("Error parsing diff for grid $gridId", it) }
            .getOrNull() ?: return false

        adapter.runOnMain { applyDiff(diff, addedVariablesJson) }
        return true
    }

    private fun applyDiff(diff: ListDiff, addedVariablesJson: String?) {
        if (diff.operations.isEmpty()) {
            logger.w("Diff for grid $gridId carries no operations")
            return
        }

        // Checked again because runOnMain may defer the block, and a drag may have begun in
        // between.
        if (adapter.isCurrentlyDragging) {
            logger.w("Skipping diff while drag is in progress for grid $gridId")
            return
        }

        // Variables are written before the list changes, so they are in place before the dispatch
        // rebinds any view.
        updateVariables(addedVariablesJson)

        val oldItems = adapter.currentItems
        val newItems = diff.buildNewItems(oldItems) { it }
        val callback = FlowGridDiffCallback(oldItems, newItems)
        val diffResult = DiffUtil.calculateDiff(callback)
        // The adapter must hold the new list before dispatchUpdatesTo fires its notify calls,
        // since RecyclerView then reads counts and binds positions against it.
        adapter.updateItems(newItems)
        diffResult.dispatchUpdatesTo(adapter)
    }

    fun updateVariables(variablesJson: String?) {
        // A no-op when the grid has no variable writer or no variables were sent.
        if (cardVariables == null || variablesJson == null) return
        cardVariablesJson.write(variablesJson, cardVariables)
    }

    private companion object {
        private const val LOG_TAG = "FlowGridDiffProcessor"
    }
}
