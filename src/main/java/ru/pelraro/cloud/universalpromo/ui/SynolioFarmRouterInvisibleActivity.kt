package ru.pelraro.cloud.universalpromo.ui

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.presentation.SynolioFeatureResult
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import ru.pelraro.cloud.synolio.hasFeatureForMountPoint
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.reporting.packets.textPacket
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.universalpromo.SynolioFarmEventBus
import ru.pelraro.synolio.runtime.ui.MountPointView
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

/**
 * Handles the results of the farm feature.
 * MountPoint should not be visible, so this activity is invisible.
 * When mountpoint receives the result, it passes it to this activity.
 * This activity processes the result and closes itself.
 *
 * Expected type of mount point is "SynolioActionFarmSplashPoint"
 *
 * @see SynolioFeatureResult.Success
 * @see SynolioFeatureResult.NothingToShow
 */

class SynolioFarmRouterInvisibleActivity : SynolioFarmRouterBaseActivity() {

    /**
     * Lenient, unknown-key-tolerant parsing with Success and NothingToShow registered polymorphically, so
     * the result string must carry a type discriminator naming one of them.
     */
    private val json = Json {
        isLenient = true
        ignoreUnknownKeys = true

        serializersModule = SerializersModule {
            polymorphic(SynolioFeatureResult::class) {
                subclass(SynolioFeatureResult.Success::class, SynolioFeatureResult.Success.serializer())
                subclass(SynolioFeatureResult.NothingToShow::class, SynolioFeatureResult.NothingToShow.serializer())
            }
        }
    }

    @Inject lateinit var synolioFarmEventBus: SynolioFarmEventBus
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    private fun handleResult(featureResult: SynolioFeatureResult) {
        when (featureResult) {
            is SynolioFeatureResult.Success -> {
                synolioFarmEventBus.postEvent(featureResult)
            }
            is SynolioFeatureResult.NothingToShow -> {
                // A NothingToShow result unblocks the PromoManager only when the remote flag allows it;
                // otherwise the block stays in place.
                if (remoteParamsProvider.get().shouldUnblockPromoOnEmptyResult()) {
                    PromoManager.getInstance().unblock()
                }
            }
        }

        // Every handled result closes the activity, since it exists only to host the mount point.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() does not return, so return here to skip building the mount point; finish only
        // schedules the close.
        if (!hasFeatureForMountPoint("farmFeatureRouter")) {
            finish()
            return
        }

        val mountPoint = MountPointView(this).apply {
            // Zero size, not clickable, not focusable: the mount point only delivers results and
            // must not be seen or take input.
            layoutParams = ViewGroup.LayoutParams(0, 0)
            isClickable = false
            isFocusable = false
        }
        mountPoint.onResult = {
            // A null result is ignored and the activity stays open until some other result
            // arrives.
            if (it != null) {
                val featureResult = try {
                    json.decodeFromString<SynolioFeatureResult>(it)
                } catch (e: Exception) {
                    // A malformed result is reported and treated as NothingToShow, so it follows the
                    // unblock path rather than crashing.
                    reportPacket(textPacket("Failed to parse feature result($e)"))
                    SynolioFeatureResult.NothingToShow
                }

                handleResult(featureResult)
            }
        }
        mountPoint.setMountPointProperties("farmFeatureRouter", mapOf(
                "expectedType" to "SynolioActionFarmSplashPoint"
        ), false)
        setContentView(mountPoint)
    }

    companion object{
        fun start(context: Context) {
            // Zero enter and exit animations keep the invisible activity from causing a visible
            // transition.
            context.startActivity(
                Intent(context, SynolioFarmRouterInvisibleActivity::class.java),
                ActivityOptions.makeCustomAnimation(context, 0, 0).toBundle()
            )
        }
    }
}
