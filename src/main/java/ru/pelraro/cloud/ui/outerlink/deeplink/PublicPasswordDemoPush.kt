/*
 * Turns the public_password_setting route into a guided demo inside MainActivity. If the account
 * passes the eligibility checks, one coroutine bound to the activity's lifecycle runs the steps in
 * sequence. The sharing step requests a web link for the same path the creation step used, so the
 * steps must keep this order. Settings and remote flags are fetched from their providers at call
 * time and are not stored in the class.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.interactors.weblink.WebLinkInteractorV2
import ru.pelraro.cloud.models.folder.CreateFolderRequestData
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.views.FileListFragment
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.LoadingOverlay
import ru.pelraro.cloud.utils.Preferences
import app.analytics.sharing.SharingDialogLauncher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.cLogE

/**
 * Промо-пуш с глубокой ссылкой на настройку пароля для публичной папки.
 *
 * Открытие: создаём демо-папку, показываем индикатор загрузки, ждём задержку из удалённого
 * конфига, обновляем список файлов и открываем шаринг демо-папки.
 */
class PublicPasswordDemoPush(
    context: Context,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val billing: Billing,
    private val sharingAnalytics: SharingAnalytics,
) : ParamsDeepLink(
    host = context.getString(2132085107),
    path = context.getString(2132083091),
    parameters = ROUTE_PARAMS,
) {

    /**
     * Always returns true, so the push is consumed even for ineligible users; the work itself runs
     * asynchronously after this method returns.
     */
    override fun openInMainActivity(uri: Uri, activity: MainActivity, fromPush: Boolean): Boolean {
        if (isEligible()) {
            activity.lifecycleScope.launch {
                // The overlay goes up on the main thread before any IO work and comes down only
                // after the delay, so it covers both folder creation and the wait.
                val loadingOverlay = LoadingOverlay(activity)
                loadingOverlay.isShown = true

                createDemoFolder()

                val delayMs = remoteParamsProvider.get().getPublicPasswordDemoDelay()

                // After the wait, the fragment in main_container is asked to show refreshing only
                // if it is a FileListFragment; the safe cast skips any other fragment or an empty
                // container.
                delay(delayMs)

                (activity.supportFragmentManager.findFragmentById(R.id.main_container) as? FileListFragment)?.showRefreshing()

                loadingOverlay.isShown = false

                shareDemoFolderAndOpenSetting(activity)
            }
        }

        return true
    }

    private suspend fun createDemoFolder() {
        withContext(Dispatchers.IO) {
            try {
                CloudServiceHelper.createFolderWithData(
                    CreateFolderRequestData(
                        ROOT_FOLDER_PATH,
                        DEMO_FOLDER_NAME,
                        true,
                        false,
                        false,
                        SOURCE
                    )
                )
            } catch (e: IllegalArgumentException) {
                // Only IllegalArgumentException is caught and logged; after it, the flow still
                // goes on to the delay and the sharing step.
                cLogE(e) { "CreateFolderDialog" }
            }
        }
    }

    private fun isEligible(): Boolean {
        val preferences = preferencesProvider.get()
        val remoteParams = remoteParamsProvider.get()

        val isPdd = preferences.isPddAccount
        // If no email is stored, the user is treated as not eligible.
        val userEmail = preferences.userEmail ?: return false
        val isVkOkEmail = userEmail.endsWith("@vk") || userEmail.endsWith("@ok")

        return remoteParams.isNewPasswordPublicFolderEnabled &&
                billing.isBillingAvailable() &&
                isPdd.not() &&
                isVkOkEmail.not()
    }

    /**
     * runCatching catches any exception from createWebLink and only logs it at debug level, so no
     * dialog opens on failure. On success, the dialog is launched back on the caller's dispatcher
     * with the folderPath returned by the interactor.
     */
    private suspend fun shareDemoFolderAndOpenSetting(activity: FragmentActivity) {
        runCatching {
            withContext(Dispatchers.IO) {
                // ROOT_FOLDER_PATH plus DEMO_FOLDER_NAME gives "/Нужен пароль", the folder
                // createDemoFolder was asked to create.
                webLinkInteractor.createWebLink(ROOT_FOLDER_PATH + DEMO_FOLDER_NAME, null)
            }
        }.onSuccess { folder ->
            SharingDialogLauncher.shareFile(
                activity,
                CloudFolder(folder.folderPath),
                "public_password_promo",
                SharingPlace.PUBLIC,
                Bundle(),
                sharingAnalytics
            )
        }.onFailure { error ->
            cLogD(null, PublicPasswordDemoPush::class.java, true) { "PublicPasswordDemoPush createWebLink exception: $error" }
        }
    }

    /**
     * Built once per instance; although it is declared after the methods, it is initialized at
     * construction, before any of them can run.
     */
    private val webLinkInteractor = WebLinkInteractorV2(RepositoryInjection.provideWebLinkRepository())

    companion object {
        private val ROUTE_PARAMS = mapOf("route" to "public_password_setting")

        private const val ROOT_FOLDER_PATH = "/"

        private const val DEMO_FOLDER_NAME = "Нужен пароль"

        private const val SOURCE = "source"
    }
}
