package ru.pelraro.cloud.ui.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter
import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics

/**
 * Opens a public link (the intent's data): a splash covers the screen until the [DeepLinkFragment]
 * reports its content ready; sub-folders open as new fragments on the back stack.
 */
class DeepLinkActivity : DeepLinkActivityBase<ServiceEventsActivityPresenter<*>>() {

    companion object {
        private const val SPLASH_TAG = "DeepLinkSplash"

        @JvmStatic
        fun createIntent(context: Context, uri: Uri): Intent =
            Intent(context, DeepLinkActivity::class.java).setData(uri)
    }

    @Inject
    lateinit var fileOpenManager: PublicFileOpenManager

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.deep_link_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.content, DeepLinkFragment.newInstance(intent.data, intent.data?.path?.removePrefix("/"), null))
                .add(R.id.container_009f, DeepLinkSplashFragment(), SPLASH_TAG)
                .commit()
        }
    }

    /** The shown folder changed: its name becomes the title (this screen has no upload button). */
    fun updateState(showFab: Boolean, path: String?, name: String?) {
        title = name
    }

    /** The content has loaded: the splash goes away. */
    fun onContentReady() {
        val splash = supportFragmentManager.findFragmentByTag(SPLASH_TAG) ?: return
        supportFragmentManager.beginTransaction().remove(splash).commitAllowingStateLoss()
    }

    fun openFolder(publicPath: String?, name: String?) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.content, DeepLinkFragment.newInstanceWithFolder(intent.data, publicPath, name, null))
            .addToBackStack(publicPath)
            .commit()
    }

    override fun onSupportNavigateUp(): Boolean {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else finish()
        return true
    }
}
