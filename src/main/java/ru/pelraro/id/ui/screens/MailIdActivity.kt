/*
 * Hosts the sign-in flow: on first creation it reads a StartPath from the launching intent and
 * navigates the nav host to the matching start fragment with its arguments. Two coroutines, tied
 * to the activity lifecycle, react to shared flows. One logs out of the VK client library and then
 * starts auto-login when the social SDK reports initialized and the prompt flag holds. The other
 * may ask for the notification permission on API 33 and later. Activity results with code 32002
 * may finish the activity; all other codes go to the external OAuth provider registry. When a
 * no-network tip is shown, a connectivity listener dismisses it two seconds after the device comes
 * back online; onResume registers the listener again and onPause removes it.
 */
package ru.pelraro.id.ui.screens

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.auth.ui.AuthListenerActivity
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import app.ui.toast.FloatingTipView
import com.vk.auth.main.VkClientAuthLib
import com.vk.autologin.VkAutoLoginCallback
import com.vk.autologin.VkAutoLoginUI
import com.vk.autologin.AutoLoginManager
import app.tablet.TabletChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.AppLogger
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.NoNetworkException
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.models.authresult.MailIdAuthType
import ru.pelraro.id.ui.screens.email.EvsaNixAuthFragmentArgs
import ru.pelraro.id.ui.screens.email.EmailFragmentArgs
import ru.pelraro.id.ui.screens.email.SocialAuthSdkInitializer
import ru.pelraro.id.ui.screens.phone.EnterPhoneFragmentArgs
import ru.pelraro.id.ui.screens.socials.SocialsArgs
import ru.pelraro.id.utils.system.ConnectivityListenerHub

internal class MailIdActivity : AuthListenerActivity() {
    private lateinit var navController: NavController

    /**
     * Lazy, so the hub is built on first use, after the activity is attached and
     * applicationContext is available.
     */
    private  val systemUtils: ConnectivityListenerHub by lazy {
        ConnectivityListenerHub(applicationContext)
    }

    /**
     * One tip view shared by the no-network handler, the onResume check and the delayed dismissal.
     */
    private val messageHelper = FloatingTipView()

