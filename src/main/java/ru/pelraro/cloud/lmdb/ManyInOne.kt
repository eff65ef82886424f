/*
 * Exposes optional sub-node info, with -1 as the unknown-value sentinel.
 */
package ru.pelraro.cloud.lmdb

interface ManyInOne {

    val subNodeInfo: SubNodeInfo?

    companion object {
        const val UNKNOWN_VALUE = -1L
    }
}
