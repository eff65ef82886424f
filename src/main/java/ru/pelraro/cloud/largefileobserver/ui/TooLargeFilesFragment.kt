/*
 * Shows a Compose dialog about files that failed to upload for being too large. newInstance stores
 * the files info and a source label in the arguments. onCreate reads them back, and onCreateView
 * draws TooLargeFilesScreen with the injected per-user size limit. Showing the dialog and tapping
 * either button each report an event tagged with the source. Cancel asks the view model to delete
 * the large files and buy opens the billing web view, and both then close the dialog.
 */
package ru.pelraro.cloud.largefileobserver.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import javax.inject.Inject
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import ru.pelraro.cloud.largefileobserver.domain.model.TooLargeFailedFilesInfo
import ru.pelraro.cloud.largefileobserver.optionscontroller.LargeFileUploadOptionsController
import ru.pelraro.cloud.largefileobserver.presentation.TooLargeFilesViewModel
import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.packets.EventPacket
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import ru.pelraro.utils.bundleOf

class TooLargeFilesFragment : BaseDialogFragment() {

    /**
     * Set only in onCreate from the arguments; since it is lateinit, reading it before then
     * throws.
     */
    private lateinit var content: TooLargeFailedFilesInfo
    private lateinit var source: String

    /**
     * Read in onCreateView for the size limit, so it must be injected before the view is created.
     */
    @Inject
    lateinit var largeFileUploadOptionsController: LargeFileUploadOptionsController

    private val viewModel: TooLargeFilesViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The typed getParcelable overload exists only from API 33, so older versions use the
            // untyped call. Either way, checkNotNull throws IllegalStateException when the key is
            // absent, so the dialog cannot start without content.
            content = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                checkNotNull(it.getParcelable(CONTENT_KEY, TooLargeFailedFilesInfo::class.java))
            } else {
                checkNotNull(it.getParcelable<TooLargeFailedFilesInfo>(CONTENT_KEY))
            }
            // Unlike content, a missing source does not fail here.
            source = it.getString(SOURCE_KEY) ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                CloudTheme {
                    // Keyed on Unit, the show event fires once per composition and not on
                    // recomposition; a newly created view starts a new composition and reports
                    // again.
                    LaunchedEffect(Unit) {
                        EventReporter.report(
                            EventPacket.create(
                                EVENT_KEY_REGISTER,
                                mapOf(
                                    EVENT_NAME to EVENT_KEY_NAME_VALUE,
                                    EVENT_SOURCE to source
                                )
                            )
                        )
                    }

                    TooLargeFilesScreen(
                        content = content,
                        onCancelClick = ::onCancelClicked,
                        onBuyClick = ::onBuyClicked,
                        maxLargeFileSizeForUser = largeFileUploadOptionsController.maxLargeFileSizeForUser
                    )
                }
            }
        }
    }

    private fun onCancelClicked() {
        EventReporter.report(
            EventPacket.create(
                EVENT_KEY_CLICK,
                mapOf(
                    EVENT_NAME to CANCEL_BTN_EVENT_NAME,
                    EVENT_SOURCE to source
                )
            )
        )
        // Deletion is only launched here; dismiss follows at once without waiting for it to
        // finish.
        viewModel.deleteFiles()
        dismiss()
    }

    private fun onBuyClicked() {
        EventReporter.report(
            EventPacket.create(
                EVENT_KEY_CLICK,
                mapOf(
                    EVENT_NAME to BUY_BTN_EVENT_NAME,
                    EVENT_SOURCE to source
                )
            )
        )
        // The UTM term and analyticsBuy reuse the same value as the event names.
        val utmParams = UtmParams("cloud_and", UTM_CAMPAIGN, UTM_TERM)
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        BillingWebviewActivity.start(null, requireActivity(), analyticsBuy, null, null, utmParams, null, null, null, null, null, null)
        dismiss()
    }

    companion object {

        /**
         * Both buttons share one click key and are told apart by the name field, while showing the
         * dialog uses its own key.
         */
        private const val EVENT_KEY_CLICK = "event_splashscreen_alert_click"
        private const val EVENT_KEY_REGISTER = "event_splashscreen_alert_show"
        private const val EVENT_NAME = "name"
        private const val EVENT_SOURCE = "source"
        private const val EVENT_KEY_NAME_VALUE = "file_over_2gb"
        private const val CANCEL_BTN_EVENT_NAME = "file_over_2gb_cancel"
        private const val BUY_BTN_EVENT_NAME = "file_over_2gb_buy"

        private const val UTM_CAMPAIGN = "webview_tariffs_quota_landing"
        private const val UTM_TERM = "file_over_2gb"
        private const val analyticsBuy = "file_over_2gb"

        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        private const val CONTENT_KEY = "CONTENT_KEY"
        private const val SOURCE_KEY = "SOURCE_KEY"

        /**
         * Keeping the values in arguments rather than fields lets the fragment framework restore
         * them when it recreates the dialog.
         */
        @JvmStatic
        fun newInstance(
            content: TooLargeFailedFilesInfo,
            source: String
        ): TooLargeFilesFragment {
            return TooLargeFilesFragment().apply {
                arguments =
                    bundleOf(
                        CONTENT_KEY to content,
                        SOURCE_KEY to source
                    )
            }
        }
    }
}
