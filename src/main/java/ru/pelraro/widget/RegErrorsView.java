/*
 * A vertical layout that collects error messages and shows them as inflated rows. add only stores
 * text; show rebuilds the rows from every stored message, hides the separator of the last row and
 * makes the container visible; clear empties the list and the rows and hides the container. New
 * errors therefore appear only after add is followed by show.
 */
package ru.pelraro.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import resources.IdRes;
import resources.LayoutRes;

public class RegErrorsView extends LinearLayout implements ErrorContainer {

    private ArrayList<String> errors;

    private LinearLayout errorContainer;

    @TargetApi(11)
    public RegErrorsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RegErrorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RegErrorsView(Context context) {
        this(context, null);
    }

    @Override
    public void clear() {
        // With an empty list this returns early, leaving the container's visibility as it was.
        if (!errors.isEmpty()) {
            errors.clear();
            errorContainer.removeAllViews();
            errorContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void add(String text) {
        errors.add(text);
    }

    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        errors = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout and returns this view, so the
        // lookup searches the inflated children.
        View view = inflater.inflate(LayoutRes.regErrorsView, this);
        errorContainer = (LinearLayout) view.findViewById(IdRes.errorsContainer);
    }

    @Override
    public void show() {
        LayoutInflater inflater = null;
        RelativeLayout frameLayout = null;
        View view = null;
        // Old rows are removed first so repeated show calls do not duplicate them.
        errorContainer.removeAllViews();
        for (int i = 0; i < errors.size(); i++) {
            inflater = LayoutInflater.from(getContext());
            // Inflated without a parent, so layout params are set explicitly before adding the
            // row.
            frameLayout = (RelativeLayout) inflater.inflate(LayoutRes.regErrorItem, null);
            frameLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            TextView errorText = (TextView) frameLayout.findViewById(IdRes.errorText);
            // After the loop this holds the last row's separator; it stays null when there are no
            // errors.
            view = frameLayout.findViewById(IdRes.errorSeparator);
            errorText.setText(errors.get(i));
            errorContainer.addView(frameLayout);
        }
        // the separator of the last error is hidden
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // The container is made visible even when no errors were added.
        errorContainer.setVisibility(View.VISIBLE);
    }
}
