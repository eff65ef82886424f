/*
 * Relays FileShareItem results from senders to listeners. onResult emits each result into a shared
 * flow held by a view model scoped to the owner. getResultFlow exposes that flow, narrowed by
 * receiver key, and the subscribe helpers collect it in a lifecycle scope.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class InfectedFileDialogViewModel : ViewModel(),
    ResultEventSource {
    /**
     * Default settings give no replay and no buffer, so a result emitted while nobody collects is
     * dropped, and emit suspends until every active collector has taken it.
     */
    private val resultFlow = MutableSharedFlow<FileShareItem>()

    fun onResult(result: FileShareItem) {
        // Launched because emit may suspend, so callers return at once.
        viewModelScope.launch {
            resultFlow.emit(result)
        }
    }

    override fun events(): Flow<ResultEvent> {
        return resultFlow
    }

    companion object {
        fun obtain(activity: ViewModelStoreOwner): InfectedFileDialogViewModel {
            // The same owner gets the same instance here and in getResultFlow, so both share one
            // resultFlow.
            return ViewModelProvider(activity).get(InfectedFileDialogViewModel::class.java)
        }

        @JvmStatic
        @JvmOverloads
        fun getResultFlow(
            activity: ComponentActivity,
            receiverId: String? = null
        ): Flow<FileShareItem> {
            val vm: ResultEventSource = ViewModelProvider(activity).get(InfectedFileDialogViewModel::class.java)
            var flow = vm.events()
            // Only events addressed to the given receiver, when one is set
            if (receiverId != null) {
                // An event whose key() is null never matches a non-null receiverId.
                flow = flow.filter { it.key() == receiverId }
            }
            // Casts the ResultEvent stream back to FileShareItem.
            return flow.filterIsInstance()
        }

        @JvmStatic
        fun subscribeOnResult(
            scopeOwner: LifecycleOwner,
            flow: Flow<FileShareItem>,
            onResult: (FileShareItem) -> Unit
        ): Job {
            return scopeOwner.lifecycleScope.launch {
                flow.collect { onResult(it) }
            }
        }

        fun subscribeOnSingleResult(
            scopeOwner: LifecycleOwner,
            flow: Flow<FileShareItem>,
            onResult: (FileShareItem) -> Unit
        ): Job {
            return scopeOwner.lifecycleScope.launch {
                // Stops collecting after the first item, and if the flow ends empty, the result is
                // null and onResult is skipped.
                val result = flow.firstOrNull()
                result?.let(onResult)
            }
        }
    }
}
