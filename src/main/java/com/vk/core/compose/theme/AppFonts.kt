/*
 * Supplies Compose font families for the typography in two ways: one family built on demand from a
 * single variable font, and several fixed families that map static font resources to weights.
 * getFontFamily turns the optional optical size and weight into a string key. It returns the
 * family already stored under that key, or builds a family whose one font carries the matching
 * variation settings and stores it. Each fixed family lists one normal-style font per weight, so
 * the requested weight decides which resource is drawn; the primary family maps its heavy resource
 * to Black. The cache is a plain map the object holds for its whole life.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

import com.vk.typography.FontResources

/** Font families of the design typography. */
object AppFonts {
    /**
     * Font family of the variable font with the given optical size and weight.
     * Families are cached by these values.
     */
    @OptIn(ExperimentalTextApi::class)
    fun getFontFamily(
        opticalSize: TextUnit? = null,
        weight: FontWeight? = null,
    ): FontFamily {
        // The key puts optical size before weight, e.g. 20.sp with FontWeight(600) gives
        // "opsz=20.0wght=600". Only the numeric value of the TextUnit enters the key, not its
        // unit. Entries are never removed here, so each distinct pair keeps its family for the
        // life of the object.
        val cacheKey = buildString {
            if (opticalSize != null) {
                append("opsz=")
                append(opticalSize.value)
            }
            if (weight != null) {
                append("wght=")
                append(weight.weight)
            }
        }

        // getOrPut runs the builder only when the key is missing, so repeated calls with equal
        // inputs return the identical FontFamily instance.
        return fontFamilyCache.getOrPut(cacheKey) {
            // Only the axes that were passed become settings, and a null argument leaves that axis
            // at the font's own default. The weight axis takes the integer weight, e.g. 600 for
            // SemiBold.
            val variationSettings = buildList<FontVariation.Setting> {
                if (opticalSize != null) add(FontVariation.opticalSizing(opticalSize))
                if (weight != null) add(FontVariation.weight(weight.weight))
            }

            // The family holds a single font, the variable resource, with its axis values fixed
            // when the family is built.
            FontFamily(
                listOf(
                    Font(
                        FontResources.variable,
                        variationSettings = FontVariation.Settings(*variationSettings.toTypedArray())
                    )
                )
            )
        }
    }

    /**
     * Primary font family
     */
    val primaryFontFamily = FontFamily(
        listOf(
            Font(
                FontResources.primaryRegular,
                weight = FontWeight.Normal,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.primaryMedium,
                weight = FontWeight.Medium,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.primarySemiBold,
                weight = FontWeight.SemiBold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.primaryBold,
                weight = FontWeight.Bold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.primaryLight,
                weight = FontWeight.Light,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.primaryHeavy,
                weight = FontWeight.Black,
                style = FontStyle.Normal
            )
        )
    )

    /**
     * Secondary font family
     */
    val secondaryFontFamily = FontFamily(
        listOf(
            Font(
                FontResources.secondaryRegular,
                weight = FontWeight.Normal,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.secondaryMedium,
                weight = FontWeight.Medium,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.secondarySemiBold,
                weight = FontWeight.SemiBold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.secondaryBold,
                weight = FontWeight.Bold,
                style = FontStyle.Normal
            )
        )
    )

    /**
     * Tertiary font family
     */
    val tertiaryFontFamily = FontFamily(
        listOf(
            Font(
                FontResources.tertiaryRegular,
                weight = FontWeight.Normal,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.tertiaryMedium,
                weight = FontWeight.Medium,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.tertiarySemiBold,
                weight = FontWeight.SemiBold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.tertiaryBold,
                weight = FontWeight.Bold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.tertiaryLight,
                weight = FontWeight.Light,
                style = FontStyle.Normal
            )
        )
    )

    /**
     * Quaternary font family
     */
    val quaternaryFontFamily = FontFamily(
        listOf(
            Font(
                FontResources.quaternaryRegular,
                weight = FontWeight.Normal,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quaternaryMedium,
                weight = FontWeight.Medium,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quaternarySemiBold,
                weight = FontWeight.SemiBold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quaternaryBold,
                weight = FontWeight.Bold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quaternaryLight,
                weight = FontWeight.Light,
                style = FontStyle.Normal
            )
        )
    )

    /**
     * Quinary font family
     */
    val quinaryFontFamily = FontFamily(
        listOf(
            Font(
                FontResources.quinaryRegular,
                weight = FontWeight.Normal,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quinaryMedium,
                weight = FontWeight.Medium,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quinarySemiBold,
                weight = FontWeight.SemiBold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quinaryBold,
                weight = FontWeight.Bold,
                style = FontStyle.Normal
            ),
            Font(
                FontResources.quinaryLight,
                weight = FontWeight.Light,
                style = FontStyle.Normal
            )
        )
    )

    /**
     * This is declared after the families, so it is initialised last in the object; the family
     * initialisers above must not call getFontFamily, because they would find it still null.
     */
    private val fontFamilyCache = HashMap<String, FontFamily>()
}
