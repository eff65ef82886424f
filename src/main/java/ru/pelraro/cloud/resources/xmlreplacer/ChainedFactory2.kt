package ru.pelraro.cloud.resources.xmlreplacer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

/** Asks each factory in turn; the first view created wins. */
class ChainedFactory2(
    private vararg val factories: LayoutInflater.Factory2,
) : LayoutInflater.Factory2 {

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        factories.firstNotNullOfOrNull { it.onCreateView(name, context, attrs) }

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        factories.firstNotNullOfOrNull { it.onCreateView(parent, name, context, attrs) }
}
