package com.vk.jalsavel.client

import android.content.Context
import com.vk.auth.external.ExternalAuthHelper

/** What a [JalsaVelClient] is set up with. */
class JalsaVelConfigurator private constructor(
    val context: Context,
    val externalAuthHelper: ExternalAuthHelper?,
) {
    class Builder(
        private val context: Context,
        private val externalAuthHelper: ExternalAuthHelper? = null,
    ) {
        fun build(): JalsaVelConfigurator = JalsaVelConfigurator(context.applicationContext, externalAuthHelper)
    }
}
