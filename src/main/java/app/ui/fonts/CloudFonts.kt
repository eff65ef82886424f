package app.ui.fonts

import androidx.compose.ui.text.font.C_2
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.o_2
import androidx.compose.ui.text.font.t_2
import res.FontResources

/**
 * Five font entries share one family so text weights resolve to the matching bundled file.
 */
data class CloudFonts(
    val mail: FontFamily = o_2.b(
        t_2.d(FontResources.mailFirst, C_2.b.c()),
        t_2.d(FontResources.mailSecond, C_2.b.e()),
        t_2.d(FontResources.mailThird, C_2.b.d()),
        t_2.d(FontResources.mailFourth, C_2.b.f()),
        t_2.d(FontResources.mailFifth, C_2.b.b())
    )
)
