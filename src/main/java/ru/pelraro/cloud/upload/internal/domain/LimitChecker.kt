/*
 * Checks upload sizes against the limits the server reports and remembers the latest limits, so
 * later files can be checked without asking the server again. checkBodyStatus reads a server body
 * status: it either passes, checks the limits, or waits. checkLimit saves the limits when asked
 * and throws when the size is over them. checkFileSize reuses the saved values, and onNoSpaceError
 * tightens them after a quota failure.
 */
package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.LimitStatus
import ru.pelraro.cloud.upload.internal.web.LimitedStatus
import ru.pelraro.cloud.upload.internal.web.OkStatus
import ru.pelraro.cloud.upload.internal.web.WaitStatus
import ru.pelraro.cloud.upload.internal.web.exceptions.FileMaxSizeException
import ru.pelraro.cloud.upload.internal.web.exceptions.NoSpaceException
import team.vk.cloud.core.data.FileError

/**
 * The two fields start at -1, and reset sets them back to it; checkLimit treats -1 as an unknown
 * limit, so no check happens until a status saves real values.
 */
class LimitChecker {
    private var uploadLimit: Long = -1L
    private var maxUploadLimit: Long = -1L

    suspend fun checkBodyStatus(bodyStatus: BodyStatus, size: Long) {
        when (bodyStatus) {
            is OkStatus -> Unit
            is LimitStatus -> checkLimit(bodyStatus.uploadLimit, bodyStatus.uploadMaxLimit, size)
            is WaitStatus -> withContext(Dispatchers.IO) { delay(bodyStatus.waitFor * 1000) }
            is LimitedStatus -> checkLimit(bodyStatus.uploadLimit, bodyStatus.uploadMaxLimit, size)
        }
    }

    /**
     * A null limit, or one of -1, skips every check. save is false only from checkFileSize, so
     * checking a file never overwrites limits taken from the server.
     */
    fun checkLimit(uploadLimit: Long?, uploadMaxLimit: Long?, size: Long, save: Boolean = true) {
        // -1 stands for an unknown limit
        val uploadLimitF = if (uploadLimit == -1L) null else uploadLimit
        uploadLimitF?.let {
            if (save) {
                this.uploadLimit = it
                uploadMaxLimit?.let { maxLimit ->
                    this.maxUploadLimit = maxLimit
                }
            }
            if (size > it) {
                // A limit equal to the max limit means the file itself is too big, not the account
                // space. For example, with limit 500, max 500 and size 600, the max is not
                // MAX_FILE_SIZE_2GB, so FILE_TOO_BIG_32 is thrown.
                if (uploadMaxLimit != null && uploadLimit == uploadMaxLimit) {
                    if (uploadMaxLimit == MAX_FILE_SIZE_2GB) {
                        throw FileMaxSizeException(FileError.FILE_TOO_BIG_2)
                    } else {
                        throw FileMaxSizeException(FileError.FILE_TOO_BIG_32)
                    }
                } else {
                    // usedSpace and quota are -1 here, so onNoSpaceError ignores this exception.
                    throw NoSpaceException(size, it, usedSpace = -1L, quota = -1L)
                }
            }
        }
    }

    fun checkFileSize(size: Long) {
        checkLimit(uploadLimit, maxUploadLimit, size, false)
    }

    fun reset() {
        uploadLimit = -1L
        maxUploadLimit = -1L
    }

    fun onNoSpaceError(error: NoSpaceException) {
        if (error.quota == -1L) {
            return
        }
        // maxUploadLimit is left alone. For example, quota 100 and used 120 give 0, so
        // checkFileSize then throws NoSpaceException for any size above 0 unless the max limit is
        // also 0.
        uploadLimit = (error.quota - error.usedSpace).coerceAtLeast(0)
    }

    companion object {
        private const val MAX_FILE_SIZE_2GB: Long = 2147483648L
    }
}
