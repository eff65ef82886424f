/*
 * Two-valued marker separating an initial attempt from a retry.
 */
package ru.pelraro.synolio.runtime.bundle

public enum class Attempt {
    INITIAL, RETRY
}
