/*
 * Immutable result pairing an account string with a validity flag.
 */
package ru.pelraro.cloud.pushes.token.data.models

import base.Configurable

data class ValidateResult(
val account: String,
val is_valid: Boolean
) : Configurable
