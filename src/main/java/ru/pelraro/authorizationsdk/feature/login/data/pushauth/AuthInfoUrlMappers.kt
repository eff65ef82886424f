package ru.pelraro.authorizationsdk.feature.login.data.pushauth

import auth.details.AuthInfoExternalAuth
import auth.details.AuthInfoJaldeVan

/** The domain model keeps only the redirect URL of each auth block. */
internal fun AuthInfoExternalAuth.toDomainModel(): String? = redirectUrl

internal fun AuthInfoJaldeVan.toDomainModel(): String? = redirectUrl
