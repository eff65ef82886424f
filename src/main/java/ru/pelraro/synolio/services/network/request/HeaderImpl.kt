package ru.pelraro.synolio.services.network.request

/**
 * A header with all its values, as the platform builds it.
 */
public class HeaderImpl(
    override val key: String,
    override val values: Array<String>,
) : Header
