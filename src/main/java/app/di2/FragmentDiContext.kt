/*
 * Returns the dependency-injection context for a fragment, choosing storage by lifecycle: before
 * the fragment is added, or while it is still INITIALIZED, the context lives in weak-reference
 * storage keyed by the fragment; afterwards a DiContextViewModel holds it.
 */
package app.di2

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.di.context.DiContextFactory
import com.vk.di.internal.context.android.DiContextViewModel
import di.DiProvider
import di.graph.DiGraph

fun Fragment.getDiContext(diContextFactory: DiContextFactory): DiProvider {
    return if (!isAdded || lifecycle.currentState == Lifecycle.State.INITIALIZED) {
        DiGraph.diState.weakRefDiContextStorage.getOrCreateContext(this)
    } else {
        val owner = this


        val vm = ViewModelProvider(owner,
             DiContextViewModelFactory.factory)
            .get(DiContextViewModel::class.java)

        if (vm.diContext == null) {
            // Reuse a context already stored for this fragment, otherwise create a new one.
            val existingContext = DiGraph.diState.weakRefDiContextStorage.removeContext(this)
            // Taking over the context stored before attachment keeps dependencies resolved early
            // as the same instances.
            vm.diContext = existingContext ?: diContextFactory.createContext()
            vm.onClearedCallback = {
                vm.diContext!!.clear()
            }
        }

        vm.diContext!!
    }
}
