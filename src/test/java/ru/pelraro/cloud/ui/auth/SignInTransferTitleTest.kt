package ru.pelraro.cloud.ui.auth

import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.ui.views.AppStartTest
import ru.pelraro.cloud.ui.views.AppStartTestApplication
import ru.pelraro.cloud.utils.Preferences
import testsupport.idleMain
import testsupport.startAsFreshProcess

/**
 * Job 2: the sign-in screen names the account being moved (kept by TransferAccountHelper) only while such a move is
 * kept; with none it is the plain sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppStartTestApplication::class, shadows = [AppStartTest.SandboxDrawableInflater::class])
class SignInTransferTitleTest {

    @After
    fun tearDown() {
        Preferences.getInstance().setTransferAccount(null)
        startAsFreshProcess()
    }

    private fun signInTitle(): String {
        val auth = Robolectric.buildActivity(MainAuthActivity::class.java).setup()
        idleMain(300)
        return auth.get().findViewById<TextView>(R.id.titleText_024c)!!.text.toString().also { auth.pause().stop().destroy() }
    }

    @Test
    fun titleNamesTheKeptMoveOnly() {
        while (!AppInitHelper.awaitInit(20)) idleMain(100)
        val transferTitle = RuntimeEnvironment.getApplication().getString(R.string.auth_main_title_transfer_account, "")
        assertNotEquals(transferTitle, signInTitle())
        Preferences.getInstance().setTransferAccount(
            """{"email":"old@example.com","accessToken":"t","refreshToken":"r","isAutoUploadEnabled":false}""")
        assertEquals(transferTitle + "old@example.com", signInTitle())
    }
}
