package ru.pelraro.synolio.annotation

/**
 * This states which way a value crosses the boundary; BOTH is the SynolioApi default.
 */
public enum class TransferDirection {
    FROM_PLATFORM,
    FROM_JS,
    BOTH,
}
