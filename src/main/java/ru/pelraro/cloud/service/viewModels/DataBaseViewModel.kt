/*
 * Runs a database cleanup off the main thread, tied to the view model's lifetime.
 */
package ru.pelraro.cloud.service.viewModels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase

class DataBaseViewModel(application: Application) : AndroidViewModel(application) {

    private var job: Job? = null

    fun cleanupDB() {
        // The job runs in viewModelScope on the IO dispatcher, so it is cancelled when the view
        // model is cleared. Each call overwrites the stored job without cancelling an earlier one.
        job = viewModelScope.launch(Dispatchers.IO) {
            CloudFilesTreeDatabase.getInstance(getApplication())?.cleanupDatabase()
        }
    }
}
