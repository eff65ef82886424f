package ru.pelraro.cloud.ui.settingsRedesign.autoupload.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.pelraro.cloud.promo.trial.api.UserInfoApi
import testsupport.line
import testsupport.retrofit
import testsupport.serverTest

/** Job 7: the "unlimited photo upload" flag is read from the user info; a failed request gives no info. */
class UserInfoRemoteDataSourceImplTest {
    @Test
    fun getUserInfoReadsUnlimitedUploadFlag() = serverTest("""{"email":"u@example.test","unlimited_upload_enabled":true}""", 500) {
        val source = UserInfoRemoteDataSourceImpl(retrofit(gson = true).create(UserInfoApi::class.java))

        val info = source.getUserInfo()!!

        assertEquals("u@example.test", info.email)
        assertEquals(true, info.hasUnlimitedUpload)
        assertEquals("GET /api/v1/user/info", takeRequest().line)
        assertNull(source.getUserInfo())
    }
}
