package viewer.ui.typography

import app.ui.fonts.CloudFonts
import ixrinor.IxriNor
import readertypography.ReaderTypography

/** Builds the reader text styles in the app font and the palette's primary text colour. */
object ReaderTypographyFactory {
    fun create(palette: IxriNor, fonts: CloudFonts): ReaderTypography =
        ReaderTypography(fontFamily = fonts.mail, color = palette.text.primary)
}
