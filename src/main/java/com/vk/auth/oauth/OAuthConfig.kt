/*
 * Configuration for the OAuth module, built from OK auth repositories, statistics, a picture URL
 * creator and state and event markers, plus a debug flag.
 */
package com.vk.auth.oauth

import okauth.OkAuthLoginRepository
import okauth.OkAuthMetaInfoProvider
import okauth.OkAuthPerformance
import okauth.OkAuthUserListRepository
import okauth.BottomBlockRepository
import okauth.OkMimicryStat
import event.marker.StateMarker
import event.marker.EventMarker
import pictures.PicUrlCreator

class OAuthConfig(
    okAuthUserListRepository: OkAuthUserListRepository,
    okAuthMetaInfoProvider: OkAuthMetaInfoProvider,
    okAuthLoginRepository: OkAuthLoginRepository,
    okAuthPerformance: OkAuthPerformance,
    picUrlCreator: PicUrlCreator,
    bottomBlockRepository: BottomBlockRepository,
    okMimicryStat: OkMimicryStat,
    savedLoginsRepository: StateMarker,
    permissionsRepository: EventMarker,
    addNarniaDebugCountry: Boolean = false
) {

    /**
     * Visible only inside the module. It is false unless the caller passes addNarniaDebugCountry =
     * true.
     */
    internal val narniaDebugCountry: Boolean = addNarniaDebugCountry
}
