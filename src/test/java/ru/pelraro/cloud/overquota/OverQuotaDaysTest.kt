package ru.pelraro.cloud.overquota

import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.pelraro.cloud.R

/** Job 26: how far an over-quota account is from its clearing decides what the user is shown and when operations block. */
class OverQuotaDaysTest {
    private val day = TimeUnit.DAYS.toMillis(1)
    private val now = 20_000 * day + 5_000

    /** Day 107 is the clear date: days left count down to it, the dialog and warning end at day 92, blocking ends after day 107. */
    @Test
    fun daysLeftAndWindowsFollowTheClearDate() {
        assertEquals(11, OverQuotaDays.getDaysLeft(now + 10 * day, now))
        assertEquals(-1, OverQuotaDays.getDaysLeft(now - day, now))

        assertTrue(OverQuotaDays.isDialogVisible(now + 15 * day, now))
        assertFalse(OverQuotaDays.isDialogVisible(now + 14 * day, now))
        assertTrue(OverQuotaDays.isOverQuotaActive(now, now))
        assertFalse(OverQuotaDays.isOverQuotaActive(now - day, now))
        assertFalse(OverQuotaDays.isOverQuotaActive(now + 107 * day, now))

        assertEquals(R.string.overquota_delete_menu_title_day0_1, OverQuotaDays.getTitleRes(now + 46 * day, now))
        assertEquals(R.string.overquota_delete_menu_title_day1_29, OverQuotaDays.getTitleRes(now + 45 * day, now))
        assertEquals(R.string.overquota_nav_days, OverQuotaDays.getMessageRes(now + 46 * day, now))
        assertEquals(R.plurals.overquota_delete_day1_29, OverQuotaDays.getMessageRes(now + 45 * day, now))
    }
}
