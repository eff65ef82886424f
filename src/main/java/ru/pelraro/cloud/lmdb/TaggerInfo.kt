/*
 * Defines three constants, NONE, PARTIAL and FULL, whose ordinals run 0 to 2.
 */
package ru.pelraro.cloud.lmdb

enum class TaggerInfo {
    NONE,
    PARTIAL,
    FULL
}
