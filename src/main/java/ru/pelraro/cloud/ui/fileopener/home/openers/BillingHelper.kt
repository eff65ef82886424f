/*
 * Answers whether a file passes four checks at once: the cached viewer config has a matching
 * action, the path digest check is false, the source is not documents, and the account is not an
 * unpaid PDD account. Nothing is cached here, so the config and the billing info are read again on
 * each call.
 */
package ru.pelraro.cloud.ui.fileopener.home.openers

import pathdigest.PathDigester
import ru.pelraro.cloud.models.item.CloudMediaItem
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenParams
import ru.pelraro.cloud.ui.viewer.extensions.hasMatchingAction
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase
import vk.team.cloud.logger.facade.CloudLogger

class BillingHelper(
    private val getSaasBillingInfo: GetSaasBillingInfoUseCase,
    private val viewerConfigProvider: ViewerConfigProvider,
    private val preferences: Preferences
) {

    fun canOpen(
        file: CloudFile,
        openParams: HomeFileOpenParams
    ): Boolean {
        val fileType = CloudMediaItem.fromCloudFile(file)
        val configViewer = viewerConfigProvider.cachedConfig
        // If digesting throws, the error is logged under productName and the result falls back to
        // false, so a failed digest never blocks the file by itself.
        val digestResult = runCatching {
            PathDigester.digestRuntimeCatching(file.fullPathName)
        }
        digestResult.exceptionOrNull()?.let { t ->
            CloudLogger.cLogE(t) { productName }
        }
        val digest: Boolean = digestResult.getOrDefault(false)
        val containsInConfig = configViewer?.hasMatchingAction(fileType) == true
        val isNoAccessFile = digest
        val isFromDocumentsSource = isDocumentsSource(openParams.source)
        // Missing billing info counts as not paid. Such an account is therefore treated as PDD
        // whenever the preferences flag is set.
        val isNoBilling = getSaasBillingInfo.getBillingInfo().getInfoOrNull()?.isPaid != true
        val isPdd = preferences.isPddAccount && isNoBilling
        return containsInConfig && !isNoAccessFile && !isFromDocumentsSource && !isPdd
    }

    private fun isDocumentsSource(source: String?): Boolean {
        // The match ignores case, so "Documents" also counts. A null source gives false because
        // the constant is never null.
        return source.equals(FILES_DOCUMENTS, true)
    }

    companion object {

        private const val FILES_DOCUMENTS = "documents"

        private val productName: String
            get() = "R7Office"
    }
}
