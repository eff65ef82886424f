/*
 * Turns the recommendation service reply into a RecommendationResponse holding one offer id. A
 * remote flag is checked first. When it is set, the result is a success with an empty id.
 * Otherwise the user's email is converted by DebugBillingHelper and sent to the service, and the
 * offer id from the "test_1" entry is returned.
 */
package ru.pelraro.cloud.offer.model

import ru.pelraro.cloud.billing.debug.DebugBillingHelper
import ru.pelraro.cloud.data.api.retrofit.RecommendationService
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

internal class RecommendationRepoImpl(
    private val recommendationService: RecommendationService
) : RecommendationRepo {

    /**
     * runCatching turns the service's getOrThrow failure and the missing-id exception into a
     * failed Result, so callers never see a throw.
     */
    override suspend fun getOfferId(): Result<RecommendationResponse> = runCatching {
        // With the remote switch on, no request is made and the id stays empty
        val id = if (RemoteParams.provider().get().isRecommendationOfferDisabled()) {
            ""
        } else {
            val recom = recommendationService.getRecommendationItem(DebugBillingHelper.getCustomUserId(Preferences.getInstance().userEmail))
                .getOrThrow().data["test_1"]
            // A missing "test_1" entry or a null offer or id ends in an exception with an empty
            // message, so the call fails instead of returning an empty id.
            recom?.offer?.id ?: throw IllegalArgumentException("")
        }
        RecommendationResponse(id)
    }

    companion object
}
