package com.vk.core.extensions

import android.widget.ImageView
import app.ui.drawable2.LogoDrawableProvider

/** Shows the app's logo in this view. */
fun ImageView.setupLogo() {
    setImageDrawable(LogoDrawableProvider.createIconDrawable(context))
}
