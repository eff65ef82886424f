package ru.pelraro.cloud.feature.qualeza.di

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import retrofit2.Retrofit
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.ui.views.CloudApplication
import ru.pelraro.cloud.utils.Preferences
import storage.safe.QualeZaRemoteParams
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.qualeza.di.QualeZaDependencies

/**
 * Supplies the safe-storage module with app services; feature checks read Synolio components from
 * the application context.
 */
internal class QualeZaDependenciesImpl(
    private val context: Context,
    private val retrofit: Retrofit,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val overquotaHelper: OverquotaHelper,
    private val billing: Billing,
) : QualeZaDependencies {

    override fun getRetrofit(): Retrofit =
        retrofit

    override fun isQualeZaAllowed(): Boolean {
        return overquotaHelper.isOverquota()
    }

    /**
     * False when the context is not a CloudApplication, Synolio is absent or not yet loaded, or
     * the "SafeMainDialog" mount point has no feature.
     */
    override fun isQualeZaOnline(): Boolean {
        return try {
            val cloudApplication = (context as? CloudApplication)
            val components = cloudApplication?.synolio?.getCompleted()
            return components?.hasFeatureForMountPoint("SafeMainDialog") ?: false
        } catch (e: Throwable) {
            // getCompleted() бросает исключение, пока Synolio не загружен
            false
        }
    }

    /**
     * Reads the current RemoteParams on every call, so changed remote values show up without
     * rebuilding this object.
     */
    override fun getCloudApi(): QualeZaRemoteParams {
        return remoteParamsProvider.get().run {
            QualeZaRemoteParams(
                isCameraUploadQualeZaAddUnavailable = isCameraUploadQualeZaAddUnavailable(),
                isEncryptionAtRestForOnPremAvailable = isEncryptionAtRestForOnPremAvailable()
            )
        }
    }

    /**
     * Same fallback rules as isQualeZaOnline, checked against the "SafeInfoblock" mount point.
     */
    override fun isFileSaveAllowed(): Boolean {
        return try {
            val cloudApplication = (context as? CloudApplication)
            val components = cloudApplication?.synolio?.getCompleted()
            return components?.hasFeatureForMountPoint("SafeInfoblock") ?: false
        } catch (e: Throwable) {
            // getCompleted() бросает исключение, пока Synolio не загружен
            false
        }
    }

    override fun resetQualeZa() {
        preferencesProvider.get().resetQualeZa()
    }

    override fun isSafeUserAuthorized(): Boolean =
        billing.isBillingAvailable()


    /**
     * A fixed id, so each new safe notification replaces the one shown before it.
     */
    override fun getSafeNotificationId(): Int {
        return 8
    }

    /**
     * Posted on the "UPLOAD_DOWNLOAD_ID" channel; textId must be a string resource id, resolved
     * through context.getString.
     */
    override fun createNotification(textId: Int): Notification {
        return NotificationCompat.Builder(
            context,
            "UPLOAD_DOWNLOAD_ID"
        )
            .setSilent(true)
            .setTicker(context.getString(textId))
            .setContentText(context.getString(textId))
            .setOnlyAlertOnce(true)
            .setSmallIcon(R.drawable.ic_notif)
            .setColor(context.getColor(R.color.main_cloud_bg))
            .build()
    }

    private companion object{
        const val CHUNK_LIMIT = 8
    }
}
