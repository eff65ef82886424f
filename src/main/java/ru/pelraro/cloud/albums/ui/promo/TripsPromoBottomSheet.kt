/*
 * Shows a promo bottom sheet whose Compose content follows the ThemeProvider theme, and reports
 * show, click and close events to analytics. The companion's show adds it only when the fragment
 * manager can still commit and holds no sheet with the same tag. A CTA click logs, launches the
 * reset on the injected scope rather than a fragment scope, asks MainActivity to open trips, then
 * dismisses. onStart paints the navigation bar to match the sheet background.
 */
package ru.pelraro.cloud.albums.ui.promo

import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.FragmentManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.cloud.colors.CloudColors
import app.albums.promo.TripsPromoAnalytics
import ui.promo.TripsPromoSheet
import ru.pelraro.cloud.albums.domain.promo.ResetPromoUseCase
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme

class TripsPromoBottomSheet : PromoBottomSheetHiltBase() {

    @Inject
    lateinit var ctaClicked: ResetPromoUseCase

    @Inject
    lateinit var analytics: TripsPromoAnalytics

    @Inject
    lateinit var applicationScope: CoroutineScope

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Composable
    private fun isDarkTheme(): Boolean = themeProvider.isDarkThemeState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // merely when the view detaches.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                AppTheme(darkTheme = isDarkTheme()) {
                    TripsPromoSheet(
                        onCtaClick = ::onCtaClick,
                        onDismissClick = ::onDismissClick,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Make the dialog container transparent so only the Compose content is drawn.
        dialog?.findViewById<View>(com.google.android.material.R.id.container)
            ?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        // The bundle is null only on first creation, so a sheet recreated after rotation does not
        // log a second show.
        if (savedInstanceState == null) {
            analytics.onShow()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel comes from back press or an outside tap; dismiss() from the buttons does not call
        // onCancel, so close is not logged twice.
        analytics.onClose()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.navigationBarColor = resolveNavBarColor()
    }

    private fun onCtaClick() {
        analytics.onClick()
        applicationScope.launch { ctaClicked.reset() }
        (activity as? MainActivity)?.openTrips()
        dismiss()
    }

    private fun onDismissClick() {
        analytics.onClose()
        dismiss()
    }

    // The dark palette is used only when both the app theme and the system night mode are dark.
    private fun resolveNavBarColor(): Int {
        // With the app theme dark and system night mode off, this is false and the light
        // background is used.
        val isNightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        val colors = if (themeProvider.isDarkTheme() && isNightMode) {
            CloudColors.dark()
        } else {
            CloudColors.light()
        }
        return colors.background.primary.toArgb()
    }

    companion object {
        fun show(fragmentManager: FragmentManager): Boolean {
            // After state is saved, showNow would throw, so false tells the caller nothing was
            // shown.
            return if (fragmentManager.isStateSaved || fragmentManager.isDestroyed) {
                false
            } else if (fragmentManager.findFragmentByTag("TripsPromoBottomSheet") != null) {
                // A sheet with this tag is already present, so repeated calls do not stack
                // duplicates.
                false
            } else {
                // showNow commits at once, so the tag lookup on the next call already finds this
                // sheet.
                TripsPromoBottomSheet().showNow(fragmentManager, "TripsPromoBottomSheet")
                true
            }
        }
    }
}
