/*
 * Picks one of six remote-configuration titles by the most recently stored ending-subscription
 * quota, compared in bytes against GiB tiers.
 */
package ru.pelraro.cloud.ui.endingsubscription

import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

object EndingSubscriptionHelper {
    private const val GB_SIZE = 1024.0 * 1024 * 1024

    @JvmStatic
    fun getEndingTitle():String {
        return with (Preferences.getInstance().mostRecentEndingSubscriptionQuota) {
            when {
                // Tiers are tested largest first, so the first match wins: a 300 GiB quota fails
                // the 1024 and 512 tiers and takes the 256 branch, and anything below 64 GiB,
                // including zero, falls to else.
                this >= (1024* GB_SIZE) ->
                    RemoteParams.getInstance().Q7()

                this >= (512* GB_SIZE) ->
                    RemoteParams.getInstance().T7()

                this >= (256* GB_SIZE) ->
                    RemoteParams.getInstance().R7()

                this >= (128* GB_SIZE) ->
                    RemoteParams.getInstance().P7()

                this >= (64* GB_SIZE) ->
                    RemoteParams.getInstance().U7()

                else ->
                    RemoteParams.getInstance().S7()
            }
        }
    }
}
