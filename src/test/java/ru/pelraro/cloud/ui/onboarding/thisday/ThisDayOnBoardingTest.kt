package ru.pelraro.cloud.ui.onboarding.thisday

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R

/** Job 17: the "this day" onboarding page, hosted in a plain activity as its activity hosts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThisDayOnBoardingTest {
    private fun show(fragment: ThisDayOnBoardingFragment): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }

    /** The page's text names the year passed as "b0001"; without that argument the page refuses to open. */
    @Test
    fun textNamesGivenYearAndMissingYearIsRefused() {
        val activity = show(ThisDayOnBoardingFragment.newInstance(bundleOf("b0001" to "2019")))

        assertEquals(
            activity.getString(R.string.this_day_onboarding_text, "2019"),
            activity.findViewById<TextView>(R.id.textTextView)!!.text.toString()
        )
        val refused = assertThrows(IllegalArgumentException::class.java) { show(ThisDayOnBoardingFragment.newInstance(bundleOf())) }
        assertEquals("Missed param!", refused.message)
    }
}
