package ru.pelraro.cloud.ui.billing.three_btn.spans

import android.os.Parcel
import android.text.TextPaint
import android.text.style.StrikethroughSpan

class ColorStrikethroughSpan : StrikethroughSpan {
    private val color: Int

    constructor(color: Int) {
        this.color = color
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Only a non-zero value replaces the paint colour; zero keeps the one set by
        // the superclass.
        if (color != 0) {
            ds.color = color
        }
    }


    /**
     * A span restored from a Parcel gets 0, so it keeps the default strikethrough colour.
     */
    constructor(src: Parcel) : super(src) {
        color = 0
    }
}
