package com.vk.jalsavel.host

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Process
import android.os.RemoteException
import auth.credentials.AuthGetCredentialsForServiceMultiResponseModel
import auth.credentials.AuthSilentTokenIndexedModel
import auth.credentials.AuthSilentTokenModel
import com.vk.api.sdk.auth.UtilityTokens
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import com.vk.jalsavel.JalsaVelInfoUtils
import com.vk.superapp.api.contract.AuthApi
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import model.AuthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.stub

/** Job 39: the VK ID silent sign-in host hands an app signed as it claims the signed-in user's silent tokens, in the server's order. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class JalsaVelBinderTest {
    private val caller = "com.example.trusted"
    private val signature = Signature(byteArrayOf(0x30, 0x0d, 0x06, 0x09, 0x2a))
    private val app get() = RuntimeEnvironment.getApplication()
    private val asked = mutableListOf<List<Any?>>()

    /** The server's answer: entry 1 before entry 0, the second with a lifetime and only a base photo. */
    private val answer = AuthGetCredentialsForServiceMultiResponseModel(
        success = listOf(
            AuthSilentTokenIndexedModel(1, AuthSilentTokenModel("t-b", "Bo", "B", uuid = "u-b", ttl = 3600, photoBase = "https://img.example/b.jpg", weight = 5)),
            AuthSilentTokenIndexedModel(0, AuthSilentTokenModel("t-a", "Al", "A", uuid = "u-a", photo50 = "https://img.example/a50.jpg", weight = 10)),
        ),
        errors = emptyList(),
    )

    @Before
    fun setUp() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = caller
            signatures = arrayOf(signature)
            applicationInfo = ApplicationInfo().apply { packageName = caller }
        })
        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), caller)
        SuperappBridges.superappAuth = stub { name, _ ->
            when (name) {
                "getAuth", "getAuthData" -> AuthData("user-token", UserId(42), null, 0, 0L, UtilityTokens(emptyList()))
                "isEnabledForApp" -> true
                else -> null
            }
        }
        val authApi = stub<AuthApi> { name, a ->
            if (name == "getSignedAuthParams") Single.just(answer).also { asked += a!!.toList() } else null
        }
        SuperappBridges.superappApi = stub { name, _ -> if (name == "getAuth" || name == "getAuthApi") authApi else null }
    }

    /** The binder call as another app makes it, on a binder (background) thread. */
    private fun ask(digestHash: String): List<JalsaVelInfo> = try {
        Executors.newSingleThreadExecutor().submit(Callable {
            JalsaVelBinder(app, app.packageManager).getJalsaVelInfos(7, caller, digestHash, "uuid-1", "5", "device-1", null)
        }).get()
    } catch (e: ExecutionException) {
        throw e.cause!!
    }

    @Test
    fun trustedCallerGetsTheUsersSilentTokens() {
        val digest = JalsaVelInfoUtils.getSignatureDigest(signature)

        val infos = ask(digest)

        val request = asked.single()
        assertEquals(listOf(7, caller, digest, null, "device-1"), listOf(request[0], request[1], request[3], request[4], request[5]))
        assertEquals(listOf("t-a", "t-b"), infos.map { it.token })
        assertEquals(listOf("u-a", "u-b"), infos.map { it.uuid })
        assertEquals(listOf(UserId(42), UserId(42)), infos.map { it.userId })
        assertEquals(listOf(10, 4), infos.map { it.weight })
        assertEquals(listOf("https://img.example/a50.jpg", "https://img.example/b.jpg"), infos.map { it.photo50 })
        assertEquals(listOf("", "https://img.example/b.jpg"), infos.map { it.photo200 })
        assertEquals(-1L, infos[0].expireTime)
        assertTrue(infos[1].expireTime > System.currentTimeMillis())
    }

    /** The caller's own signing certificate decides: a wrong hash, or a package the calling app does not own, gets nothing. */
    @Test
    fun callerSignedOtherwiseOrNamingAnotherAppIsRefused() {
        val digest = JalsaVelInfoUtils.getSignatureDigest(signature)
        val wrongHash = runCatching { ask("00$digest") }.exceptionOrNull()
        assertTrue("$wrongHash", wrongHash is RemoteException && wrongHash.message!!.startsWith("Invalid apk hash"))

        shadowOf(app.packageManager).setPackagesForUid(Process.myUid(), "com.example.other")
        val notOwner = runCatching { ask(digest) }.exceptionOrNull()
        assertTrue("$notOwner", notOwner is RemoteException && notOwner.message == "We can't recognize you")
        assertTrue(asked.isEmpty())
    }
}
