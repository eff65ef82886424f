/*
 * Keeps the selected-files map across activity recreation by writing it to the saved-instance
 * Bundle and reading it back in onCreate.
 */
package app.ui.animation

import android.os.Bundle
import ru.pelraro.components.phonegallerybrowser.base.FileInfo
import java.io.Serializable

abstract class SavedSelectionActivity<I, T : Serializable> : SelectionActivity<I, T>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // If the saved value is missing or of another type, the selection starts empty.
            selectedFiles = savedInstanceState.getSerializable(SAVED_SELECTION) as? HashMap<T, FileInfo<T>> ?: HashMap()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SAVED_SELECTION, selectedFiles)
    }

    companion object {
        private const val SAVED_SELECTION = "selected_files"
    }
}
