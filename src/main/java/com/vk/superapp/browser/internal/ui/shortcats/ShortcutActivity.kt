/*
 * Hosts a mini app opened from a shortcut. onCreate builds a ShortcutPresenterImpl from the app id
 * in the launch intent and starts it. The presenter then calls back here to show or hide the error
 * container, start login, or attach the browser fragment once the app is resolved. The retry
 * button runs resolution again, and onDestroy stops the presenter.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.superapp.bridges.BridgeTarget
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.browser.ui.VkBrowserFragment
import common.CommonViewIds
import app.util.AppLogger
import resources.LayoutIds
import resources.ViewIds
import sdk.ui.VkSdkActivity
import webapp.model.ResolvingResult

internal class ShortcutActivity : VkSdkActivity(), ShortcutView {

    override fun shouldUseEdgeToEdge(): Boolean = true

    /**
     * Light system bar icons are requested only when the superapp theme is not dark.
     */
    override fun getLightSystemBars(): Boolean? = SuperappBridges.superappUi.isDarkTheme() == false

    private lateinit var presenter: ShortcutPresenterImpl

    private lateinit var errorContainer: ViewGroup

    override fun hideError() {
        errorContainer.hide()
    }

    override fun showError() {
        errorContainer.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the layout inflated below.
        setTheme(SuperappBridges.superappInternalUi.getSakTheme(SuperappBridges.superappUi))
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityShortcut)
        // A launch intent without app_id is logged and the activity is told to finish.
        if (!intent.hasExtra("app_id")) {
            AppLogger.logError("App id is required param!")
            finish()
        }
        presenter = ShortcutPresenterImpl(
            view = this,
            appId = intent.getLongExtra("app_id", -1)
        )
        errorContainer = findViewById(ViewIds.errorContainer)
        // Retry goes through the presenter, which hides the error and resolves the app again.
        findViewById<View>(CommonViewIds.retryButton).setOnClickListener { presenter.onShortcutClick() }
        this.presenter.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.presenter.stop()
    }

    override fun startAuth(appId: Long) {
        SuperappBridges.superappAuth.showFastLogin(this, "ShortcutAuth", BridgeTarget.AppTarget(appId))
    }

    override fun showApp(resolvingResult: ResolvingResult) {
        val app = resolvingResult.app
        val url = resolvingResult.embeddedUrl.viewUrl
        // The fragment is added only while the container is empty. Repeated showApp calls, for
        // example after a retry or a new login, therefore do not stack browsers, and a fragment
        // restored by the fragment manager is kept.
        if (supportFragmentManager.findFragmentById(ViewIds.browserContainer) == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(
                ViewIds.browserContainer,
                VkBrowserFragment.newInstance(app = app, startUrl = url, ref = this.intent?.getStringExtra("ref")),
                "shortcut_open",
            ).commit()
        }
    }

    companion object {
        /**
         * Builds the intent that onCreate reads. NEW_TASK lets the activity be started from a
         * context that is not an activity.
         */
        fun createIntent(context: Context, appId: Long): Intent {
            return Intent(context, ShortcutActivity::class.java)
                .putExtra("app_id", appId)
                .setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
