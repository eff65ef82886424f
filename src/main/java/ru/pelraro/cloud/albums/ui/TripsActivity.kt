/*
 * Hosts a Compose grid of trips: onCreate prepares the window, sets themed content and logs an
 * open event. Tapping a trip starts that trip's album screen through a result launcher. When that
 * screen ends with RESULT_OK, the grid view model is told a trip album was deleted. The back
 * action finishes the activity.
 */
package ru.pelraro.cloud.albums.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import javax.inject.Inject
import ru.pelraro.cloud.albums.ui.trips.grid.TripsGridScreen
import ru.pelraro.cloud.albums.ui.trips.grid.TripsGridViewModel
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import theme2.AppTheme
import theme.SystemBarsColors as SystemBarsEffect
import team.vk.cloud.core.utils.android.view.DimensionUtils
import team.vk.cloud.vpn.detect.api.data.VpnRepository

class TripsActivity : TripsActivityBase() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, TripsActivity::class.java))
        }
    }

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var vpnRepository: VpnRepository

    private val viewModel: TripsGridViewModel by viewModels()

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, as the activity result API requires; every result is routed to onResultOk whatever
     * its code.
     */
    private val albumLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onResultOk(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DimensionUtils.prepareWindow(this)
        setContent {
            renderContent()
        }
        // Sent after setContent on each onCreate, so a recreation such as a rotation logs the open
        // again.
        NavigationAnalytics.openAlbumSection(vpnRepository, "trips", 2)
        reportPacket(ReportDsl.namedWithDefaults("open_trips_grid"))
    }

    @Composable
    private fun renderContent() {
        // One flag feeds both AppTheme and the system bars effect so their colors stay in step.
        val isDarkTheme = themeProvider.isDarkThemeState()

        AppTheme(darkTheme = isDarkTheme) {
            renderGrid(isDarkTheme)
        }
    }

    @Composable
    private fun renderGrid(isDarkTheme: Boolean) {
        SystemBarsEffect(isDarkTheme)

        TripsGridScreen(viewModel, onTripClick = ::openAlbum, onBackClick = ::closeScreen)
    }

    private fun closeScreen() {
        finish()
    }

    private fun openAlbum(tripId: String) {
        albumLauncher.launch(AlbumActivityNew.buildTripAlbumIntent(this, tripId))
    }

    private fun onResultOk(result: ActivityResult) {
        // Only RESULT_OK refreshes the grid; a cancelled or back-pressed album screen leaves it as
        // it was.
        if (result.resultCode == RESULT_OK) {
            viewModel.onTripAlbumDeleted()
        }
    }
}
