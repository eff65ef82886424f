/*
 * Activity for the sidebar debug screens, refused outside debug builds. Every content view set on
 * it gets window insets applied. showRemoteConfig stacks a remote configuration fragment over the
 * navigation host; back and the toolbar home button pop that fragment first and close the activity
 * only when nothing is stacked.
 */
package ru.pelraro.cloud.ui.sidebar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import ru.pelraro.cloud.BuildConfig
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import team.vk.cloud.core.remoteconfiguration.presentation.RemoteConfigFragment
import team.vk.cloud.core.utils.android.view.DimensionUtils

class SidebarDebugActivity : SidebarBaseActivity(), DialogResultListener {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, SidebarDebugActivity::class.java)
            // Request code 0 is passed, so any result comes back to the calling activity's
            // onActivityResult.
            activity.startActivityForResult(intent, 0)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // This screen is only available in debug builds
        check(BuildConfig.DEBUG)
        // The check above throws IllegalStateException before any activity setup runs when the
        // build is not debug.
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyWindowInsets()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        applyWindowInsets()
    }

    private fun applyWindowInsets() {
        DimensionUtils.applyInsets(this)
    }

    fun showRemoteConfig() {
        // Using add rather than replace keeps the navigation host's current fragment underneath,
        // and addToBackStack lets back undo the transaction.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.share_activity_open_animation_in,
                R.anim.share_activity_open_animation_out,
                R.anim.share_activity_close_animation_in,
                R.anim.share_activity_close_animation_out
            )
            .add(R.id.nav_host_fragment, RemoteConfigFragment())
            .setReorderingAllowed(true)
            .addToBackStack(null)
            .commit()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        if (!supportFragmentManager.popBackStackImmediate()) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
