/*
 * Hosts the promo composable in a ComposeView and wires its two callbacks: one sends an analytics
 * event, opens the settings screen with a fixed action and this class's name as the source, then
 * dismisses; the other only dismisses. A show event is sent each time the view is created.
 */
package ru.pelraro.cloud.feature.upload.autoupload.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.send
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import theme2.AppTheme

class NewRegexPromoSheet : NewRegexPromoSheetBase() {

    companion object;

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it follows
            // the view's lifecycle rather than window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            AppTheme(isSystemInDarkTheme()) {
                NewRegexPromoScreen(
                    goToSettings = {
                        namedWithDefaults("event_new_regex_promo_click_settings").send()
                        SettingsActivity.startWithExpIdAndSource(
                            activity,
                            "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT",
                            null, "NewRegexPromoSheet"
                        )
                        dismiss()
                    },
                    onDismiss = { dismiss() }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clears the parent container's background so only the card's rounded shape shows, with no
        // backing colour behind its corners.
        view.parent?.let { (it as? View)?.setBackgroundColor(Color.TRANSPARENT) }

        namedWithDefaults("event_new_regex_promo_show").send()
    }

}
