/*
 * Shows a full-screen Synolio mount point for the autoupload splash and fills its properties from
 * remote params. start() launches the activity with an is_from_settings boolean extra, and
 * initContentView() reads that extra back to choose which remote splash variant to pass. Back
 * presses are swallowed, so the back button never closes this screen.
 */
package ru.pelraro.cloud.promo.splash

import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import javax.inject.Inject
import ru.pelraro.synolio.runtime.ui.MountPointView
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Full-screen splash whose content is a Synolio mount point; the variant shown comes from remote
 * params.
 */
class AutouploadSynolioSplashActivity : AutouploadSynolioSplashActivityBase() {

    /**
     * Provider that is invoked when the variant is needed rather than cached, so the variant is
     * read from remote params while the content is being set up.
     */
    @Inject
    lateinit var remoteParams: @JvmSuppressWildcards Provider<RemoteParams>

    companion object {
        // isFromSettings defaults to false, and the extra key written here must match the key read
        // in initContentView().
        fun start(context: Context, isFromSettings: Boolean = false) {
            val intent = Intent(context, AutouploadSynolioSplashActivity::class.java)
            intent.putExtra("is_from_settings", isFromSettings)
            context.startActivity(intent)
        }
    }

    /**
     * super is not called, which is what keeps the screen from closing on back.
     */
    override fun onBackPressed() {
        // Блокируем нажатие на кнопку назад
    }

    override fun initContentView() {
        val mountPointView = MountPointView(this)
        mountPointView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        setContentView(mountPointView)

        // A null intent or a missing extra both fall back to false, which selects the variant that
        // is not tied to settings.
        val isFromSettings = intent?.getBooleanExtra("is_from_settings", false) ?: false

        // Every property is passed as a string. For example, isFromSettings = true gives
        // "is_from_settings" to "true" and takes the variant from
        // getAutouploadSplashVariantFromSettings().
        mountPointView.setMountPointProperties(
            "autouploadSplash",
            mapOf(
                "splash_variant" to if (isFromSettings) {
                    remoteParams().getAutouploadSplashVariantFromSettings().toString()
                } else {
                    remoteParams().getAutouploadSplashVariant().toString()
                },
                "is_from_settings" to isFromSettings.toString()
            ),
            true
        )
    }
}
