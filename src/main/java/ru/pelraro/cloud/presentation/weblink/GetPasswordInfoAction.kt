/*
 * Fetches password info for a caller-supplied public id and invite, without pausing or reading the
 * view model's id pair.
 */
package ru.pelraro.cloud.presentation.weblink

import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse

internal suspend fun ShareLinkDialogViewModel.getPasswordInfoAction(
    publicId: String,
    invite: String
): Result<PublicLinkGetPasswordInfoResponse> {
    val webLinkInteractor = webLinkInteractor
    return webLinkInteractor.getPasswordInfo(publicId, invite)
}
