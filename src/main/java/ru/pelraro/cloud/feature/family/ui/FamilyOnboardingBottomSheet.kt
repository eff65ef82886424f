/*
 * Shows the family onboarding bottom sheet in Compose, offering to add members or to do it later.
 * When the view is created, the sheet records in preferences that the onboarding was shown and
 * logs a show event. Add members and later both dismiss and log a click with the button name,
 * while close only dismisses. Any dismissal posts an empty fragment result under
 * FamilyOnboardingBottomSheetClosed to the parent fragment manager, so the host learns the sheet
 * closed.
 */
package ru.pelraro.cloud.feature.family.ui

import theme2.AppTheme
import designsystem.ProgressOverlay
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import javax.inject.Inject
import app.onboarding.FamilyOnboardingScreen
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics

@Suppress("unused")
class FamilyOnboardingBottomSheet : HiltOnboardingBottomSheetFragment() {

    /**
     * Injected as a provider and resolved lazily. This one is passed to MenuHelper unresolved,
     * while preferencesProvider is resolved with get() at each use.
     */
    @Inject
    lateinit var remoteParams: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var familySectionAnalytics: FamilySectionAnalytics

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                val isDarkTheme = isSystemInDarkTheme()
                AppTheme(darkTheme = isDarkTheme) {
                    // The overlay is composed before the onboarding screen in the same theme
                    // scope, and both use the dark-theme flag read once above.
                    ProgressOverlay(isDarkTheme)
                    FamilyOnboardingScreen(
                        onAddMembers = {
                            MenuHelper.openShareSpace(
                                activity = requireActivity(),
                                email = preferencesProvider.get().userEmail,
                                remoteParamsProvider = remoteParams,
                            )
                            dismiss()
                            familySectionAnalytics.trackCommunicationStartFamilySubClick(clickedButton = "add_members")
                        },
                        onLater = {
                            dismiss()
                            familySectionAnalytics.trackCommunicationStartFamilySubClick(clickedButton = "later")
                        },
                        onClose = {
                            dismiss()
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.findViewById<View>(R.id.touch_outside)
            ?.setBackgroundColor(Color.TRANSPARENT)
        // Because this is in onViewCreated, the flag is set as soon as the view exists, whether or
        // not the user taps any button. It runs again if the view is recreated.
        preferencesProvider.get().markFamilyOnboardingShown()
        familySectionAnalytics.trackShowCommunicationStartFamilySub()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The result carries no data, so listeners learn only that the sheet closed, not which
        // button was used.
        parentFragmentManager.setFragmentResult(
            "FamilyOnboardingBottomSheetClosed",
            Bundle.EMPTY,
        )
    }

    companion object Factory2
}
