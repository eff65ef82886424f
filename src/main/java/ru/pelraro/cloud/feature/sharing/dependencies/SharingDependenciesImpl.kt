/*
 * Supplies the sharing feature with its app-side collaborators. It returns the injected Retrofit
 * and builds new adapters over CloudSdk, HostUrls, and the analytics, file-stat and dispatcher set
 * on every call. Two methods open the system share chooser with plain text: one uses a given URL,
 * the other assembles a URL from string resources and a weblink id. No state is kept between calls
 * beyond the constructor arguments.
 */
package ru.pelraro.cloud.feature.sharing.dependencies

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import ru.pelraro.cloud.R
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.repositories.metad.FileStatRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import sharing.SharingLauncher as ActionMenuHelperWrapper
import sharing.LinkProvider
import sharing.WeblinkToggle
import team.vk.cloud.core.arch.provider.Provider
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.impl.dependencies.SharingDependencies

class SharingDependenciesImpl(
    private val context: Context,
    private val sharingAnalytics: SharingAnalytics,
    private val preferencesProvider: Provider<Preferences>,
    private val userAgentProvider: UserAgentProvider,
    private val retrofit: Retrofit,
    private val defaultDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val fileStatRepository: FileStatRepository
) : SharingDependencies {

    override fun retrofit() = retrofit

    /**
     * Each call builds a new setter over CloudSdk.getInstance(); nothing is cached here.
     */
    override fun localStorage(): WeblinkToggle = WeblinkAttributeSetterImpl(CloudSdk.getInstance())

    override fun weblinkService(): LinkProvider = WeblinkHostUrlProviderImpl(userAgentProvider)

    override fun copyLink(url: String) {
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }.let {
            Intent.createChooser(it, null)
        }.let {
            // The context need not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK, so the flag goes on the chooser that is
            // actually started.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    /**
     * The three dispatchers are passed by position and must follow the constructor's parameter
     * order, which the compiler cannot check because all three share a type.
     */
    override fun preferences(): ActionMenuHelperWrapper = ActionMenuHelperWrapperImpl(
        sharingAnalytics = sharingAnalytics,
        fileStatRepository = fileStatRepository,
        ioDispatcher,
        mainDispatcher,
        defaultDispatcher
    )

    override fun storeWeblinkId(weblinkId: String) {
        val domain = context.resources.getString(R.string.domain)
        val weblinkFeaturePrefix = context.resources.getString(R.string.weblinks_path)
        "https://${domain}${weblinkFeaturePrefix}${weblinkId}"
            .let {
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, it)
                }
            }.let {
                Intent.createChooser(it, null)
            }.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(it)
            }
    }

    /**
     * The provider is invoked on every call, so the current Preferences is read each time.
     */
    override fun getUserEmail(): String = preferencesProvider().userEmail
}
