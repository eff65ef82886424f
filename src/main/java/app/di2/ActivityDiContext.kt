/*
 * Returns the dependency-injection context for an activity: a ComponentActivity keeps it in a
 * ViewModel from DiContextViewModelFactory, so one ViewModelStore yields one context, while other
 * activities use the weak-reference storage keyed by the activity.
 */
package app.di2

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.di.context.DiContextFactory
import com.vk.di.internal.context.android.DiContextViewModel
import di.DiProvider
import di.graph.DiGraph

fun Activity.getDiContext(
    diContextFactory: DiContextFactory,
): DiProvider {
    return if (this is ComponentActivity) {
        val owner = this

        val vm = ViewModelProvider(
            owner,
             DiContextViewModelFactory.factory)
            .get(DiContextViewModel::class.java)

        // Only the first call creates a context and sets the callback that clears it; later calls
        // reuse the stored one.
        if (vm.diContext == null) {
            vm.diContext = diContextFactory.createContext()
            vm.onClearedCallback = {
                vm.diContext!!.clear()
            }
        }

        vm.diContext!!
    } else {
        DiGraph.diState.weakRefDiContextStorage.getOrCreateContext(this)
    }
}
