package com.vk.core.text

import android.content.Context
import android.content.res.Resources

/** A text given directly or by a string resource, resolved when it is shown. */
sealed class TextSource {

    abstract fun resolve(resources: Resources): CharSequence

    fun resolve(context: Context): CharSequence = resolve(context.resources)

    fun getText(context: Context): CharSequence = resolve(context.resources)

    class Text(val text: CharSequence) : TextSource() {
        override fun resolve(resources: Resources): CharSequence = text
        override fun equals(other: Any?) = other is Text && other.text == text
        override fun hashCode() = text.hashCode()
        override fun toString() = text.toString()
    }

    /** A string resource, formatted with [args] when there are any. */
    class Res(val resId: Int, vararg val args: Any) : TextSource() {
        override fun resolve(resources: Resources): CharSequence =
            if (args.isEmpty()) resources.getText(resId) else resources.getString(resId, *args)
        override fun equals(other: Any?) = other is Res && other.resId == resId && other.args.contentEquals(args)
        override fun hashCode() = 31 * resId + args.contentHashCode()
    }

    companion object {
        fun from(text: CharSequence?): TextSource = Text(text ?: "")
        fun of(text: CharSequence?): TextSource = Text(text ?: "")
        fun fromString(text: CharSequence?): TextSource = Text(text ?: "")
        fun fromText(text: CharSequence?): TextSource = Text(text ?: "")
        fun empty(): TextSource = Text("")
        fun fromRes(resId: Int): TextSource = Res(resId)
        fun fromResource(resId: Int): TextSource = Res(resId)
        fun fromStringRes(resId: Int): TextSource = Res(resId)
        fun fromResId(resId: Int): TextSource = Res(resId)
        fun fromResFormatted(resId: Int, vararg args: Any): TextSource = Res(resId, *args)
    }
}
