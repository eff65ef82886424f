/*
 * Fetches a public link for one node path and, depending on the outcome, reports analytics and
 * copies the link. The repository Result is returned unchanged, because the also block only adds
 * side effects. On success the product share event, the tech success event and the link copy run
 * in that order. On failure only the tech error event is sent.
 */
package team.vk.sharing.impl.domain

import app.sharing.params.SharingAsLinkParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic
import team.vk.sharing.api.domain.ShareFileAsLinkUseCase
import team.vk.sharing.api.domain.WebLinkRepository
import team.vk.sharing.api.domain.model.PublicLink
import team.vk.sharing.impl.analytics.SharingTechAnalytics
import team.vk.sharing.impl.dependencies.SharingDependencies

internal class ShareFileAsLinkUseCaseImpl(
    private val webLinkRepository: WebLinkRepository,
    private val sharingDependencies: SharingDependencies,
    private val sharingTechAnalytics: SharingTechAnalytics,
    private val sharingProdAnalytics: SharingAnalytics,
) : ShareFileAsLinkUseCase {

    override suspend fun shareFileAsLink(
        nodePath: String,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace,
    ): Result<PublicLink> {
        // run makes the Result the receiver so that onSuccess and onFailure can be chained;
        // exactly one of them fires.
        return webLinkRepository.getPublicLink(nodePath)
            .also { publicLinkResult ->
                publicLinkResult.run {
                    // source is sent as the enum's toString while place is passed as the enum
                    // itself; countObjects is 1 because a single file is shared.
                    onSuccess { publicLink ->
                        sharingProdAnalytics.logShareOpened(
                            SharingAsLinkParams(
                                source = sharingSource.toString(),
                                place = sharingPlace,
                                publicId = publicLink.id,
                                typePublic = TypePublic.FILE,
                                typeAccess = TypeAccess.LINK,
                                email = sharingDependencies.getUserEmail(),
                                countObjects = 1,
                            )
                        )
                        sharingTechAnalytics.createPublicLinkSuccess(
                            place = sharingPlace,
                            source = sharingSource,
                        )
                        // The copy runs after both analytics calls, so an exception thrown by
                        // either call would skip it.
                        sharingDependencies.copyLink(publicLink.fullLink)
                    }
                    onFailure { exception ->
                        sharingTechAnalytics.createPublicLinkError(
                            place = sharingPlace,
                            source = sharingSource,
                            throwable = exception,
                        )
                    }
                }
            }
    }
}
