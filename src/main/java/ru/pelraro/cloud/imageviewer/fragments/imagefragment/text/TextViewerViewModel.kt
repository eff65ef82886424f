/*
 * Loads a file's text off the main thread and exposes it as a stream of TextViewerViewState.
 * loadItem sends local files to a path-based request and all other items to a request fetched from
 * the download repository. In both cases a provider supplied by the caller opens the stream,
 * readText detects the charset and decodes the text, and the result or the failure is posted on
 * the main thread. Subscriptions are collected so that onCleared can cancel pending loads.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.charset.EncodingDetector
import transfer.DownloadRequest
import io.reactivex.Single
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.item.LocalFileMediaItem
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class TextViewerViewModel @Inject constructor() : ViewModel() {

  private val repository = RepositoryInjection.getDownloadRepository()

  /**
   * Cleared in onCleared, which disposes pending loads, runs their doOnDispose handlers and so
   * sets an error state.
   */
  private val disposables = io.reactivex.disposables.CompositeDisposable()

  private val mutableState = MutableLiveData<TextViewerViewState>(TextViewerViewState())

  val state: LiveData<TextViewerViewState> = mutableState

  init {
    mutableState.setValue(TextViewerViewState(isLoading = true))
  }

  fun loadItem(
      item: CloudMediaItem,
      inputStreamProviderForLocalFile: (DownloadRequest) -> InputStream?,
      inputStreamProviderForCloudFile: (DownloadRequest) -> InputStream?) {

    // Callers must pass both providers, because which one is used depends on the item type.
    when (item) {
      is LocalFileMediaItem -> loadLocalFile(item, inputStreamProviderForLocalFile)
      else -> loadCloudFile(item, inputStreamProviderForCloudFile)
    }
  }

  override fun onCleared() {
    disposables.clear()
    super.onCleared()
  }

  private fun loadLocalFile(
      item: LocalFileMediaItem,
      inputStreamProvider: (DownloadRequest) -> InputStream?) {

    val disposable = Single.fromCallable {
      // Only the full path is set, and the two other request fields stay null for local files.
      val downloadFileInfo = DownloadRequest(item.fullPath, null, null)
      readText(inputStreamProvider.invoke(downloadFileInfo))
    }
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.mainThread())
        .doOnDispose { mutableState.setValue(TextViewerViewState(isLoading = false, hasError = true)) }
        .subscribe({ model -> mutableState.setValue(TextViewerViewState(isLoading = false, data = model)) }, { error -> mutableState.setValue(TextViewerViewState(isLoading = false, hasError = true)) })

    disposables.add(disposable)
  }

  private fun loadCloudFile(
      item: CloudMediaItem,
      inputStreamProvider: (DownloadRequest) -> InputStream?) {

    mutableState.setValue(TextViewerViewState(isLoading = true))
    val disposable = repository.getDownloadInfo(item)
        .map { readText(inputStreamProvider.invoke(it)) }
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.mainThread())
        .doOnDispose { mutableState.setValue(TextViewerViewState(isLoading = false, hasError = true)) }
        .subscribe({ model -> mutableState.setValue(TextViewerViewState(isLoading = false, data = model)) }, { error -> mutableState.setValue(TextViewerViewState(isLoading = false, hasError = true)) })

    disposables.add(disposable)
  }

  /**
   * A null stream throws IllegalArgumentException, which is not caught here and reaches the
   * subscriber's error branch as hasError. An IOException is logged and returns an empty string,
   * which arrives as data with no error.
   */
  private fun readText(inputStream: InputStream?) = try {
    if (inputStream == null) {
      throw IllegalArgumentException("InputStream cannot be null!")
    }
    // The same buffered stream goes to both the detector and the reader, and use closes it when
    // reading ends or fails.
    inputStream.buffered().use { bufInputStream ->
      val charsetName = EncodingDetector().detectCharset(bufInputStream)
      InputStreamReader(bufInputStream, charsetName).use { it.readText() }
    }
  } catch (e: IOException) {
    CloudLogger.cLogE(e) { "Error while reading file" }
    ""
  }
}
