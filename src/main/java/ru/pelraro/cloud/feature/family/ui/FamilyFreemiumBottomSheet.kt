/*
 * Shows the family freemium bottom sheet as a Compose screen inside a ComposeView. The screen to
 * start on is passed by enum name in the fragment arguments and read back in getStartScreen.
 * Starting the trial opens the tariff flow with the trial tariff from the injected config
 * provider. Opening family goes to the family folders. Dismiss closes the sheet.
 */
package ru.pelraro.cloud.feature.family.ui

import theme2.AppTheme
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import javax.inject.Inject
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen
import team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator
import team.vk.cloud.family.impl.folders.ui.familyFreemiumScreen

class FamilyFreemiumBottomSheet : HiltFreemiumBottomSheetFragment() {

    @Inject
    lateinit var familySectionNavigator: FamilySectionNavigator

    @Inject
    lateinit var familyFreemiumConfigProvider: FamilyFreemiumConfigProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = ComposeView(requireContext()).apply {
        setContent {
            // Disposes the composition when the fragment's view lifecycle is destroyed, which ties
            // the Compose content to the view rather than to window attachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            AppTheme(darkTheme = isSystemInDarkTheme()) {
                familyFreemiumScreen(
                    startScreen = getStartScreen(),
                    onStartTrial = {
                        familySectionNavigator.openTariff(
                            activity = requireActivity(),
                            openSource = "splash_family_unlimited_trial",
                            familyTariffParams = familyFreemiumConfigProvider.get().trialTariff,
                            onBillingUnavailable = { },
                        )
                    },
                    onOpenFamily = {
                        familySectionNavigator.openFamilyFolders(requireActivity())
                    },
                    onDismiss = {
                        dismiss()
                    },
                )
            }
        }
    }

    /**
     * Finds the enum entry whose name equals the string stored under START_SCREEN_PARAM. It falls
     * back to START when there are no arguments, when the key is missing, or when the stored name
     * matches no current entry.
     */
    private fun getStartScreen(): FamilyFreemiumScreen {
        return FamilyFreemiumScreen.entries
            .find { it.name == arguments?.getString("START_SCREEN_PARAM") }
            ?: FamilyFreemiumScreen.START
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the dialog's touch_outside area transparent so nothing is drawn behind the sheet.
        // The lookup is null-safe, so it is skipped when there is no dialog or no such view.
        dialog?.findViewById<View>(R.id.touch_outside)
            ?.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object ScreenLauncher {
        /**
         * Stores the enum name rather than the value because the arguments Bundle is kept across
         * fragment recreation. getStartScreen reverses this by name, so both places must use the
         * same key.
         */
        fun newInstance(startScreen: FamilyFreemiumScreen) = FamilyFreemiumBottomSheet().apply {
            arguments = bundleOf("START_SCREEN_PARAM" to startScreen.name)
        }
    }
}
