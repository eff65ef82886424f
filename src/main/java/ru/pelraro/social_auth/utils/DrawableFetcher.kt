package ru.pelraro.social_auth.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Looks up a drawable by its resource id; null when it cannot be had. */
interface DrawableFetcher {
    fun getDrawable(@DrawableRes res: Int): Drawable?
}

class ContextDrawableFetcher(private val context: Context) : DrawableFetcher {
    override fun getDrawable(res: Int): Drawable? = ContextCompat.getDrawable(context, res)
}
