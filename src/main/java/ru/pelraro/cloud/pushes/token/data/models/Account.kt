/*
 * Immutable holder pairing an access token with an email, marked Configurable.
 */
package ru.pelraro.cloud.pushes.token.data.models

import base.Configurable

data class Account(
    val access_token: String,
    val email: String
) : Configurable