    /**
     * Registered while the activity is being constructed, because the Activity Result API needs
     * registration before the activity starts; the answer goes to onPermissionResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onPermissionResult
    )

    /**
     * Runs the delayed network callbacks on the main thread so they can touch the tip view.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        MailId.startVkidIfEnabled(this)

        // Only tablets drop the orientation lock and let the system choose; other devices keep
        // whatever orientation was requested before.
        if (TabletChecker.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        lifecycleScope.launch {
            // Each true emission while the prompt flag holds starts a logout; auto-login starts
            // only in onLogoutCompleted, so it runs on a cleared VK session.
            SocialAuthSdkInitializer.initialized.collect {
                if (it && MailId.config.isAuthPromptShown.invoke()) {
                    VkClientAuthLib.logout(
                        object : VkClientAuthLib.LogoutListener {
                            override fun onLogoutStarted() {}

                            override fun onLogoutCompleted() {
                                val vkAutoLoginManager = AutoLoginManager { handleAutoLoginResult(this@MailIdActivity, it) }
                                vkAutoLoginManager.start(this@MailIdActivity, VkAutoLoginUI.None)
                            }

                            // Only the Shown state reports true to the event listener, and any
                            // other state reports false; if no listener is set, only the analytics
                            // call happens.
                            private fun handleAutoLoginResult(activity: MailIdActivity, state: VkAutoLoginCallback.CallbackState) {
                                if (state is VkAutoLoginCallback.Shown) {
                                    AnalyticsTracker.listener.onAppAttached(activity.application)
                                    MailId.getEventListener()?.onResult(true)
                                } else {
                                    AnalyticsTracker.listener.onInit(application)
                                    MailId.getEventListener()?.onResult(false)
                                }
                            }
                        }
                    )
                }
            }
        }

        lifecycleScope.launch {
            // Every emitted value goes to analytics, but the permission is requested only when the
            // value is true, the SDK is 33 or higher (where POST_NOTIFICATIONS exists) and
            // notifications are currently disabled.
            MailId.config.askNotificationPermission.collect {
                AnalyticsTracker.listener.onLoadingChanged(it)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                val isNotificationsEnabled = notificationManager.areNotificationsEnabled()
                if (Build.VERSION.SDK_INT >= 33 && !isNotificationsEnabled && it) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        setContentView(LayoutIds.activityMailId)
        // Callers must put a StartPath under this key; the non-null cast throws if the extra is
        // missing.
        val arguments = intent.getSerializableExtra("EXTRA_LOGIN_PATH") as StartPath
        navController = findNavController(ResourceIdConstants.navHostFragment)

        // Navigates only on a fresh start; after recreation the nav controller restores its own
        // back stack, and navigating again would push a second start screen.
        if (savedInstanceState == null) {
            val isEmailPath = arguments is StartPath.Email

            // OK, FB and GMAIL all open the email fragment and differ only in subAuthType; for
            // example, StartPath.FB navigates to emailFragment with subAuthType FB.
            val (path, bundle) = when (arguments) {
                is StartPath.Email -> ResourceIdConstants.emailFragment to EmailFragmentArgs(
                    email = arguments.email,
                    isBackLoginEnabled = arguments.isBackLoginEnabled
                ).toBundle()
                is StartPath.Phone -> ResourceIdConstants.enterPhoneFragment to EnterPhoneFragmentArgs(
                    phone = arguments.phone
                ).toBundle()
                is StartPath.OK -> ResourceIdConstants.emailFragment to EmailFragmentArgs(
                    subAuthType = MailIdAuthType.OK
                ).toBundle()
                is StartPath.FB -> ResourceIdConstants.emailFragment to EmailFragmentArgs(
                    subAuthType = MailIdAuthType.FB
                ).toBundle()
                is StartPath.GMAIL -> ResourceIdConstants.emailFragment to EmailFragmentArgs(
                    subAuthType = MailIdAuthType.GMAIL
                ).toBundle()
                is StartPath.Socials -> ResourceIdConstants.socialsFragment to SocialsArgs(
                    socialTypes = arguments.socialTypes
                ).toBundle()
                is StartPath.EvsaNixEmail -> ResourceIdConstants.evsaNixAuthFragment to EvsaNixAuthFragmentArgs(
                    email = arguments.email,
                    isBackLoginEnabled = arguments.isBackLoginEnabled
                ).toBundle()
            }

            // The safe cast turns a missing or non-Boolean extra into null, which counts as not a
            // sample. A sample with Email does not navigate; a sample with Phone still navigates.
            val isSample = intent.getSerializableExtra("IS_SAMPLE") as? Boolean
            // Samples skip navigation for the email path
            if (isSample != true || !isEmailPath) {
                navController.navigate(path, bundle)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Code 32002 is handled here and never forwarded. On RESULT_OK the data is passed back to
        // the caller and the activity closes; any other result leaves it open.
        if (requestCode == 32002) {
            if (resultCode == RESULT_OK) {
                setResult(resultCode, data)
                finish()
            }
            return
        }

        // All other request codes reach the provider registry, but only when an external OAuth
        // config exists.
        MailId.getExternalOAuthConfig()?.providerRegistry?.onActivityResult(
            requestCode = requestCode,
            resultCode = resultCode,
            data = data
        )
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logger.invoke("MailIdActivity", "Mail id activity on resume...")
        // A tip that is still visible means the offline message was shown before the pause that
        // removed the listener, so the listener is registered again so the tip can still be
        // dismissed.
        if (messageHelper.findTipView(window) != null) {
            observeNetwork()
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logger.invoke("MailIdActivity", "Mail id activity on stop...")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.logger.invoke("MailIdActivity", "Mail id activity on pause...")
        systemUtils.removeListener(this)
    }

    private fun observeNetwork() {
        systemUtils.addListener(this) { isOnline ->
            handleNetworkChange(isOnline)
        }
    }

    /**
     * Waits 2000 ms before acting. An offline update changes nothing, so the tip stays; an online
     * one dismisses the tip and unregisters the listener.
     */
    private fun handleNetworkChange(isOnline: Boolean) {
        scope.launch {
            delay(2000)
            if (isOnline) {
                messageHelper.dismiss()
                systemUtils.removeListener(this@MailIdActivity)
            }
        }
    }

    /**
     * Shows the tip and starts listening only when the hub reports no connection; otherwise the
     * exception is ignored.
     */
    val noNetworkHandler: (NoNetworkException) -> Unit = { exception ->
        if (!systemUtils.isConnected()) {
            messageHelper.show(this, getString(ResourceIds.noNetworkError))
            observeNetwork()
        }
    }

    /**
     * Closing the system dialog always reports onSettingsClosed first, then onConfirm if the
     * permission was granted or onRegistrationStarted if it was denied.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        AnalyticsTracker.listener.onSettingsClosed()
        if (isGranted) {
            AnalyticsTracker.listener.onConfirm()
        } else {
            AnalyticsTracker.listener.onRegistrationStarted()
        }
    }

    companion object
}
