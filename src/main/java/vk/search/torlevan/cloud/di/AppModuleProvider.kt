/*
 * Builds fixed implementations of the search module's collaborator interfaces, each an anonymous
 * object created anew on every factory call. The only state they share is the SearchLogger passed
 * to the constructor. The analytics tracker, the file menu and the click handler write one debug
 * line per call through it. The mapper, search provider, icon checker, network provider, file
 * handler and visibility listener return constant values and never log. No call order is needed,
 * and the companion's logger discards every debug line, so a provider built with createLogger()
 * produces no debug output at all.
 */
package vk.search.torlevan.cloud.di

import ah.Callback
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import bh.DrawableProvider
import bh.NetworkStateProvider
import bq.SearchLogger
import ch.AnalyticsProxy
import ch.TorleVanProxy
import vk.search.torlevan.cloud.di.VisibilityListener
import eq.ResultMapper
import eq.Results
import eq.SearchKey
import jq.SearchQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.nolog
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.ui.CloudFileMenuHandler
import vk.search.torlevan.cloud.ui.TorleVanFragment
import vk.search.torlevan.cloud.ui.OpenCloudFileHandler
import vk.search.torlevan.cloud.ui.OpenSearchElementHandler
import vk.search.torlevan.cloud.ui.search.SearchResultUi
import vk.search.torlevan.cloud.utils.TorleVanNetworkState
import zg.IconResources

/**
 * The anonymous objects built below reach log through the enclosing instance, so they all write to
 * this one logger for as long as they are referenced.
 */
class AppModuleProvider(private val log: SearchLogger) {

  /**
   * Every event is forwarded as one debug line: the event name, a space, then the map's toString.
   * For example, clickSearchIcon with mapOf("q" to "cat") logs "clickSearchIcon {q=cat}", and an
   * empty map logs "{}". Nothing is counted or sent anywhere else.
   */
  fun createStatisticsTracker(): AnalyticsProxy {
    return object : AnalyticsProxy {
      override fun sharingSaveInDevice(statistics: Map<String, String>) {
        log.debug("sharingSaveInDevice $statistics")
      }

      override fun renameFile(statistics: Map<String, String>) {
        log.debug("renameFile $statistics")
      }

      override fun clickZeroElement(statistics: Map<String, String>) {
        log.debug("clickZeroElement $statistics")
      }

      override fun clickCreateSharingLink(statistics: Map<String, String>) {
        log.debug("clickCreateSharingLink $statistics")
      }

      override fun clickZeroAllButton(statistics: Map<String, String>) {
        log.debug("clickZeroAllButton $statistics")
      }

      override fun copyFile(statistics: Map<String, String>) {
        log.debug("copyFile $statistics")
      }

      override fun clickSearchIcon(statistics: Map<String, String>) {
        log.debug("clickSearchIcon $statistics")
      }

      override fun clickMoreResultBlock(statistics: Map<String, String>) {
        log.debug("clickMoreResultBlock $statistics")
      }

      override fun successfulRenameFile(statistics: Map<String, String>) {
        log.debug("successfulRenameFile $statistics")
      }

      override fun moveFile(statistics: Map<String, String>) {
        log.debug("moveFile $statistics")
      }

      override fun showSearchScreen(statistics: Map<String, String>) {
        log.debug("showSearchScreen $statistics")
      }

      override fun viewFileProperties(statistics: Map<String, String>) {
        log.debug("viewFileProperties $statistics")
      }

      override fun clickResultItem(statistics: Map<String, String>) {
        log.debug("clickResultItem $statistics")
      }

      override fun openFile(statistics: Map<String, String>) {
        log.debug("openFile $statistics")
      }

      override fun showObjectScreen(statistics: Map<String, String>) {
        log.debug("showObjectScreen $statistics")
      }

      override fun successfulDeleteFile(statistics: Map<String, String>) {
        log.debug("successfulDeleteFile $statistics")
      }

      override fun showNoInternetBlock(statistics: Map<String, String>) {
        log.debug("showNoInternetBlock $statistics")
      }

      override fun showSearchResultBlock(statistics: Map<String, String>) {
        log.debug("showSearchResultBlock $statistics")
      }

      override fun showSearchResultBlockAgain(statistics: Map<String, String>) {
        // This logs under its own name, so the two events can be told apart from
        // showSearchResultBlock in the log.
        log.debug("showSearchResultBlockAgain $statistics")
      }

      override fun deleteFile(statistics: Map<String, String>) {
        log.debug("deleteFile $statistics")
      }

      override fun showSearchResult(statistics: Map<String, String>) {
        log.debug("showSearchResult $statistics")
      }

      override fun showObjectsScreen(statistics: Map<String, String>) {
        log.debug("showObjectsScreen $statistics")
      }

      override fun clickInShowMoreActions(statistics: Map<String, String>) {
        log.debug("clickInShowMoreActions $statistics")
      }

      override fun onSearchRequest(statistics: Map<String, String>) {
        log.debug("onSearchRequest $statistics")
      }

      override fun sharingPublicLink(statistics: Map<String, String>) {
        log.debug("sharingPublicLink $statistics")
      }

      override fun clickShareMenuItem(statistics: Map<String, String>) {
        log.debug("clickShareMenuItem $statistics")
      }

      override fun successfulMoveFile(statistics: Map<String, String>) {
        log.debug("successfulMoveFile $statistics")
      }

      override fun successfulCopyFile(statistics: Map<String, String>) {
        log.debug("successfulCopyFile $statistics")
      }

      override fun showSnackbar(statistics: Map<String, String>) {
        log.debug("showSnackbar $statistics")
      }
    }
  }

