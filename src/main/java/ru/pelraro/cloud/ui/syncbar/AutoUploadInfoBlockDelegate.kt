/*
 * Drives the auto-upload info block from the view model's state while the view lifecycle is
 * RESUMED. Each state that passes the filters goes to UploadStateCollector, which shows the block
 * for Visible and hides it for Hidden. Callers take getAdapter to attach the block's single-row
 * adapter to a list.
 */
package ru.pelraro.cloud.ui.syncbar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewState
import ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewModel

internal class AutoUploadInfoBlockDelegate(viewLifecycleOwner: LifecycleOwner, viewModel: AutoUploadViewModel) {

    private val block: AutoUploadInfoBlock

    init {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the owner returns to RESUMED and is cancelled when it
            // drops below it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only changes of the state type count; a new type is applied once it has held for a second
                viewModel.state
                    .distinctUntilChangedBy { it::class }
                    .debounce { 1000.milliseconds }
                    .collect(UploadStateCollector())
            }
        }

        block = AutoUploadInfoBlockImpl(AutoUploadInfoAdapter())
    }

    fun getAdapter() = block.getAdapter()

    fun isBlockVisible() = block.isVisible()


    companion object;

    private fun showBlock() {
        block.show()
    }

    private fun hideBlock() {
        block.hide()
    }

    private inner class UploadStateCollector : FlowCollector<AutoUploadViewState> {

        override suspend fun emit(value: AutoUploadViewState) {
            // After a restart the same type may arrive again, which is harmless because setVisible
            // returns early on an unchanged flag.
            when (value) {
                is AutoUploadViewState.Hidden -> hideBlock()
                is AutoUploadViewState.Visible -> showBlock()
            }
        }

    }

}
