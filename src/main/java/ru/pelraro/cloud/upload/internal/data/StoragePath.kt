/*
 * Describes a storage location as absolute, relative or unavailable, with each path wrapped in a
 * value class.
 */
package ru.pelraro.cloud.upload.internal.data

sealed interface StoragePath {
    @JvmInline value class Absolute(val path: String): StoragePath

    @JvmInline value class Relative(val path: String): StoragePath

    data object Unavailable: StoragePath
}
