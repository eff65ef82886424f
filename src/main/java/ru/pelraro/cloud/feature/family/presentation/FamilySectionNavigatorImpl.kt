/*
 * Turns navigation requests from the family section into activity launches and billing screens. A
 * remote flag chooses between the album screens. Purchase screens get tariff and UTM data either
 * from the caller or from a remote JSON that is parsed once, on first use. awaitOpenSubfolder
 * opens folder details from the local snapshot; when the snapshot lacks the folder, it first
 * refreshes the folder from the cloud through UpdatePelriNexUseCase. Intents carry the folder
 * under the CLOUD_FOLDER key, and openFromIntent reads a folder back from that same key.
 */
package ru.pelraro.cloud.feature.family.presentation

import android.app.Activity
import android.content.Intent
import android.os.Build
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.albums.ui.AlbumActivity
import ru.pelraro.cloud.albums.ui.AlbumActivityNew
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.feature.family.ui.FamilySubfolderActivity
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.FolderDetailsActivity
import ru.pelraro.cloud.ui.views.MainActivity
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.domain.UpdatePelriNexUseCase
import team.vk.cloud.family.api.domain.model.Tariff as Tariff2
import team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator
import kotlin.coroutines.coroutineContext

/**
 * Реализация контракта [FamilySectionNavigator].
 *
 * @property updatePelriNexUseCase актуализация семейной папки из облака
 */
