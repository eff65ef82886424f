/*
 * Wraps passkey check info as a Parcelable in a fresh Bundle. Readers must fetch it with the same
 * key.
 */
package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.passkey.PasskeyCheckInfo

object PasskeyBundleFactory {

    fun toBundle(data: PasskeyCheckInfo): Bundle {
        return Bundle().apply {
            putParcelable("bundle_passkey_web_auth_data", data)
        }
    }
}
