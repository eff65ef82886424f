/*
 * Holds a BaseAuthRequest and an AddToUserAlbumEffect together as read-only properties.
 */
package app.payment.token

import api.request.BaseAuthRequest

class DeviceSignatureConfig(
    val deviceIdRepository: BaseAuthRequest,
    val signatureFactory: AddToUserAlbumEffect
)
