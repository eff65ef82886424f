package ru.pelraro.cloud.ui.outerlink.deeplink

import org.junit.Assert.assertEquals
import org.junit.Test

/** The tariff link (dl?ac=tariff&value=…): its size value as TariffDeepLink reads it. */
class StorageSizeParserTest {
    /** A size is read in whole gigabytes: "gb" as is, "tb" times 1024; any other unit (or upper case) is no size. */
    @Test
    fun sizeIsReadInGigabytesFromGbOrTbOnly() {
        assertEquals(
            listOf(128, 2048, null, null, null),
            listOf("128gb", "2tb", "512mb", "1TB", "64").map { it.parseSizeToMb() }
        )
    }

    /** A gb or tb value whose number is not a whole one is no size, so the link is rejected rather than crashing the app. */
    @Test
    fun aNonWholeNumberBeforeTheUnitIsNoSize() {
        assertEquals(
            listOf(null, null),
            listOf("1.5tb", "twogb").map { it.parseSizeToMb() }
        )
    }
}
