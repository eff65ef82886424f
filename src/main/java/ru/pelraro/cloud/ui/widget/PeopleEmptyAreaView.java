/*
 * Empty-state view for a people list that exposes a show-all text view and routes its clicks to an
 * EmptyAreaCallback. The text view is looked up only when inflation finishes, so setCallback and
 * getShowAllTextView work only after that point.
 */
package ru.pelraro.cloud.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ru.pelraro.cloud.R;

public class PeopleEmptyAreaView extends SimpleEmptyAreaView {

    private TextView showAllTextView;

    public PeopleEmptyAreaView(Context context) {
        super(context);
    }

    public PeopleEmptyAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public PeopleEmptyAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PeopleEmptyAreaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void findViews() {
        showAllTextView = findViewById(R.id.showAllTextView);
    }

    public TextView getShowAllTextView() {
        return showAllTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor preview the lookup is skipped, so showAllTextView stays null there.
        if (isInEditMode()) {
            return;
        }
        findViews();
    }

    public void setCallback(EmptyAreaCallback callback) {
        // Each call replaces the previous click listener; calling this before onFinishInflate has
        // run dereferences a null view.
        showAllTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.onShowAllClick();
            }
        });
    }
}
