/*
 * Describes a lost file by its content hash, size and path.
 */
package ru.pelraro.cloud.service.lostfiles.interactor

import ru.pelraro.cloud.utils.UInteger64

class LostFile(val fileHash: UByteArray, val fileSize: UInteger64, val filePath: String)
