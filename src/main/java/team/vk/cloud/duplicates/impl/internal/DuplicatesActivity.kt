/*
 * Hosts the duplicates screen in Compose, with its services injected by Hilt and its state held in
 * a DuplicatesViewModel. When the activity is created it turns on edge-to-edge drawing and sets
 * content that follows the theme provider's dark-mode state. The screen receives a launcher for
 * web billing; when billing returns RESULT_OK, a PaywallPaymentSuccess action is sent back into
 * the same view model. VPN dialog requests from the screen are passed to the VPN repository along
 * with this activity's support FragmentManager.
 */
package team.vk.cloud.duplicates.impl.internal

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository
import team.vk.cloud.duplicates.impl.internal.ui.DuplicatesScreen
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider
import theme2.AppTheme
import theme.ApplySystemBarsColors

@AndroidEntryPoint
class DuplicatesActivity : Hilt_DuplicatesActivity() {

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider

    @Inject
    lateinit var duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider

    @Inject
    lateinit var vpnRepository: DuplicatesVpnRepository

    /**
     * The view model is created lazily and scoped to this activity, so it survives configuration
     * changes.
     */
    private val viewModel by viewModels<DuplicatesViewModel>()

    /**
     * This launcher is registered in a field initializer, which runs before the activity starts,
     * as registerForActivityResult requires; the screen uses it to start web billing.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        onActivityResultReceived(activityResult)
    }

    @Composable
    private fun ScreenContent() {
        // The theme is read as Compose state, so changing the theme recomposes the content with
        // the new value.
        val isDarkTheme = themeProvider.isDarkThemeState()
        AppTheme(isDarkTheme) {
            DuplicatesContent(isDarkTheme)
        }
    }

    @Composable
    private fun DuplicatesContent(isDarkTheme: Boolean) {
        // The navigation bar is transparent so content drawn edge to edge shows through it.
        ApplySystemBarsColors(isDarkTheme, navigationBarColor = Color.Transparent)

        DuplicatesScreen(
            isDark = isDarkTheme,
            viewModel = viewModel,
            startWebBillingForResultLauncher = resultLauncher,
            duplicatesEvsaNixViewProvider = duplicatesEvsaNixViewProvider,
            duplicatesSynolioInfoBlockViewProvider = duplicatesSynolioInfoBlockViewProvider,
            onShowVpnDialog = {
                vpnRepository.showVpnDialog(
                    fragmentManager = supportFragmentManager
                )
            }
        )
    }

    /**
     * Only RESULT_OK counts as a successful payment; cancellations and other result codes are
     * ignored.
     */
    private fun onActivityResultReceived(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            viewModel.sendEvent(DuplicatesAction.PaywallPaymentSuccess)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is turned on before setContent, so the composed content lays out under the
        // system bars from the first frame.
        enableEdgeToEdge()

        setContent {
            ScreenContent()
        }
    }
}
