/*
 * ViewModel factory that builds a DiContextViewModel whatever class is requested; the getDiContext
 * helpers pass its shared companion instance.
 */
package app.di2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.vk.di.internal.context.android.DiContextViewModel

class DiContextViewModelFactory : ViewModelProvider.Factory {
    companion object {
        val factory =  DiContextViewModelFactory()
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DiContextViewModel() as T
    }
}
