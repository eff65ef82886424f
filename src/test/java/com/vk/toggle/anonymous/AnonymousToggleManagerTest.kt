package com.vk.toggle.anonymous

import android.app.Application
import android.content.Context
import com.vk.toggle.FeatureToggles
import com.vk.toggle.internal.ToggleManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.StorageRepository

/** Job 1: the logged-out (anonymous) sign-in flags are dropped on logout, kept on login, and only once set up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnonymousToggleManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val storage = lazy { StorageRepository.create { app.getSharedPreferences(it, Context.MODE_PRIVATE) } }
    private val key = SakFeatures.Type.SAK_VKP_OAUTH2

    private fun stored() = app.getSharedPreferences("feature_toggles_anonymous", Context.MODE_PRIVATE).all.keys

    /** A config without a name is kept under "anonymous"; logging in keeps its flags, logging out clears them and their storage. */
    @Test
    fun logoutClearsTheAnonymousFlagsButLoginKeepsThem() {
        storage.value.writeToggles("anonymous", listOf(FeatureToggles.Toggle(key.key, true)))
        val manager = AnonymousToggleManager(ignoreLoggedInState = false) { false }
        manager.onLoginStateChanged(loggedIn = false) // not set up yet: nothing to reset
        assertEquals(setOf(key.key), stored())

        manager.applyConfig(ToggleManager.ToggleConfig(storage = storage, name = ""))
        assertEquals("anonymous", manager.name)
        manager.onLoginStateChanged(loggedIn = true)
        assertEquals(true, manager.getFeature(key)?.isEnabled)

        manager.onLoginStateChanged(loggedIn = false)
        assertEquals(null, manager.getFeature(key))
        assertEquals(emptySet<String>(), stored())
    }
}
