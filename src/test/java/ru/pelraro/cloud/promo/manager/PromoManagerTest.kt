package ru.pelraro.cloud.promo.manager

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 31: promo and onboarding screens queue up on a screen; the promo manager shows them in turn. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class PromoManagerTest {
    private val shown = mutableListOf<String>()

    private inner class Promo(owner: LifecycleOwner, private val id: String, var blocking: Int = 0, private val single: Boolean = false,
        private val condition: Boolean = true) : LifecycleAwarePromo(owner) {
        override fun getId() = id
        override fun getBlockedType() = blocking
        override fun isSingle() = single
        override fun checkCondition() = condition
        override fun execute() = shown.add(id)
    }

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    /** Unmet conditions are skipped, a one-time promo leaves after showing, "block next" ends the round, "block session" ends all rounds. */
    @Test
    fun showNextSkipsUnmetDropsSingleAndStopsOnBlockingPromo() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        val manager = PromoManager(RuntimeEnvironment.getApplication())
        val tariffs = Promo(owner, "tariffs", blocking = -1)
        listOf(Promo(owner, "rate", condition = false), Promo(owner, "tutorial", single = true), tariffs, Promo(owner, "later"))
            .forEach { manager.register(it) }
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        manager.showNext()
        manager.showNext()
        assertEquals(listOf("tutorial", "tariffs", "tariffs"), shown)
        assertFalse(manager.isBlocked)

        tariffs.blocking = -2
        manager.showNext()
        manager.showNext()
        assertEquals(listOf("tutorial", "tariffs", "tariffs", "tariffs"), shown)
        assertTrue(manager.isBlocked)
    }
}
