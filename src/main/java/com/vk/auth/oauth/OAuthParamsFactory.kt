package com.vk.auth.oauth

import android.os.Bundle
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument

/** The OAuth start params of an external sign-in: the start argument, kept in a bundle. */
object OAuthParamsFactory {

    const val KEY_START_ARGUMENT = "external_auth_start_argument"

    fun create(argument: VkExternalAuthStartArgument): Bundle = Bundle().apply {
        putParcelable(KEY_START_ARGUMENT, argument)
    }
}
