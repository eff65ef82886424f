package ru.pelraro.cloud.ui.views.accesscontrol

import android.Manifest
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.pelraro.cloud.R
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.utils.CloudSettings
import testsupport.LocalServerApplication

/**
 * Job 29: the access-control onboarding screen. Its activity (BaseActivity) needs the app's Hilt component, so the
 * screen's fragment is hosted as the activity hosts it, in a plain activity; the PIN is read from the session store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalServerApplication::class)
class AccessControlOnBoardingTest {
    private fun showOnboarding(): AppCompatActivity =
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().also {
            it.supportFragmentManager.beginTransaction()
                .add(android.R.id.content, AccessControlOnBoardingFragment.newInstance(null)).commitNow()
        }

    /** With no PIN yet the button offers PIN setup: it marks the onboarding shown and opens the PIN settings screen. */
    @Test
    fun withoutPinButtonMarksShownAndOpensPinSetup() {
        val activity = showOnboarding()
        val button = activity.findViewById<TextView>(R.id.button)!!
        assertEquals(activity.getString(R.string.access_control_onboarding_setup_pin_code), button.text.toString())
        assertFalse(CloudSettings.getInstance().isAccessControlOnBoardingShown)

        button.performClick()

        assertTrue(CloudSettings.getInstance().isAccessControlOnBoardingShown)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component?.className)
        assertEquals("ru.pelraro.cloud.ACTION_SHOW_PIN_CODE_SETTING_FRAGMENT", next.action)
        assertTrue(activity.isFinishing)
    }

    /** With a PIN and both permissions (camera, location) already granted, the button turns access control on and closes. */
    @Test
    fun withPinAndPermissionsButtonEnablesAccessControlAtOnce() {
        val app = RuntimeEnvironment.getApplication()
        SessionInfo.getInstance(app).cachePinCode("1234")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = showOnboarding()
        val button = activity.findViewById<TextView>(R.id.button)!!
        assertEquals(activity.getString(R.string.access_control_onboarding_setup_access_control), button.text.toString())
        assertFalse(CloudSettings.getInstance().isAccessControlEnabled)

        button.performClick()

        assertTrue(CloudSettings.getInstance().isAccessControlEnabled && CloudSettings.getInstance().isAccessControlOnBoardingShown)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
