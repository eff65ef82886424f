/*
 * Restyles a Snackbar in place with the app's badge colors for its background, message text and
 * action text, then returns the same Snackbar for chaining.
 */
package ru.pelraro.cloud.ui.widget;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import ru.pelraro.cloud.R;

public class SnackbarHelper {
    public static Snackbar styleSnackbar(Snackbar snackbar) {
        View view = snackbar.getView();
        snackbar.getView().setBackgroundColor(view.getContext().getResources().getColor(R.color.bottomNavigationBadgeBackgroundColor));
        TextView tv = (TextView) view.findViewById(com.google.android.material.R.id.snackbar_text);
        // Each text view is looked up by Material's id and skipped when absent, so a missing view
        // keeps its default color.
        if (tv != null) {
            tv.setTextColor(view.getContext().getResources().getColor(R.color.bottomNavigationBadgeTextColor));
        }
        tv = (TextView) view.findViewById(com.google.android.material.R.id.snackbar_action);
        if (tv != null) {
            tv.setTextColor(view.getContext().getResources().getColor(R.color.bottomNavigationActiveTextColor));
        }
        return snackbar;
    }
}
