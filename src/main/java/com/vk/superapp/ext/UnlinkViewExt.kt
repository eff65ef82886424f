package com.vk.superapp.ext

import android.view.View
import android.view.ViewGroup

/** Takes the view out of its parent, if it has one, so it can be attached elsewhere. */
fun View.unlinkView() {
    (parent as? ViewGroup)?.removeView(this)
}
