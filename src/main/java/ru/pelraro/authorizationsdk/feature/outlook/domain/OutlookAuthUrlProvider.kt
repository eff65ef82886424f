/*
 * Exposes the helper's authorization URL as an AuthUrlSource, read from the helper on each
 * getSource call.
 */
package ru.pelraro.authorizationsdk.feature.outlook.domain

import app.auth.source.AuthUrlSource
import ru.pelraro.authorizationsdk.domain.O2AuthHelper

class OutlookAuthUrlProvider(private val o2AuthHelper: O2AuthHelper) : AuthUrlSource {
    override fun getSource(): String = o2AuthHelper.authorizationUrl
}
