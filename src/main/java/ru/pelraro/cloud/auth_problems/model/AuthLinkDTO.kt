/*
 * Holds a single link string as a Configurable value.
 */
package ru.pelraro.cloud.auth_problems.model

import config.Configurable

data class AuthLinkDTO(
    val link: String
) : Configurable
