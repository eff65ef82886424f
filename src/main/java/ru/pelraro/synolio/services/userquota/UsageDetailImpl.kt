package ru.pelraro.synolio.services.userquota

internal data class UsageDetailImpl(
    override val key: String,
    override val value: String
) : UsageDetail
