/*
 * Shows a paid-rollback offer splash. On creation it decodes PaidRollbackData from a JSON string
 * kept in Preferences, passes it to the view model, reports whether decoding worked, and renders
 * PaidRollbackScreen from the view model's state. The connect button reports a click and opens
 * BillingWebviewActivity with the tariff id from that state. An OK result for request code 6111
 * closes the splash. The close action and the back button both go through onClose, which reports
 * the close and finishes.
 */
package ru.pelraro.cloud.ui.splash.paidrollback

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.billing.Billing.OpenSource
import ru.pelraro.cloud.billing.webview.ui.BillingWebviewActivity
import ru.pelraro.cloud.reporting.EventReporter
import ru.pelraro.cloud.reporting.packets.EventPacket
import ru.pelraro.cloud.ui.splash.SplashAlertReporter
import ru.pelraro.cloud.ui.splash.ScreenRoute
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.logger.Logger2

class PaidRollbackActivity : PaidRollbackBaseActivity() {

    private val viewModel by viewModels<PaidRollbackViewModel>()

    companion object {
        // The intent carries no extras, because the screen reads its data from Preferences rather
        // than from the launch intent.
        fun start(context: Context) {
            val intent = Intent(context, PaidRollbackActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decode errors and any exception thrown by setData are caught here and reported with the
        // exception's simple class name.
        kotlin.runCatching {
            val data = Json.decodeFromString<PaidRollbackData>(
                Preferences.getInstance().paidRollbackData
            )
            viewModel.setData(data)
        }.onSuccess {
            EventReporter.report(
                EventPacket.create(
                    "paid_rollback_splash_decode_json_success"
                )
            )
        }.onFailure {
            EventReporter.report(
                EventPacket.createWithParams(
                    "paid_rollback_splash_decode_json_error",
                    mapOf("error_name" to it.javaClass.simpleName)
                )
            )
            Logger2.exception("PaidRollbackActivity: failed to parse paid rollback data", it)
            // finish() only schedules the activity to close. onCreate keeps running, so
            // setContent, the window setup and the open events below still happen even after a
            // decode failure.
            finish()
        }
        setContent {
            CloudTheme {
                PaidRollbackScreen(
                    state = viewModel.state.collectAsStateWithLifecycle().value,
                    onButtonPressed = ::onButtonPressed,
                    onClose = ::onClose
                )
            }
        }
        // Clearing the UI flags, making the status bar transparent and turning off decor fitting
        // together let the content draw edge to edge under the system bars.
        window?.decorView?.systemUiVisibility = 0
        window?.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each user step maps to one route type: SourceScreenRoute when the screen opens,
        // ButtonScreenRoute when the button is pressed, and PlainScreenRoute when it is closed.
        SplashAlertReporter.reportSplashAlert(
            event = ScreenRoute.SourceScreenRoute(
                screenName = "paid_rollback_splash",
                place = "paid_rollback_splash",
            )
        )
        EventReporter.report(
            EventPacket.create("paid_rollback_splash_open")
        )
    }

    private fun onButtonPressed() {
        SplashAlertReporter.reportSplashAlert(
            event = ScreenRoute.ButtonScreenRoute(
                screenName = "paid_rollback_splash",
                place = "paid_rollback_splash",
                buttonName = "Подключить",
            )
        )
        EventReporter.report(
            EventPacket.create("paid_rollback_splash_click")
        )
        openBilling()
    }

    private fun openBilling() {
        val intent = Intent(this, BillingWebviewActivity::class.java)
        intent.putExtra("analytics_key", OpenSource.PAID_ROLLBACK_SPLASH_SCREEN)
        // The tariff id is read from the state's current value at the moment of the click. If
        // decoding failed, this is whatever data the view model holds by default.
        intent.putExtra(
            "TARIFF_ID_KEY",
            viewModel.state.value.data.tariffId
        )
        intent.putExtra("BILLING_CALLBACK", "PAID_ROLLBACK_CALLBACK")
        // The request code 6111 must match the check in onActivityResult, or a successful purchase
        // will not close this screen.
        startActivityForResult(intent, 6111)
    }

    fun onClose() {
        SplashAlertReporter.reportSplashAlert(
            event = ScreenRoute.PlainScreenRoute(
                screenName = "paid_rollback_splash",
                place = "paid_rollback_splash",
            )
        )
        EventReporter.report(
            EventPacket.create("paid_rollback_splash_close")
        )
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful billing result closes the splash. A cancel or any other result returns
        // the user to the offer.
        if (requestCode == 6111 && resultCode == RESULT_OK) {
                this.finish()
        }
    }

    /**
     * Back is routed through onClose, so leaving with the back button is reported as a close.
     */
    override fun onBackPressed() = onClose()
}
