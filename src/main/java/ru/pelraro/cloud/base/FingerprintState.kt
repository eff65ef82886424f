/*
 * Pairs a fingerprint byte array with a noChanges flag; instances come only from the static create
 * factory.
 */
package ru.pelraro.cloud.base

class FingerprintState private constructor(val fingerPrint: ByteArray, val noChanges: Boolean) {

    companion object {
        @JvmStatic
        fun create(fingerPrint: ByteArray, noChanges: Boolean): FingerprintState =
            FingerprintState(fingerPrint, noChanges)
    }
}
