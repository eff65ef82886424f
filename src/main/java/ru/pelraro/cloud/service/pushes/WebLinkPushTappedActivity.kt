/*
 * Trampoline activity started from a web link notification. It opens the URL extra in an external
 * viewer, reports the open, and closes itself without showing UI.
 */
package ru.pelraro.cloud.service.pushes

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import javax.inject.Inject

import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report

class WebLinkPushTappedActivity : BaseWebLinkPushTappedActivity() {

    companion object {
        private const val DEFAULT_TAG = "WebLink"
        private const val DEFAULT_TITLE = "no_title"
    }

    @Inject
    lateinit var pushAnalyticsRepository: PushAnalyticsRepository

    /**
     * Missing tag or title extras fall back to the defaults, so the event always has both params.
     */
    private fun buildParams(intent: Intent) = mapOf(
        "tag" to (intent.getStringExtra("tag") ?: DEFAULT_TAG),
        "title" to (intent.getStringExtra("title") ?: DEFAULT_TITLE)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("weblinkUrl")
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                intent.getStringExtra("open")?.let {
                    pushAnalyticsRepository.sendPushOpenAnalytics(it)
                }
                namedWithParams("web_link_push_open", buildParams(intent)).report()
            }
        // Reached even when the URL is missing or empty, so the activity never stays on screen.
        finish()
    }

}
