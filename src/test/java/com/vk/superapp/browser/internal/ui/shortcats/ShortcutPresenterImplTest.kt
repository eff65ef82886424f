package com.vk.superapp.browser.internal.ui.shortcats

import android.app.Application
import com.vk.api.sdk.VkApiConfig
import com.vk.superapp.api.contract.AppsApi
import com.vk.superapp.bridges.SuperappBridges
import io.reactivex.rxjava3.core.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.stub

/** Job 39: a home-screen mini-app shortcut resolves its app by the app's VK URL. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class ShortcutPresenterImplTest {
    private val bridges = listOf("superappAuth", "superappApi").map { SuperappBridges::class.java.getDeclaredField(it) }
    private val saved = bridges.map { it.get(null) }

    @After
    fun restoreBridges() = bridges.forEachIndexed { i, field -> field.set(null, saved[i]) }

    /** A signed-in user's shortcut asks the API to resolve https://<vk host>/app<id>. */
    @Test
    fun shortcutResolvesTheAppsUrl() {
        val urls = mutableListOf<String>()
        SuperappBridges.superappAuth = stub { name, _ -> if (name == "isAuthorized") true else null }
        val apps = stub<AppsApi> { name, a -> if (name == "sendAppResolveByUrl") { urls += a!![0] as String; Observable.never<Any>() } else null }
        SuperappBridges.superappApi = stub { name, _ -> if (name == "getAppsApi") apps else null }
        // Built as ShortcutActivity builds it (view, app id).
        val presenter = ShortcutPresenterImpl(stub<ShortcutView>(), 123L)

        presenter.onShortcutClick()

        assertEquals(listOf("https://${VkApiConfig.getHost()}/app123"), urls)
    }
}
