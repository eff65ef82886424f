package com.vk.superapp.multiaccount.api

import android.app.Application
import com.vk.superapp.core.ResourceIdsCore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * SimpleDate.format puts the ResourceIdsCore.monthNames array in place of the locale's month names for
 * "dd MMMM yyyy", so the array must hold twelve entries in calendar order; with one entry every month after
 * January threw ArrayIndexOutOfBoundsException.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SimpleDateMonthNamesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun everyMonthIsFormattedWithItsOwnName() {
        val names = app.resources.getStringArray(ResourceIdsCore.monthNames)
        val formatted = (1..12).map { month -> SimpleDate(15, month, 2021).format(app) }
        assertEquals(names.map { "15 $it 2021" }, formatted)
    }
}
