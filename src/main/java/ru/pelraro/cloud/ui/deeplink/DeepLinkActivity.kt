package ru.pelraro.cloud.ui.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.base.ServiceEventsActivityPresenter
import ru.pelraro.cloud.ui.fileopener.shared.PublicFileOpenManager
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics

/**
 * Opens a public link (the intent's data): a splash covers the screen until the [DeepLinkFragment]
 * reports its content ready; sub-folders open as new fragments on the back stack. A link whose
 * content is hidden asks for its PIN first ([DeepLinkPinFragment]).
 */
class DeepLinkActivity : DeepLinkActivityBase<ServiceEventsActivityPresenter<*>>(), DeepLinkPinFragment.PinListener {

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

    private val viewModel: DeepLinkActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.deep_link_activity)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container_009f, DeepLinkSplashFragment(), SPLASH_TAG)
                .commit()
        }
        if (supportFragmentManager.findFragmentById(R.id.content) == null) {
            val path = intent.data?.path?.removePrefix("/")
            viewModel.getPublicLinkList(path.orEmpty()).observe(this) { state ->
                when (state) {
                    is DeepLinkActivityViewModel.ViewState.Success -> if (state.data.hidden == true) {
                        showContent(DeepLinkPinFragment.newInstance(intent.data!!, path, state.data.name))
                        onContentReady()
                    } else {
                        showContent(DeepLinkFragment.newInstance(intent.data, path, null))
                    }
                    is DeepLinkActivityViewModel.ViewState.Error -> showContent(DeepLinkFragment.newInstance(intent.data, path, null))
                    else -> Unit
                }
            }
        }
    }

    private fun showContent(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commit()
    }

    /** The PIN was accepted: the link's content is listed with it. */
    override fun onPinVerified(publicUri: Uri, path: String, correctPin: String) {
        showContent(DeepLinkFragment.newInstance(publicUri, path, correctPin))
    }

    /**
     * The shown folder changed ([email]: the signed-in user's); the fragment sets the folder's name as the title itself,
     * and this screen has no upload button.
     */
    fun updateState(showFab: Boolean, path: String?, email: String?) = Unit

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
