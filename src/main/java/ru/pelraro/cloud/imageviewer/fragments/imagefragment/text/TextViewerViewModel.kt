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

class TextViewerViewModel : ViewModel() {

  private val repository = RepositoryInjection.getDownloadRepository()

  private val disposables = io.reactivex.disposables.a_2()

  private val mutableState = MutableLiveData<TextViewerViewState>(TextViewerViewState())

  val state: LiveData<TextViewerViewState> = mutableState

  init {
    // Pushes the loading state through LiveData even though the initial value already holds it.
    mutableState.q(TextViewerViewState(isLoading = true))
  }

  fun loadItem(
      item: CloudMediaItem,
      inputStreamProviderForLocalFile: (DownloadRequest) -> InputStream,
      inputStreamProviderForCloudFile: (DownloadRequest) -> InputStream) {

    // Local files are read directly by path; any other item needs download info from the
    // repository first.
    when (item) {
      is LocalFileMediaItem -> loadLocalFile(item, inputStreamProviderForLocalFile)
      else -> loadCloudFile(item, inputStreamProviderForCloudFile)
    }
  }

  override fun onCleared() {
    // Disposes pending loads so results are not posted after the view model is gone.
    disposables.f()
    super.onCleared()
  }

  private fun loadLocalFile(
      item: LocalFileMediaItem,
      inputStreamProvider: (DownloadRequest) -> InputStream) {

    val disposable = Single.A {
      // Only the path is known for a local file; the other request fields are left null.
      val downloadFileInfo = DownloadRequest(item.path, null, null)
      readText(inputStreamProvider.invoke(downloadFileInfo))
    }
        .Q(RxSchedulers.io())
        .F(RxSchedulers.mainThread())
        .q { mutableState.q(TextViewerViewState(isLoading = false, hasError = true)) }
        .O({ model -> mutableState.q(TextViewerViewState(isLoading = false, data = model)) }, { error -> mutableState.q(TextViewerViewState(isLoading = false, hasError = true)) })

    disposables.d(disposable)
  }

  private fun loadCloudFile(
      item: CloudMediaItem,
      inputStreamProvider: (DownloadRequest) -> InputStream) {

    // Resets to loading so a repeated load does not keep showing old text or an error.
    mutableState.q(TextViewerViewState(isLoading = true))
    val disposable = repository.getDownloadInfo(item)
        .C { readText(inputStreamProvider.invoke(it)) }
        .Q(RxSchedulers.io())
        .F(RxSchedulers.mainThread())
        .q { mutableState.q(TextViewerViewState(isLoading = false, hasError = true)) }
        .O({ model -> mutableState.q(TextViewerViewState(isLoading = false, data = model)) }, { error -> mutableState.q(TextViewerViewState(isLoading = false, hasError = true)) })

    disposables.d(disposable)
  }

  /**
   * IO errors are logged and yield empty text, so the view shows an empty document rather than an
   * error state.
   */
  private fun readText(inputStream: InputStream?) = try {
    if (inputStream == null) {
      throw IllegalArgumentException("InputStream cannot be null!")
    }
    val bufInputStream = inputStream.buffered()
    // The charset is detected on the buffered stream, which is then read with that charset.
    val charsetName = EncodingDetector().detectCharset(bufInputStream)
    InputStreamReader(bufInputStream, charsetName).readText()
  } catch (e: IOException) {
    CloudLogger.cLogE(e) { "Error while reading file" }
    ""
  }
}
