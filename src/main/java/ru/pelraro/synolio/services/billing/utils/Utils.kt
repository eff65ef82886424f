package ru.pelraro.synolio.services.billing.utils

internal fun getKey(email: String, ref: String) = "${email}_$ref"
