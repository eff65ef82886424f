/*
 * Shows a promotional bottom sheet whose body is the DocumentsMovedPromoSheet composable, at most
 * once per FragmentManager at a time. showIfAbsent creates it with a source string, and that
 * source decides the flag passed to the show and click analytics. The CTA tries to open documents
 * through MainActivity, posts a fragment result and dismisses the sheet. Cancelling the sheet
 * posts the same result. onStart matches the navigation bar color to the sheet background for the
 * current night mode.
 */
package ru.pelraro.cloud.documents.ui.promo

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import app.cloud.colors.CloudColors
import javax.inject.Inject
import app.promo.documentsmigration.PromoDocumentsAnalytics
import documents2.DocumentsMovedPromoSheet
import ru.pelraro.cloud.ui.views.MainActivity
import theme2.AppTheme

class DocumentsMovedPromoBottomSheet : HiltBottomSheetBase() {

    companion object {
        private const val TAG = "DocumentsMovedPromoBottomSheet"
        private const val ARG_SOURCE = "arg_source"

        @JvmStatic
        fun showIfAbsent(fragmentManager: FragmentManager, source: String): Boolean {
            if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) return false
            if (fragmentManager.findFragmentByTag(TAG) != null) return false

            val sheet = DocumentsMovedPromoBottomSheet().apply {
                arguments = bundleOf(ARG_SOURCE to source)
            }
            sheet.showNow(fragmentManager, TAG)
            return true
        }
    }

    @Inject
    lateinit var analytics: PromoDocumentsAnalytics

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                AppTheme(isSystemInDarkTheme()) {
                    DocumentsMovedPromoSheet(
                        onCtaClick = ::onCtaClick
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the Material bottom-sheet container background so only the Compose content's own
        // background shows.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            ?.setBackgroundColor(Color.TRANSPARENT)
        // Null only on first creation, so a recreated sheet (for example after rotation) does not
        // log a second show.
        if (savedInstanceState == null) {
            analytics.trackShow(isRedirectSource())
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the color can be applied here.
        dialog?.window?.let { window ->
            window.navigationBarColor = getNavigationBarColor()
        }
    }

    private fun getNavigationBarColor(): Int {
        // Night mode is read from the resource configuration because this runs outside
        // composition, where isSystemInDarkTheme is unavailable.
        val isDarkTheme =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        return if (isDarkTheme) {
            CloudColors.dark()
        } else {
            CloudColors.light()
        }.background.sheet.toArgb()
    }

    /**
     * onCancel covers back presses and outside taps. dismiss() in onCtaClick does not trigger
     * onCancel, so that path calls notifyClosed itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyClosed()
    }

    // Lets the host know that the sheet has been closed
    private fun notifyClosed() {
        setFragmentResult("DocumentsMovedPromoBottomSheetClosed", Bundle.EMPTY)
    }

    private fun onCtaClick() {
        analytics.trackClick(isRedirectSource())
        (activity as? MainActivity)?.openDocuments()
        notifyClosed()
        dismiss()
    }

    private fun isRedirectSource(): Boolean {
        // Any other value, or missing arguments, yields false.
        return arguments?.getString(ARG_SOURCE) == "redirect"
    }
}
