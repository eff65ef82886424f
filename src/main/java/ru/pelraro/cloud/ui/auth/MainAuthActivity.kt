/*
 * Hosts the sign-in fragment in a secure window and tells the user when the network is gone. When
 * a NoNetworkException arrives while the device is disconnected, noNetworkHandler shows a floating
 * tip and calls waitNetwork, which dismisses the tip once the device is connected again. onPause
 * drops the connectivity listener, and onResume adds it back if the tip is still on screen. A new
 * intent replaces the fragment with a fresh one.
 */
package ru.pelraro.cloud.ui.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.addCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.utils.system.ConnectivityListenerHub
import app.ui.toast.FloatingTipView
import team.vk.cloud.core.utils.android.view.DimensionUtils

/**
 * Экран авторизации.
 */
class MainAuthActivity : InjectingActivity(R.layout.activity_main) {

    private var backAllowed = false

    private val networkMonitor by lazy { ConnectivityListenerHub(applicationContext) }

    private val toastManager = FloatingTipView()

    private val scope = CoroutineScope(Dispatchers.Main)

    private var fullScreen = false

    /**
     * Does nothing while the monitor reports a connection, so the tip appears only when the device
     * is actually offline.
     */
    val noNetworkHandler: (NoNetworkException) -> Unit = {
        if(!networkMonitor.isConnected()) {
            val errorMessage = getString(R.string.no_connection_to_network)
            toastManager.show(this, errorMessage)
            waitNetwork()
        }
    }

    /** Pads the sign-in content by the system bars, under which the window is laid out. */
    private fun setupScreen() {
        DimensionUtils.applyWindowInsets(this)
    }

    private fun showAuthFragment() {
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, MainAuthFragment())
                .commit()
    }

    /**
     * The listener is keyed by this activity. Each connectivity change starts a coroutine that
     * waits 2 seconds and then, if that change reported a connection, dismisses the tip and
     * unregisters.
     */
    private fun waitNetwork() {
        networkMonitor.addListener(this) { isConnected ->
            scope.launch {
                delay(2000L)
                if(isConnected) {
                    toastManager.dismiss()
                    networkMonitor.removeListener(this@MainAuthActivity)
                }
            }
        }
    }

    override val isVpnDetectionEnabled: Boolean get() = fullScreen

    override fun isFrozenCheckEnabled(): Boolean = backAllowed

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupScreen()

        // A secure window blocks screenshots and keeps its content off non-secure displays.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // After recreation the fragment manager restores the fragment, so a new one is added only
        // on first creation.
        if (savedInstanceState == null) {
            showAuthFragment()
        }
        // This callback consumes back presses and only sets RESULT_CANCELED.
        onBackPressedDispatcher.addCallback {
            setResult(Activity.RESULT_CANCELED)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes getIntent return the new one to the fresh fragment.
        setIntent(intent)
        showAuthFragment()
    }

    override fun onPause() {
        super.onPause()
        networkMonitor.removeListener(this)
    }

    override fun onDestroy() {
        // The coroutine scope is cancelled first, so pending delayed checks do not touch the tip
        // after destruction.
        scope.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A tip still in the window means the connection has not yet been restored, so listening
        // starts again.
        if(toastManager.findTipView(window) != null) {
            waitNetwork()
        }
    }
}
