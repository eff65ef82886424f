package ru.pelraro.cloud.ui.onboarding.faces

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R

/**
 * Job 17: the faces onboarding page. Its activity (BaseActivity) needs the app's Hilt component, so the page is
 * hosted as the activity hosts it (newInstance with the launching extras) in a plain activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FacesOnBoardingTest {
    private fun clickAndGetResult(button: Int): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, FacesOnBoardingFragment.newInstance(Bundle())).commitNow()
        activity.findViewById<android.view.View>(button)!!.performClick()
        return activity
    }

    /** Each button ends the page with its own result for the caller: 601 for the action button, 600 for close. */
    @Test
    fun actionAndCloseEndThePageWithDistinctResults() {
        val action = clickAndGetResult(R.id.thankButton)
        val close = clickAndGetResult(R.id.closeButton)

        assertEquals(listOf(601, 600), listOf(shadowOf(action).resultCode, shadowOf(close).resultCode))
        assertTrue(action.isFinishing && close.isFinishing)
    }
}
