/*
 * Checks upload sizes against limits reported by the server and pauses when the server asks to
 * wait. checkBodyStatus picks the action by status kind, and limit statuses go through
 * checkUploadLimit, which by default stores the limits in the two fields. checkSize later checks
 * against those stored values without overwriting them. Until a usable limit has been saved, both
 * fields stay -1, so checkSize lets any size through.
 */
package ru.pelraro.cloud.upload.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import team.vk.cloud.core.data.FileError
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.LimitStatus
import ru.pelraro.cloud.upload.internal.web.LimitedStatus
import ru.pelraro.cloud.upload.internal.web.OkStatus
import ru.pelraro.cloud.upload.internal.web.WaitStatus
import ru.pelraro.cloud.upload.internal.web.exceptions.FileMaxSizeException
import ru.pelraro.cloud.upload.internal.web.exceptions.NoSpaceException

/**
 * Лимит на размер файла hard check
 */
private const val FILE_HARD_MAX_LIMIT = 2_147_483_648


internal class LimitChecker
{
    companion object;

    // -1 means no limit is known yet, and checkUploadLimit skips the check for that value.
    private var uploadMaxLimit: Long = -1
    private var uploadLimit: Long = -1

    suspend fun checkBodyStatus(bodyStatus: BodyStatus, size: Long) {
        when (bodyStatus) {
            is LimitStatus -> checkUploadLimit(bodyStatus.uploadLimit, bodyStatus.uploadMaxLimit, size)
            is LimitedStatus -> checkUploadLimit(bodyStatus.uploadLimit, bodyStatus.uploadMaxLimit, size)
            is OkStatus -> {}
            // The server asks to wait the given number of seconds
            is WaitStatus -> withContext(Dispatchers.IO) {
                // waitFor is taken as seconds and converted to milliseconds, so a waitFor of 3
                // suspends for 3000 ms.
                delay(bodyStatus.waitFor * 1000)
            }
        }
    }

    // A null or -1 uploadLimit skips both saving and checking. save is false only when called from
    // checkSize, so stored limits are not rewritten with themselves.
    fun checkUploadLimit(uploadLimit: Long?, uploadMaxLimit: Long?, size: Long, save: Boolean = true)
    {
        val uploadLimitValue = uploadLimit
            .takeIf {
                it != null && it != -1L
            }

        if (uploadLimitValue != null)
        {
            if (save)
            {
                this.uploadLimit = uploadLimitValue
                // A null max limit keeps the previously stored one rather than clearing it.
                if(uploadMaxLimit != null)
                {
                    this.uploadMaxLimit = uploadMaxLimit
                }
            }

            // A size exactly equal to the limit passes.
            if (size > uploadLimitValue)
            {
                // When the limit equals the max limit, the file is over the per-file cap rather
                // than short of space. For example, limit and max both equal to
                // FILE_HARD_MAX_LIMIT give FILE_TOO_BIG_2, while any other equal pair gives
                // FILE_TOO_BIG_32.
                if (uploadMaxLimit != null && uploadLimitValue == uploadMaxLimit)
                {
                    if (uploadMaxLimit == FILE_HARD_MAX_LIMIT.toLong())
                    {
                        throw FileMaxSizeException(FileError.FILE_TOO_BIG_2)
                    }

                    throw FileMaxSizeException(FileError.FILE_TOO_BIG_32)
                }

                // Unequal limits mean the remaining space is too small, and the other two values
                // are passed as -1.
                throw NoSpaceException(size, uploadLimitValue, -1L, -1L)
            }
        }

    }

    fun checkSize(size: Long)
    {
        checkUploadLimit(uploadLimit, uploadMaxLimit, size, false)
    }
}
