package com.vk.core.ui.image

import android.content.Context
import android.view.View

/** Base of the controllers: the view is made on first use by [createImageView]. */
abstract class VKBaseImageController<V : View>(protected val context: Context) : VKImageController<V> {

    override val view: V by lazy { createImageView() }

    protected abstract fun createImageView(): V
}
