package format

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit

/**
 * Spells out a duration given in seconds in the context's locale, e.g. "2 minutes, 5 seconds", for
 * texts that are read aloud.
 */
class DurationFormatter(private val context: Context) {

    fun format(seconds: Int): String {
        val locale = context.resources.configuration.locales[0]
        val formatter = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE)
        val minutes = seconds / 60
        val rest = seconds % 60
        return when {
            minutes == 0 -> formatter.formatMeasures(Measure(rest, MeasureUnit.SECOND))
            rest == 0 -> formatter.formatMeasures(Measure(minutes, MeasureUnit.MINUTE))
            else -> formatter.formatMeasures(Measure(minutes, MeasureUnit.MINUTE), Measure(rest, MeasureUnit.SECOND))
        }
    }
}
