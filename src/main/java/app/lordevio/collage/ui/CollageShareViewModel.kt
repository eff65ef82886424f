/*
 * Keeps a collage image URI and a processing flag in SavedStateHandle so they survive process
 * recreation, and exposes both as read-only LiveData. setCollage must run before sharing or
 * saving, because both read collage.value with a non-null assertion. Sharing opens a chooser for a
 * FileProvider URI, and saving copies the bytes on the IO dispatcher while isProcessing is true.
 */
package app.lordevio.collage.ui

import androidx.core.net.toFile
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollageShareViewModel(state: SavedStateHandle) : ViewModel() {

    private val _isProcessing = state.getLiveData("isProcessing", false)

    private val _collage = state.getLiveData<Uri>("collage")

    val collage: LiveData<Uri> get() = _collage

    val isProcessing: LiveData<Boolean> get() = _isProcessing

    fun setCollage(uri: Uri) {
        _collage.value = uri
    }


    fun shareCollage(context: Context){
        createShareIntent(
            context,
            collage.value!!
        ).also { context.startActivity(it) }
    }

    private fun createShareIntent(context: Context, imageUri: Uri, text: String? = null): Intent {
        return Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // toFile accepts only file-scheme URIs, and the authority must match the app's
            // FileProvider declaration.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageUri.toFile())
            putExtra(Intent.EXTRA_STREAM, uri)
            text?.also { putExtra(Intent.EXTRA_TEXT, text) }
        }.let { Intent.createChooser(it, "Share").apply { addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) } }
    }

    fun saveDocument(context: Context, documentUri: Uri){
        _isProcessing.value = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                context.copyContent(
                    collage.value!!,
                    documentUri
                )
            }
            // Cleared only after withContext returns, so observers see true for the whole copy.
            _isProcessing.postValue(false)
        }
    }

    private fun Context.copyContent(uriFrom: Uri, uriTo: Uri) {
        // If either stream opens as null, nothing is copied and no error is raised.
        contentResolver.openInputStream(uriFrom)?.use { source ->
            contentResolver.openOutputStream(uriTo)?.use { out ->
                val buf = ByteArray(1024)
                var len: Int
                // read returns -1 at end of stream, which ends the loop.
                while (source.read(buf).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            }
        }
    }

}
