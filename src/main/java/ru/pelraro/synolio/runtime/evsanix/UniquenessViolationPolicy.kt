package ru.pelraro.synolio.runtime.evsanix

/**
 * Behavior on registry key uniqueness violation.
 */
public enum class UniquenessViolationPolicy {
    /** Skip the duplicate entry. */
    DROP,

    /** Throw an error. */
    ERROR
}
