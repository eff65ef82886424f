/*
 * Fixes the toolbar's look by overriding its setters. Every title call shows the document_root
 * string, and every icon resource call shows the back arrow, whatever value is passed in.
 */
package ru.pelraro.cloud.documents.ui.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import ru.pelraro.cloud.R

/**
 * Toolbar for Documents Screen.
 * It always has the documents title and the back arrow navigation icon
 */
class DocumentsContainerToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    /**
     * Any resource id passed in is ignored.
     */
    override fun setNavigationIcon(resId: Int) {
        return super.setNavigationIcon(R.drawable.ic_arrow_back)
    }

    override fun setNavigationIcon(icon: Drawable?) {
        // A null drawable is ignored, so this overload cannot clear the icon.
        if (icon != null) super.setNavigationIcon(icon)
    }

    /**
     * The passed title is discarded.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(context.getString(R.string.document_root))
    }

    override fun setTitle(resId: Int) {
        super.setTitle(R.string.document_root)
    }
}
