/*
 * Hosts the auto-upload onboarding flow in a navigation host from its layout. It answers storage
 * permission queries by forwarding them to an injected delegate. On creation it marks onboarding
 * as shown, locks portrait on devices without the large-screen feature, starts the trial check and
 * user info update, and then sets the nav graph.
 */
package ru.pelraro.cloud.onboarding.autoupload

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.permissions2.StoragePermissionRequester
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.UserSettings
import team.vk.cloud.core.permissions.delegates.PermissionResultListener
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import javax.inject.Inject

class OnBoardingActivity : HiltInjectedOnBoardingActivityBase(), StoragePermissionRequester {

    private val viewModel: OnBoardingViewModel by viewModels()

    private var backEnabled = false

    /**
     * Looked up on every access, and cast to NavHostFragment, so it works only after
     * setContentView has inflated the layout.
     */
    private val navHostFragment
        get() = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    private fun setupNavGraph() {
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.onboarding_auto_upload)

        // The activity's intent extras become the graph's start arguments.
        navController.setGraph(navGraph, intent.extras)
    }

    @Inject lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate

    override fun hasPermission(): Boolean {
        return readStoragePermissionsDelegate.allPermissionsGranted(this)
    }
    override fun requestReadStoragePermissions(
        requestCode: Int,
        resultListener: PermissionResultListener?,
        forceRationale: Boolean
    ) {
        readStoragePermissionsDelegate.request(
            requestCode,
            forceRationale,
            resultListener = resultListener
        )
    }
    override fun shouldShowRationale(): Boolean {
        return readStoragePermissionsDelegate.shouldShowAllRationale(this)
    }

    override val isVpnDetectionEnabled: Boolean get() = backEnabled

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes the onboarding only when a request started with RC_UNINSTALL returns RESULT_OK;
        // any other result keeps it open.
        if (requestCode == RC_UNINSTALL && resultCode == Activity.RESULT_OK)
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // Marked as shown on creation, so the promo manager opens it once.
        UserSettings.getInstance().setOnBoardingShown(true)
        if (!ScreenUtils.hasLargeScreenFeature(this)) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Both calls start background work or a quick check; the nav graph is set afterwards, so
        // the screens may show before the results arrive.
        viewModel.checkTrialAvailability()
        viewModel.updateUserInfo()
        setupNavGraph()
    }

    companion object {
        const val RC_UNINSTALL = 6111
    }
}
