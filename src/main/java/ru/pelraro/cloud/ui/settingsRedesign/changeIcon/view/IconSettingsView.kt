/*
 * Shows launcher icons in a RecyclerView grid backed by IconSettingsViewModel and handles taps on
 * them. onCreate must be called first: it stores the view model, attaches a new
 * IconSectionAdapter, adds grid spacing and starts collecting iconsFlow while the lifecycle is at
 * least STARTED. Each list from the flow goes into the adapter, which sends taps back through
 * onClick. A tap on a locked icon opens the purchase bottom sheet, and a tap on an available one
 * is passed to the view model.
 */
package ru.pelraro.cloud.ui.settingsRedesign.changeIcon.view

import androidx.annotation.DimenRes
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixBottomSheetDialog
import ru.pelraro.cloud.ui.views.materialui.GridSpacingItemDecoration
import ru.pelraro.cloud.ui.splash.evsanix.EvsaNixSplashConfig

class IconSettingsView(
    private val recyclerView: RecyclerView,
    private val activity: FragmentActivity,
    private val lifecycle: Lifecycle,
    private val source: String,
    private val evsaNixConfig: EvsaNixSplashConfig?
) : IconSectionAdapter.BindOnClickIconListener {
    /**
     * Both stay null until onCreate, so updates and clicks before then do nothing.
     */
    private var adapter: IconSectionAdapter? = null
    private var iconSettingsViewModel: IconSettingsViewModel? = null

    private fun getDimension(@DimenRes id: Int): Int =
        activity.applicationContext.resources.getDimensionPixelSize(id)

    private fun getVariables(): Map<String, String> {
        // Only the "start" source passes preset parameters to the bottom sheet; any other source
        // gets an empty map.
        return if (source == START) {
            mapOf(
                NAME_KEY to ICON_APP_FROM_SPLASH_VALUE,
                BILLING_SOURCE_KEY to ICON_APP_START_VALUE,
                UTM_CAMPAIGN_KEY to ICON_APP_START_VALUE
            )
        } else {
            emptyMap()
        }
    }

    private fun sendClickAnalytics() {
        report(
            ReportDsl.namedWithParams(
                EVENT_CHOOSE_ICON_CLICK,
                mapOf(SOURCE_KEY to source)
            )
        )
    }

    private fun setupDecorationsRecyclerView() {
        recyclerView.invalidateItemDecorations()
        val spacingPx = getDimension(R.dimen.changeIconSpaceDecoration)
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spanCount = SPAN_COUNT,
                spacing = spacingPx,
                includeEdge = true
            )
        )
    }

    private fun showBuyBottomSheet() {
        activity.lifecycleScope.launch {
            // Waits until the lifecycle is at least STARTED before using the fragment manager;
            // with a null config nothing is shown.
            lifecycle.withStarted {
                evsaNixConfig?.let {
                    EvsaNixBottomSheetDialog.show(
                        activity.supportFragmentManager,
                        evsaNixConfig,
                        getVariables()
                    )
                }
            }
        }
    }

    private fun updateIcons(icons: List<IconItem>) {
        adapter?.let {
            // Keeps the adapter's current loading flag and registers this view as the click
            // listener again on each new list.
            it.updateIcons(icons, it.isLoading)
            it.setBindClickListener(this)
        }
    }

    override fun onClick(icon: IconItem) {
        // Tapping the icon already in use is ignored and sends no analytics.
        if (icon.isSelected) {
            return
        }

        // The click event is reported for both locked and available icons.
        sendClickAnalytics()

        if (!icon.isAvailable) {
            showBuyBottomSheet()
            return
        }

        iconSettingsViewModel?.onIconClick(icon, activity)
    }

    private fun collectIcons(viewModel: IconSettingsViewModel) {
        activity.lifecycleScope.launch {
            // Collection stops when the lifecycle drops below STARTED and restarts on return; the
            // state flow then re-emits its latest list.
            lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
                viewModel.iconsFlow.collect { updateIcons(it) }
            }
        }
    }

    fun onCreate(viewModel: IconSettingsViewModel) {
        iconSettingsViewModel = viewModel

        adapter = IconSectionAdapter()
        recyclerView.adapter = adapter

        setupDecorationsRecyclerView()

        // Подписываемся на viewModel.iconsFlow
        collectIcons(viewModel)
    }

    companion object {
        const val SPAN_COUNT = 4

        const val START = "start"

        const val ICON_APP_FROM_SPLASH_VALUE = "icon_app_from_splash"
        const val ICON_APP_START_VALUE = "icon_app_start"

        const val NAME_KEY = "name"
        const val BILLING_SOURCE_KEY = "billing_source"
        const val UTM_CAMPAIGN_KEY = "utm_campaign"

        const val EVENT_CHOOSE_ICON_CLICK = "event_choose_icon_app_click"
        const val SOURCE_KEY = "source"
    }
}
