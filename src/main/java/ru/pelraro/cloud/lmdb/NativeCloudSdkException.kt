/*
 * Unchecked exception type that carries only a message string.
 */
package ru.pelraro.cloud.lmdb

class NativeCloudSdkException(message: String) : RuntimeException(message)
