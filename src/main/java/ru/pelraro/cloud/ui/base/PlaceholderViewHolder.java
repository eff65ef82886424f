/*
 * Wraps the placeholder views found by id in a given layout: a container, title, subtitle, icon
 * and progress bar. It shows either a message or a progress bar, or hides everything. In the
 * message methods, -1 means that no string resource is given. showIcon and showTitleAndIcon both
 * funnel into showOptionalMessage.
 */
package ru.pelraro.cloud.ui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.ViewUtils2;

public class PlaceholderViewHolder {

    public final View container;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final ProgressBar progressView;

    /**
     * With alignPaddingPlaceholders set, 56 dp (converted by ViewUtils2.dpToPixels) is added to
     * the container's existing bottom margin. The container's layout params must be
     * MarginLayoutParams, or the cast fails.
     */
    public PlaceholderViewHolder(View view, boolean alignPaddingPlaceholders) {
        container = view.findViewById(R.id.placeholders_container);
        if(alignPaddingPlaceholders) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin,
                    lp.bottomMargin + ViewUtils2.dpToPixels(view.getContext(), 56));
            container.setLayoutParams(lp);
        }
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView)view.findViewById(R.id.subtitle);
        iconView = (ImageView) view.findViewById(R.id.icon);
        progressView = (ProgressBar) view.findViewById(R.id.progress);
    }

    /**
     * The subtitle's own visibility is left unchanged, but it cannot show while its container is
     * GONE.
     */
    public void hideAll() {
        container.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
    }

    public void showMessage(int titleId, int subtitleId, int iconId) {
        container.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        titleView.setVisibility(View.VISIBLE);
        titleView.setText(titleId);
        // When a subtitle id is given, the layout must contain R.id.subtitle; the null check
        // covers only the hiding path.
        if (subtitleId != -1) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitleId);
        } else {
            if (subtitleView != null) {
                subtitleView.setVisibility(View.GONE);
            }
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconId);
    }

    /**
     * Traced: showIcon(x) calls showOptionalMessage(-1, -1, x). The title ends up visible with
     * empty text, the subtitle is hidden and the icon is set to x.
     */
    public void showIcon(int iconId) {
        showTitleAndIcon(-1, iconId);
    }

    public void showTitleAndIcon(int titleId, int iconId) {
        showOptionalMessage(titleId, -1, iconId);
    }
    public void showOptionalMessage(int titleId, int subtitleId, int iconId) {
        container.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        titleView.setVisibility(View.VISIBLE);
        // A missing title is kept visible with empty text rather than hidden, unlike the progress
        // state.
        if (titleId == -1) {
            titleView.setText("");
        } else {
            titleView.setText(titleId);
        }
        if (subtitleId != -1) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitleId);
        } else {
            if (subtitleView != null) {
                subtitleView.setVisibility(View.GONE);
            }
        }
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(iconId);
    }

    /**
     * The subtitle is hidden here as well, so no subtitle from an earlier message stays visible.
     */
    public void showProgress() {
        container.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        if (subtitleView != null) {
            subtitleView.setVisibility(View.GONE);
        }
        iconView.setVisibility(View.GONE);
    }

}
