/*
 * Turns a media item into PDF view states published as LiveData. openItem shows local and Ovidius
 * items straight from their stored path. Other items are downloaded through the repository on an
 * io scheduler, with progress, errors and completion handled on the main thread. After completion,
 * the file is looked up in the download cache by hash and its path is published if found. All
 * download subscriptions go into one CompositeDisposable that onCleared clears.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.cache3.DownloadCache
import functions.Consumer2
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import logging.Logger
import ru.pelraro.cloud.interactors.files.FilesAnalyticsInteractor
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.models.item.OvidiusCloudMediaItem
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.utils.RxSchedulers
import transfer.DownloadFileInfo
import transfer.DownloadRequestFactory
import transfer.DownloadResult
import javax.inject.Inject

class PdfViewerViewModel @Inject constructor(application: Application, private val filesAnalyticsInteractor: FilesAnalyticsInteractor) : AndroidViewModel(application) {

    private val repository = RepositoryInjection.getDownloadRepository()

    private val _state = MutableLiveData<PdfViewerViewState>(PdfViewerViewState())
    val state: LiveData<PdfViewerViewState> = _state
    private val disposables = CompositeDisposable()

    init {
        // Observers that attach before openItem see a loading state.
        _state.setValue(PdfViewerViewState(isLoading = true))
    }

    private fun loadPdf(item: CloudMediaItem) {
        _state.setValue(PdfViewerViewState(isLoading = true))
        // On completion doOnComplete runs before the subscriber's completion callback, so
        // onLoadComplete sets its state first and resolveLocalFile may then replace it with the
        // cached path.
        val disposable: Disposable = repository.download(item)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .doOnComplete { onLoadComplete() }
            .subscribe(
                Consumer2 { updateProgress(it) },
                { onLoadError(it) },
                { resolveLocalFile(item) }
            )
        // Kept so that onCleared can dispose a download still in flight.
        disposables.add(disposable)
    }

    private fun onLoadComplete() {
        _state.setValue(PdfViewerViewState(isLoading = false, hasError = true))
    }

    private fun updateProgress(result: DownloadResult) {
        // Each event replaces the whole state, so pdfPath and hasError go back to their defaults
        // while progress updates.
        _state.setValue(PdfViewerViewState(isLoading = true, progress = result.progress))
    }

    private fun onLoadError(e: Throwable) {
        // A throwable with a null message is logged as "no message".
        Logger.e("PdfError", e.message ?: "no message", e)
        Logger.e("PdfError", "========================")
        _state.setValue(PdfViewerViewState(isLoading = false, hasError = true))
    }

    // Looks the downloaded file up in the cache and shows it when found
    private fun resolveLocalFile(item: CloudMediaItem) {
        val downloadInfo = DownloadRequestFactory.create(item, "")
        with(downloadInfo) {
            val download = fileInfo
            // fileInfo must be a DownloadFileInfo here, or the cast throws.
            download as DownloadFileInfo
            val cachedFile = DownloadCache.getInstance().open(getApplication<Application>(), download.hash)
            // With no cache entry no state is set, so the state from onLoadComplete remains.
            if (cachedFile != null) {
                _state.setValue(PdfViewerViewState(isLoading = false, pdfPath = cachedFile.file.absolutePath))
            }
        }
    }

    private fun showLocalFile(item: LocalFileMediaItem) {
        _state.setValue(PdfViewerViewState(isLoading = false, pdfPath = item.fullPath))
    }

    private fun showOvidiusFile(item: OvidiusCloudMediaItem) {
        _state.setValue(PdfViewerViewState(isLoading = false, pdfPath = item.pdfPath))
    }

    fun logItemOpened(cloudMediaItem: CloudMediaItem) {
        filesAnalyticsInteractor.setCurrentItem(cloudMediaItem)
    }

    override fun onCleared() {
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear()
        super.onCleared()
    }

    fun openItem(item: CloudMediaItem) {
        // LocalFileMediaItem is checked before OvidiusCloudMediaItem, and every other item type is
        // downloaded.
        when (item) {
            is LocalFileMediaItem -> showLocalFile(item)
            is OvidiusCloudMediaItem -> showOvidiusFile(item)
            else -> {
                loadPdf(item)
            }
        }
    }
}
