package com.vk.auth.verification.base.states

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 1: the code-verification step (and the step before it) survives being parcelled, e.g. across process death. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodeStateParcelTest {
    private fun roundTrip(write: (Parcel) -> Unit): CodeState? {
        val parcel = Parcel.obtain()
        return try {
            write(parcel)
            parcel.setDataPosition(0)
            parcel.readParcelable(CodeState::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
    }

    /** A call-reset wait with the caller's mask stays that subtype (not its parent CallResetWait) and keeps its passkey predecessor; an unknown tag reads as null. */
    @Test
    fun stateAndItsPredecessorReadBackAsWritten() {
        val passkey = CodeState.Passkey(isUniqueFactor = true)
        val callReset = CodeState.CallResetWithPhoneWait(initTime = 1_000L, delay = 30_000L, digitsCount = 4, callerPhoneMask = "+7 *** ***-**-12")
        passkey.setNextState(callReset)

        val read = roundTrip { it.writeParcelable(callReset, 0) } as CodeState.CallResetWithPhoneWait

        assertEquals(listOf(1_000L, 30_000L, 4, "+7 *** ***-**-12"), listOf(read.initTime, read.delay, read.digitsCount, read.callerPhoneMask))
        val prev = read.prevState as CodeState.Passkey
        assertEquals(true, prev.isUniqueFactor)
        assertNull(prev.prevState)

        val parcel = Parcel.obtain()
        parcel.writeInt(99)
        parcel.setDataPosition(0)
        assertNull(CodeState.CREATOR.createFromParcel(parcel))
        parcel.recycle()
    }
}
