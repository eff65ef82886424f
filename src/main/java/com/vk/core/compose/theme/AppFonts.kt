package com.vk.core.compose.theme

import androidx.compose.ui.text.font.B_2
import androidx.compose.ui.text.font.C_2
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.o_2
import androidx.compose.ui.text.font.t_2
import androidx.compose.ui.text.font.y_2
import androidx.compose.ui.unit.e_2

import com.vk.typography.FontResources

/**
 * Font family of the variable font with the given optical size and weight.
 * Families are cached by these values.
 */
fun getFontFamily(
    opticalSize: e_2?,
    weight: C_2?,
): FontFamily {
    // Key combines only the given values, e.g. optical size 14 and weight 500 become
    // "opsz=14wght=500"; with both null the key is empty and one axis-free family is shared.
    val cacheKey = buildString {
        if (opticalSize != null) {
            append("opsz=")
            append(e_2.h(opticalSize.m()))
        }
        if (weight != null) {
            append("wght=")
            append(weight.p())
        }
    }

    // The cache is a plain HashMap with no locking and no eviction, so each distinct pair stays
    // for the process lifetime.
    return fontFamilyCache.getOrPut(cacheKey) {
        val variationSettings = buildList<B_2.a_2> {
            // Only non-null axes become variation settings, so absent axes keep the font's
            // defaults.
            if (opticalSize != null) add(B_2.a.c(opticalSize.m()))
            if (weight != null) add(B_2.a.d(weight.p()))
        }

        // One variable font file serves every combination; only its variation settings differ.
        o_2.a(
            listOf(
                t_2.b(
                    FontResources.variable,
                    variationSettings = B_2.e_2(*variationSettings.toTypedArray())
                )
            )
        )
    }
}

/**
 * Primary font family
 */
val primaryFontFamily = o_2.a(
    listOf(
        t_2.d(
            FontResources.primaryRegular,
            weight = C_2.b.b(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.primaryMedium,
            weight = C_2.b.f(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.primarySemiBold,
            weight = C_2.b.d(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.primaryBold,
            weight = C_2.b.e(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.primaryLight,
            weight = C_2.b.c(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.primaryHeavy,
            weight = C_2.b.a(),
            style = y_2.b.b()
        )
    )
)

/**
 * Secondary font family
 */
val secondaryFontFamily = o_2.a(
    listOf(
        t_2.d(
            FontResources.secondaryRegular,
            weight = C_2.b.b(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.secondaryMedium,
            weight = C_2.b.f(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.secondarySemiBold,
            weight = C_2.b.d(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.secondaryBold,
            weight = C_2.b.e(),
            style = y_2.b.b()
        )
    )
)

/**
 * Tertiary font family
 */
val tertiaryFontFamily = o_2.a(
    listOf(
        t_2.d(
            FontResources.tertiaryRegular,
            weight = C_2.b.b(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.tertiaryMedium,
            weight = C_2.b.f(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.tertiarySemiBold,
            weight = C_2.b.d(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.tertiaryBold,
            weight = C_2.b.e(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.tertiaryLight,
            weight = C_2.b.c(),
            style = y_2.b.b()
        )
    )
)

/**
 * Quaternary font family
 */
val quaternaryFontFamily = o_2.a(
    listOf(
        t_2.d(
            FontResources.quaternaryRegular,
            weight = C_2.b.b(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quaternaryMedium,
            weight = C_2.b.f(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quaternarySemiBold,
            weight = C_2.b.d(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quaternaryBold,
            weight = C_2.b.e(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quaternaryLight,
            weight = C_2.b.c(),
            style = y_2.b.b()
        )
    )
)

/**
 * Quinary font family
 */
val quinaryFontFamily = o_2.a(
    listOf(
        t_2.d(
            FontResources.quinaryRegular,
            weight = C_2.b.b(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quinaryMedium,
            weight = C_2.b.f(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quinarySemiBold,
            weight = C_2.b.d(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quinaryBold,
            weight = C_2.b.e(),
            style = y_2.b.b()
        ),
        t_2.d(
            FontResources.quinaryLight,
            weight = C_2.b.c(),
            style = y_2.b.b()
        )
    )
)

/**
 * Shared by all getFontFamily calls; filled lazily on first use of each key.
 */
private val fontFamilyCache = HashMap<String, FontFamily>()
