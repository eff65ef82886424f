package com.vk.rx

import android.widget.TextView

/** An event sent through the rx streams and the bus of this package. */
open class RxEvent

/** A change of a text view's text: [count] characters at [start] replaced [before] old ones. */
class TextChangeEvent(
    val view: TextView?,
    val text: CharSequence,
    val start: Int,
    val before: Int,
    val count: Int,
) : RxEvent() {

    /** A change that names no view, e.g. one posted on the bus. */
    constructor() : this(null, "", 0, 0, 0)

    companion object {
        fun create(view: TextView, text: CharSequence, start: Int, before: Int, count: Int) =
            TextChangeEvent(view, text, start, before, count)
    }
}
