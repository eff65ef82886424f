package ru.pelraro.cloud.feature.cleanup.integration.ui

import android.view.View

/**
 * What [CloudCleanupFragment] needs from its host activity: the title, the
 * bars' views (for auto-hide and content padding), refresh and release calls.
 */
interface CloudCleanupHost {
    fun setTitle(title: String)

    /** Hides or shows the host's bars. */
    fun setBarsHidden(hidden: Boolean)

    /**
     * Layout changes of this view and bottomView update the fragment's content padding, and their
     * visible heights set it.
     */
    val topView: View

    /**
     * Listeners are added in onViewCreated and removed in onDestroyView.
     */
    val bottomView: View

    /** Called when the auto-upload state changes while the view is started. */
    fun refresh()

    /** Called from `onDestroyView`. */
    fun releaseViews()
}
