/*
 * Serializable record of one account's display and sign-in data; isAuthorized is its only mutable
 * field and defaults to false.
 */
package ru.pelraro.credentialsexchanger.data.entity

import java.io.Serializable

data class Account(
    val image: String,
    val authUrl: String,
    val type: String,
    val login: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    val authError: AuthState,
    val failUrl: String,
    var isAuthorized: Boolean = false
) : Serializable
