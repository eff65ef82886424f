/*
 * Maps a null CharSequence to empty, and lays out the whole text as a centred StaticLayout without
 * extra font padding.
 */
package app.viewext

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

inline fun CharSequence?.orEmpty() = this ?: ""

fun CharSequence.buildStaticLayout(
    width: Int,
    paint: TextPaint,
): StaticLayout = StaticLayout.Builder
    .obtain(this, 0, length, paint, width)
    .setAlignment(Layout.Alignment.ALIGN_CENTER)
    .setIncludePad(false)
    .build()
