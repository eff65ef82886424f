package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.upload.internal.web.BodyStatus
import ru.pelraro.cloud.upload.internal.web.LimitStatus
import ru.pelraro.cloud.upload.internal.web.LimitedStatus
import ru.pelraro.cloud.upload.internal.web.OkStatus
import ru.pelraro.cloud.upload.internal.web.exceptions.FileMaxSizeException
import team.vk.cloud.core.data.FileError

/**
 * Job 7: the upload limits that UploadFileInteractor applies to the upload host's status answer before sending a body.
 */
class LimitCheckerTest {

    /**
     * A partly uploaded file (200) whose limit equals a maximum other than 2 GiB (the paid 32 GiB plan) is FILE_TOO_BIG_32;
     * a partial answer without limit headers and a limit of -1 (unknown) reject nothing; a finished file (201) is never checked.
     */
    @Test
    fun paidMaximumGivesTooBig32AndUnknownLimitsPass() = runBlocking {
        val gib32 = 34_359_738_368L
        val checker = LimitChecker()
        suspend fun check(status: BodyStatus, size: Long) = runCatching { checker.checkBodyStatus(status, size) }.exceptionOrNull()

        val tooBig = check(LimitStatus(10, "/up/abc", 3600, gib32, gib32), gib32 + 1)
        val fits = check(LimitStatus(10, "/up/abc", 3600, gib32, gib32), gib32)
        val noHeaders = check(LimitStatus(10, "/up/abc", 3600, null, null), Long.MAX_VALUE)
        val unknown = check(LimitedStatus(-1, -1), Long.MAX_VALUE)
        val done = check(OkStatus(3600, null), Long.MAX_VALUE)

        assertEquals(FileError.FILE_TOO_BIG_32, (tooBig as FileMaxSizeException).fileError)
        assertEquals(listOf(null, null, null, null), listOf(fits, noHeaders, unknown, done))
    }
}
