/*
 * Implements PlatformFiles for one host session: withPlatformFile resolves the name, and the whole
 * file is read into memory.
 */
package ru.pelraro.synolio.services.files

import ru.pelraro.synolio.runtime.session.HostSession

class SynolioPlatformFiles(private val session: HostSession) : PlatformFiles {
    override suspend fun getFile(fileName: String): ByteArray? {
        return withPlatformFile(fileName, session) { file ->
            file.readBytes()
        }
    }
}