  /**
   * map uses only key.query and returns a FILES block that carries that query with an empty
   * results list, so a consumer sees its query echoed back with no results.
   */
  fun createSearchResultMapper(): ResultMapper<Results.Block, SearchKey> {
    return object : ResultMapper<Results.Block, SearchKey> {
      override suspend fun map(key: SearchKey): Results.Block {
        return Results.Block(
          type = SearchResultType.FILES,
          query = key.query,
          results = emptyList(),
        )
      }
    }
  }

  /**
   * search ignores query, limit and types, including nulls, and always returns
   * SearchResult.Empty(0, null).
   */
  fun createSearchProvider(): TorleVanProxy {
    return object : TorleVanProxy {
      override suspend fun search(query: String?, limit: Int, types: Array<String?>?): SearchResult {
        return SearchResult.Empty(0, null)
      }
    }
  }

  /**
   * isPreviewable is false for every name, and both getIconRes overloads return
   * IconResources.DEFAULT regardless of item, context, filename or isDirective, so every entry
   * gets the same icon.
   */
  fun createFileNameChecker(): DrawableProvider {
    return object : DrawableProvider {
      override fun isPreviewable(fullNameWithExtension: String): Boolean {
        return false

      }

      override fun getIconRes(item: SearchResultUi.File2, context: Context): Int {
        return IconResources.DEFAULT
      }

      override fun getIconRes(filename: String, isDirective: Boolean): Int {
        return IconResources.DEFAULT
      }
    }
  }

  fun createCloudFileMenu(): CloudFileMenuHandler {
    return object : CloudFileMenuHandler {
      /**
       * The setter discards its value, so after isVisible = true a read still gives false.
       */
      override var isVisible: Boolean
        get() = false
        set(value) {}

      override fun showTwoButtonDialog(
        fragmentManager: FragmentManager?,
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String?,
        requestCode: Int,
        extras: Bundle?
      ) {
        // Only the call is logged; the fragment manager, texts, request code and extras are not
        // used.
        log.debug("showTwoButtonDialog")
      }

      override fun onCopyCompleted(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        log.debug("onCopyCompleted")
        // Returns true for any requestCode, resultCode or data, without reading them.
        return true
      }

      override fun showCloudFileMenu(
        fragment: TorleVanFragment,
        anchorView: View,
        searchFile: SearchResultUi.File2,
        showOpenInFolder: Boolean,
        onOpenClick: View.OnClickListener?,
        onRenameClick: View.OnClickListener?,
        currentQuery: String?
      ) {
        log.debug("showCloudFileMenu")
      }

      /**
       * Like onCopyCompleted, this returns true for any codes, and it never invokes
       * callbackInterface.
       */
      override fun onRenameMoveCompleted(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callbackInterface: Callback
      ): Boolean {
        log.debug("onRenameMoveCompleted")
        return true
      }

      /**
       * selectedFile is always null, so callers reading it must handle the null case.
       */
      override val selectedFile: SearchResultUi.File2?
        get() = null

    }
  }

