/*
 * A text view that adds no behaviour to AppCompatTextView; its three constructors only forward to
 * the matching superclass constructors, so it can be built from code or from XML.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AttractionTextView extends AppCompatTextView{

    public AttractionTextView(Context context) {
        super(context);
    }

    public AttractionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttractionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
