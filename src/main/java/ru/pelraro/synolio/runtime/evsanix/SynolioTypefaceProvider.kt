/*
 * Ties a DivKit typeface provider to one named font family and requires bold, light, medium and
 * regular faces as Typeface values.
 */
package ru.pelraro.synolio.runtime.evsanix

import android.graphics.Typeface
import com.yandex.div.core.font.DivTypefaceProvider

/**
 * Typeface provider for a single font family.
 */
public interface SynolioTypefaceProvider : DivTypefaceProvider {
    public val fontFamily: String

    override val bold: Typeface
    override val light: Typeface
    override val medium: Typeface
    override val regular: Typeface
}