  /**
   * isOnline always reports true, independent of the state flow below.
   */
  fun createInternalNetworkStateProvider(): NetworkStateProvider {
    return object : NetworkStateProvider {
      override fun isOnline(): Boolean {
        return true
      }

      /**
       * Each read of state builds a new cold flow that emits WIFI once to each collector and then
       * completes, so no later change is ever observed.
       */
      override val state: Flow<TorleVanNetworkState>
        get() {
          return flow {
            emit(TorleVanNetworkState.WIFI)
          }
        }
    }
  }

  /**
   * canOpen is false for every name, openFile does nothing with any of its arguments, and
   * getMimeType returns the empty string for any file.
   */
  fun createFileActionHandler(): OpenCloudFileHandler {
    return object : OpenCloudFileHandler {
      override fun canOpen(fileName: String): Boolean {
        return false
      }

      override fun openFile(
        fragment: Fragment,
        searchFile: SearchResultUi.File2,
        currentQuery: String,
        section: String?,
        fileList: List<SearchResultUi.File2>
      ) {
      }

      override fun getMimeType(searchFile: SearchResultUi.File2): String {
        return ""
      }
    }
  }

  /**
   * Each item click logs the item's toString followed by the statistics map in square brackets,
   * and context is never used.
   */
  fun createSearchResultClickListener(): OpenSearchElementHandler {
    return object : OpenSearchElementHandler {
      override fun onObjectClicked(
        context: Context,
        obj: SearchResultUi.ObjectResult,
        statistics: Map<String, String>
      ) {
        log.debug("onObjectClicked $obj statistics[$statistics]")
      }

      override fun onAttractionClicked(
        context: Context,
        attraction: SearchResultUi.Attraction2,
        statistics: Map<String, String>
      ) {
        log.debug("onAttractionClicked $attraction statistics[$statistics]")
      }

      override fun onPeopleClicked(context: Context, people: SearchResultUi.People, statistics: Map<String, String>) {
        log.debug("onPeopleClicked $people statistics[$statistics]")

      }

      override fun onAlbumClicked(context: Context, album: SearchResultUi.Album2, statistics: Map<String, String>) {
        log.debug("onAlbumClicked $album statistics[$statistics]")
      }

      /**
       * Unlike the other handlers, this logs only the enum name of headerType and ignores
       * currentQueryTrimmed.
       */
      override fun onAllClicked(context: Context, headerType: SearchResultUi.Type, currentQueryTrimmed: SearchQuery) {
        log.debug("onAllClicked ${headerType.name}")
      }
    }
  }

  /**
   * Creates default [VisibilityListener] instance.
   */
  fun createVisibilityListener(): VisibilityListener {
    // onVisibilityChanged ignores flag, so neither true nor false has any effect.
    return object : VisibilityListener {
      override fun onVisibilityChanged(flag: Boolean) {
      }
    }
  }

  /**
   * As a named companion, LogFactory lets createLogger() be called on the class itself, before any
   * AppModuleProvider exists to receive the logger.
   */
  companion object LogFactory {

    /**
     * Creates default [SearchLogger] instance.
     */
    fun createLogger(): SearchLogger {
      // Each call returns a new NoOpLogger; instances hold no state, so any one of them behaves
      // like any other.
      return NoOpLogger()
    }

    /**
     * debug drops every message, so a provider built with this logger writes nothing from its
     * debug calls. error ignores both message and throwable and only calls nolog.log().
     */
    private class NoOpLogger : SearchLogger {
      override fun debug(message: String) {
      }

      override fun error(message: String, throwable: Throwable) {
        nolog.log()
      }
    }
  }
}
