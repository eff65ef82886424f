package ru.pelraro.synolio.services.analytics

internal data class ParamImpl(
    override val name: String,
    override val value: String
) : Param