class FamilySectionNavigatorImpl(
    private val remoteParams: Provider<RemoteParams>,
    private val billing: Billing,
    private val updatePelriNexUseCase: UpdatePelriNexUseCase,
    private val albumsLauncher: AlbumsLauncher,
) : FamilySectionNavigator {

    /**
     * Тарифные параметры семейной подписки.
     */
    private val tariffParams: Tariff2? by lazy { parseFamilyTariffParams() }

    override fun openFamilySettings(activity: Activity) {
        // Family settings are a web page opened through MenuHelper with a fixed link, not an
        // in-app screen.
        MenuHelper.openUrl(activity, "https://universal-link.example/?link=calendar")
    }

    override fun openWeblink(activity: Activity, weblinkId: String) {
        // remoteParams.get() is called on every invocation, so the screen choice follows the
        // current flag value.
        if (remoteParams.get().isNewAlbumScreenEnabled()) {
            AlbumActivityNew.openWeblinkAlbum(activity, weblinkId)
        } else {
            AlbumActivity.startWeblinkAlbum(activity, weblinkId)
        }
    }

    override fun openSubfolder(subfolderAbsolutePath: String, activity: Activity) {
        FamilySubfolderActivity.launch(activity, subfolderAbsolutePath)
    }

    /**
     * The safe cast makes this call do nothing when the activity is not MainActivity.
     */
    override fun openFamilyFolders(activity: Activity) {
        (activity as? MainActivity)?.openFamilyFolders()
    }

    override fun openAlbum(activity: Activity, albumId: String, weblinkId: String) {
        albumsLauncher.openAlbum(activity = activity, albumId = albumId, weblinkId = weblinkId)
    }

    override fun openSubscriptionPurchase(activity: Activity, onBillingUnavailable: () -> Unit) {
        val openSource = Billing.OpenSource.FAMILY_SECTION
        // Reading tariffParams triggers parsing on first access. A blank tariffId becomes null,
        // and if parsing failed, both tariffId and UTM are null.
        val params = Billing.Params(
            tariffId = tariffParams?.tariffId?.takeIf { it.isNotEmpty() },
            utmParams = tariffParams?.utm?.let { m ->
                UtmParams(m.utmSource, m.utmMedium, m.utmCampaign, m.utmContent)
            }
        )
        val source = openSource.analyticsValue
        // When billing is unavailable, only the callback runs and no billing screen is opened.
        if (billing.isBillingAvailable()) {
            billing.openBilling(activity, source, params)
        } else {
            onBillingUnavailable()
        }
    }

    override fun openFromIntent(intent: Intent, activity: Activity) {
        // The typed getSerializable overload is used from API 33 on. Older versions use the
        // untyped call with a safe cast, so a missing or wrongly typed extra yields null.
        val cloudFolder = intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable(CLOUD_FOLDER, CloudFolder::class.java)
            } else {
                extras.getSerializable(CLOUD_FOLDER) as? CloudFolder
            }
        }
        // The subfolder screen is launched by path only, and nothing happens when no folder was
        // found.
        cloudFolder?.let { folder ->
            val path = folder.fullPathName
            FamilySubfolderActivity.launch(activity, path)
        }
    }

    /**
     * Opens folder details from the local snapshot if the folder is there. Otherwise it suspends
     * on a cloud update and reads the snapshot again, returning silently if the update fails or
     * the folder is still missing.
     */
    override suspend fun awaitOpenSubfolder(subfolderAbsolutePath: String, activity: Activity) {
        val intent = Intent(activity, FolderDetailsActivity::class.java)
        val snapshotFolder = CloudSdk.getInstance().getCloudFolder(subfolderAbsolutePath)
        if (snapshotFolder != null) {
            intent.putExtra(CLOUD_FOLDER, snapshotFolder)
            intent.putExtra(CLOUD_ACTUAL_FOLDER, subfolderAbsolutePath)
            // Returning here skips the cloud update, because the snapshot already holds the
            // folder.
            activity.startActivityForResult(intent, REQUEST_SUBFOLDER_INFO)
            return
        }
        try {
            updatePelriNexUseCase.update(subfolderAbsolutePath)
        } catch (e: Throwable) {
            // Catching Throwable also catches CancellationException. ensureActive rethrows when
            // this coroutine was cancelled, so only genuine update failures are swallowed.
            coroutineContext.ensureActive()
            return
        }
        val updatedFolder = CloudSdk.getInstance().getCloudFolder(subfolderAbsolutePath)
        if (updatedFolder == null) return
        intent.putExtra(CLOUD_FOLDER, updatedFolder)
        intent.putExtra(CLOUD_ACTUAL_FOLDER, subfolderAbsolutePath)
        activity.startActivityForResult(intent, REQUEST_SUBFOLDER_INFO)
    }

    override fun openTariff(
        activity: Activity,
        openSource: String,
        familyTariffParams: Tariff2,
        onBillingUnavailable: () -> Unit
    ) {
        // A source string that matches no entry, for example "foo", falls back to UNKNOWN's
        // analytics value.
        val source =
            Billing.OpenSource.entries.find { it.analyticsValue == openSource } ?: Billing.OpenSource.UNKNOWN
        // Unlike openSubscriptionPurchase, this passes the caller's tariffId as given, even when
        // it is empty, and always builds UtmParams.
        val params = Billing.Params(
            tariffId = familyTariffParams.tariffId,
            utmParams = familyTariffParams.utm.let { m ->
                UtmParams(
                    m.utmSource,
                    m.utmMedium,
                    m.utmCampaign,
                    m.utmContent
                )
            }
        )
        val sourceAnalyticsValue = source.analyticsValue
        if (billing.isBillingAvailable()) {
            billing.openBilling(activity, sourceAnalyticsValue, params)
        } else {
            onBillingUnavailable()
        }
    }

    /**
     * Парсит параметры семейной подписки.
     */
    private fun parseFamilyTariffParams(): Tariff2? = Json {
        // Unknown keys are ignored, so extra fields in the remote JSON do not make decoding fail.
        ignoreUnknownKeys = true
    }.runCatching {
        // runCatching turns any failure, whether reading the remote value or a malformed JSON,
        // into null.
        val tariffJson = remoteParams.get().getFamilyTariffParamsJson()
        decodeFromString(Tariff2.serializer(), string = tariffJson)
    }.getOrNull()

    companion object {
        private const val CLOUD_FOLDER = "CLOUD_FOLDER"
        private const val CLOUD_ACTUAL_FOLDER = "CLOUD_ACTUAL_FOLDER"
        // Request code used for every folder details launch in awaitOpenSubfolder.
        private const val REQUEST_SUBFOLDER_INFO = 1337
    }
}
