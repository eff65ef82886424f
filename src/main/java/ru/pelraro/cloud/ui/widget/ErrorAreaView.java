/*
 * A ConstraintLayout for an error area. Its icon, state text, report text and button are looked up
 * once inflation finishes and are then handed out by getters. The getters return null until
 * inflation completes.
 */
package ru.pelraro.cloud.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.pelraro.cloud.R;

public class ErrorAreaView extends ConstraintLayout {

    private ImageView icon;
    private TextView stateText;
    private TextView reportText;
    private TextView button;

    public ErrorAreaView(Context context) {
        super(context);
    }

    public ErrorAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In layout editor previews the lookup is skipped, so every getter returns null there.
        if (isInEditMode()) {
            return;
        }
        bindViews();
    }

    private void bindViews() {
        // Each field is null if the inflated layout lacks the matching id.
        icon = findViewById(R.id.emptyText);
        stateText = findViewById(R.id.tipText);
        reportText = findViewById(R.id.errorLink);
        button = findViewById(R.id.actionAllButton);
    }

    public TextView getButton() {
        return button;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getReportText() {
        return reportText;
    }

    public TextView getStateText() {
        return stateText;
    }
}
