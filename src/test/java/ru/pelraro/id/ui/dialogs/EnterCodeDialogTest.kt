package ru.pelraro.id.ui.dialogs

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the sign-in code dialogs (SMS code, call code), added to one fragment manager in the order they were opened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EnterCodeDialogTest {
    private fun retryAllowed(dialog: Fragment) =
        dialog.javaClass.getDeclaredMethod("isRetryAllowed").apply { isAccessible = true }.invoke(dialog) as Boolean

    private fun addAll(vararg dialogs: Fragment): List<Fragment> {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        dialogs.forEach { fm.beginTransaction().add(it, null).setMaxLifecycle(it, Lifecycle.State.CREATED).commitNow() }
        return dialogs.toList()
    }

    /** A wrong SMS code may be retried only while no call dialog was opened after the last code dialog. */
    @Test
    fun retryIsRefusedOnceACallDialogFollowsTheCodeDialog() {
        val (code) = addAll(EnterCodeDialog())
        val (calledAfter, _) = addAll(EnterCodeDialog(), CallUIDialog())
        val (_, _, latest) = addAll(EnterCodeDialog(), CallUIDialog(), EnterCodeDialog())

        assertEquals(listOf(true, false, true), listOf(code, calledAfter, latest).map(::retryAllowed))
    }

    /** A wrong call code may be retried only while no code dialog was opened after the last call dialog. */
    @Test
    fun callRetryIsRefusedOnceACodeDialogFollowsTheCallDialog() {
        val (call) = addAll(CallUIDialog())
        val (codeFollowed, _) = addAll(CallUIDialog(), EnterCodeDialog())
        val (_, _, latest) = addAll(CallUIDialog(), EnterCodeDialog(), CallUIDialog())

        assertEquals(listOf(true, false, true), listOf(call, codeFollowed, latest).map(::retryAllowed))
    }
}
