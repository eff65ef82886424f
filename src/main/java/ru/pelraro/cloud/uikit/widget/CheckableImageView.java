/*
 * An image view whose checked state controls its visibility, so it shows only while checked;
 * inside a CheckableRelativeLayout it is one of the Checkable descendants that follow the layout's
 * state.
 */
package ru.pelraro.cloud.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    private boolean checked;

    public CheckableImageView(Context context) {
        super(context);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // GONE rather than INVISIBLE, so an unchecked view gives up its space; the field starts
        // false, but visibility is left alone until this runs.
        setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
