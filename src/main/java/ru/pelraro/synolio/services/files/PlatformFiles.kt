/*
 * Suspends to load a file's bytes by name; the result may be null.
 */
package ru.pelraro.synolio.services.files

interface PlatformFiles {
    suspend fun getFile(fileName: String): ByteArray?
}
