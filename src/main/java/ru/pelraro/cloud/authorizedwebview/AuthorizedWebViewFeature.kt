/*
 * Opens an authorized web page in one of three ways: as a bottom-sheet fragment, or as an activity
 * started in full-screen or standard mode. Each method only forwards the URL, the source and an
 * optional title or JS bridge key, together with the matching Behavior. Source is also the type
 * the view model switches on to pick a quota action when it is cleared.
 */
package ru.pelraro.cloud.authorizedwebview

import android.content.Context
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.authorizedwebview.presentation.Behavior
import ru.pelraro.cloud.authorizedwebview.ui.AuthorizedWebViewActivity
import ru.pelraro.cloud.authorizedwebview.ui.fragments.AuthorizedWebViewBottomSheetFragment

class AuthorizedWebViewFeature {

    fun showBottomSheet(fragmentManager: FragmentManager, url: String, source: Source, title: String? = null) {
        val fragment = AuthorizedWebViewBottomSheetFragment.newInstance(
            source,
            url,
            Behavior.BottomSheet,
            title
        )
        // The fragment is shown with a null tag, so it cannot later be looked up by tag.
        fragment.show(fragmentManager, null)
    }

    fun openFullScreen(context: Context, url: String, source: Source, jsBridgeKey: JsBridgeKey) {
        AuthorizedWebViewActivity.start(context, source, url, Behavior.FullScreen, null, jsBridgeKey)
    }

    /**
     * This is the full-screen overload without a JS bridge key.
     */
    fun openFullScreen(context: Context, url: String, source: Source) {
        AuthorizedWebViewActivity.start(context, source, url, Behavior.FullScreen, null, null)
    }

    fun openStandard(context: Context, url: String, source: Source, title: String? = null) {
        AuthorizedWebViewActivity.start(context, source, url, Behavior.Standard, title, null)
    }

    /**
     * Same as openStandard.
     */
    fun open(context: Context, url: String, source: Source, title: String? = null) =
        openStandard(context, url, source, title)

    /**
     * This is the only method that combines Standard behavior with a JS bridge key.
     */
    fun openStandardWithJsBridge(context: Context, url: String, source: Source, title: String?, jsBridgeKey: JsBridgeKey) {
        AuthorizedWebViewActivity.start(context, source, url, Behavior.Standard, title, jsBridgeKey)
    }

    enum class Source {
        Cleaner, Detailed, Other
    }
}
