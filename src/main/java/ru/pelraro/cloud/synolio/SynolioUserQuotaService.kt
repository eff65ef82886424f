/*
 * Adapts the app's quota data to the AbstractQuotaService contract. Over-quota status and pipeline
 * dates come from the overquota helper and pipeline controller. Space totals and per-service byte
 * counts come from Preferences, which are fetched again on every read.
 */
package ru.pelraro.cloud.synolio

import java.util.concurrent.TimeUnit
import kotlin.uuid.ExperimentalUuidApi

import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.userquota.AbstractQuotaService
import ru.pelraro.synolio.services.userquota.OverQuotaState
import ru.pelraro.synolio.services.userquota.QuotaUsage
import ru.pelraro.synolio.services.userquota.UsageDetail
import ru.pelraro.synolio.services.userquota.UserQuota

import team.vk.cloud.core.arch.provider.Provider

@OptIn(ExperimentalUuidApi::class)
class SynolioUserQuotaService(
    private val preferencesProvider: Provider<Preferences>,
    private val overQuotaHelper: OverquotaHelper,
    private val overquotaPipelineController: OverquotaPipelineController,
) : AbstractQuotaService() {

    /**
     * Both pipeline dates (pipeline start = warning start, and block date) arrive in milliseconds
     * and are truncated to whole seconds, so 1999 ms becomes 1 s.
     */
    override val overQuotaState: OverQuotaState
        get() = OverQuotaState(
            isOverQuota = overQuotaHelper.isOverquota(),
            warningStartDateSec = TimeUnit.MILLISECONDS.toSeconds(overquotaPipelineController.startPipelineDateMillis()),
            blockStartDateSec = TimeUnit.MILLISECONDS.toSeconds(overquotaPipelineController.blockDateMillis())
        )

    /**
     * A missing total or used value becomes 0. The preferences provider is invoked four times per
     * read, so the values can come from different Preferences instances. The mail and cloud byte
     * counts are passed through unchanged under the labels "mailBytes" and "cloudBytes".
     */
    override val quota: UserQuota get() {
        val totalSpace = preferencesProvider.invoke().totalSpace?.toLong() ?: 0
        val usedSpace = preferencesProvider.invoke().usedSpace?.toLong() ?: 0

        return UserQuota(
            totalSpace,
            QuotaUsage(
                usedSpace,
                arrayOf(
                    UsageDetail("mailBytes", preferencesProvider.invoke().getMailBytes()),
                    UsageDetail("cloudBytes", preferencesProvider.invoke().getCloudBytes())
                )
            )
        )
    }
}
