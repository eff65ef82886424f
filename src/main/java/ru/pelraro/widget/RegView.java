/*
 * A table row that inflates a title layout into itself and delegates its title text and error flag
 * to the ErrorTextView found there. The layout, title, background, minimum height and gravity come
 * from styled attributes under the regViewStyle default style; the layout defaults to regViewTitle
 * and gravity to left and vertically centered.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;

import resources.AttrRes;
import resources.IdRes;
import resources.LayoutRes;
import resources.Styleable;

import ru.pelraro.uikit.view.ErrorTextView;

public class RegView extends TableRow implements RegistrationFieldView{

    private ErrorTextView errorText;
    public RegView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
    
    public RegView(Context context) {
        this(context, null);
    }
    
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = null;
        try {
            
            a = getContext().obtainStyledAttributes(attrs, Styleable.RegView, AttrRes.regViewStyle, 0);
            String errorline = a.getString(Styleable.RegView_title);
            // A custom errorLayout must contain an ErrorTextView with the titleView id, or the
            // cast or later calls fail.
            int errLayoutResId = a.getResourceId(Styleable.RegView_errorLayout, LayoutRes.regViewTitle);
            
            LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Attaching to this row returns the row itself, so the lookup runs over the inflated
            // children.
            View view = li.inflate(errLayoutResId, this, true);
            this.errorText = (ErrorTextView)view.findViewById(IdRes.titleView);
            if (errorline != null)
                errorText.setText(errorline);
            
            // A missing background attribute yields null, which leaves the row without a
            // background.
            setBackgroundDrawable(a.getDrawable(Styleable.RegView_background));
            // The dimension is truncated to whole pixels; an absent attribute gives 0.
            setMinimumHeight((int)a.getDimension(Styleable.RegView_minHeight, 0));
            setGravity(a.getInt(Styleable.RegView_gravity, Gravity.LEFT | Gravity.CENTER_VERTICAL));

        } finally {
            if (a != null) {
                // Recycled in finally so the typed array is released even if inflation throws.
                a.recycle();
            }
        }

    }

    @Override
    public String getTitleText() {
        return errorText.getText().toString();
    }
    
    @Override
    public void setError(boolean error) {
        errorText.setError(error);
    }
    
    public void setTitleText(String error) {
        errorText.setText(error);
    }

}
