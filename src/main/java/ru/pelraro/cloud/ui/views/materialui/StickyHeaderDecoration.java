/*
 * Paints a single header view above the first list row as a RecyclerView item decoration:
 * getItemOffsets reserves its height above position 0 and onDraw draws it there, so it scrolls
 * with the content. The header is drawn while headerShown is set or a fade animator runs. Setting
 * header info on a hidden header queues a fade-in (350 ms delay, 500 ms long) that starts at the
 * next inflateHeader. The fade-out (500 ms delay, 500 ms long) starts when the fade-in ends with
 * the header already marked hidden, or from onScrollIdle. Animator updates and ends call the
 * InvalidateListener so its owner can redraw.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration implements ValueAnimator.AnimatorUpdateListener, ValueAnimator.AnimatorListener {


    private boolean headerShown;
    private boolean pendingHide;
    /**
     * Set for the duration of getItemOffsets so that animator updates fired then do not call the
     * listener.
     */
    private boolean measuring = false;
    private boolean needsFadeIn;

    private int suffixRes = R.string.raovat_suggestions;

    private int iconRes;
    private int titleRes;

    private View headerView;
    private View attachedView;
    private ValueAnimator fadeOutAnimator;
    private ValueAnimator fadeInAnimator;

    private InvalidateListener listener;

    public interface InvalidateListener {
        void onInvalidate();
    }

    public StickyHeaderDecoration() {
        initHeader();
    }

    private void fadeIn() {
        View container = headerView.findViewById(R.id.suggestion_container);
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());

        // Alpha starts at 0 so the container stays hidden during the 350 ms start delay.
        container.setAlpha(0);
        fadeInAnimator = ObjectAnimator.ofFloat(container, View.ALPHA, 0, 1);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.setStartDelay(350);
        fadeInAnimator.addUpdateListener(this);
        fadeInAnimator.addListener(this);
        fadeInAnimator.start();
    }

    private void fadeOut() {
        pendingHide = false;

        View container = headerView.findViewById(R.id.suggestion_container);
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());

        fadeOutAnimator = ObjectAnimator.ofFloat(container, View.ALPHA, 1, 0);
        fadeOutAnimator.setDuration(500);
        fadeOutAnimator.setStartDelay(500);
        fadeOutAnimator.addUpdateListener(this);
        fadeOutAnimator.addListener(this);
        fadeOutAnimator.start();
    }

    private void cancelAnimators() {
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
            fadeInAnimator = null;
        }
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
            fadeOutAnimator = null;
        }
    }

    /**
     * Draws the header right above adapter position 0 so it scrolls with the list. Once position 0
     * is no longer the first child, nothing is drawn; with no children, the header sits at the
     * top.
     */
    private void drawSticky(Canvas canvas, RecyclerView parent, View view) {
        if (parent.getChildCount() > 0) {
            View firstView = parent.getChildAt(0);
            if (parent.getChildViewHolder(firstView).getPosition() == 0) {

                int top = firstView.getTop() - view.getHeight();

                drawViewAt(canvas, view, top);
            }
        } else {
            drawViewAt(canvas, view, 0);
        }
    }

    private void drawViewAt(Canvas canvas, View view, int top) {
        canvas.save();

        canvas.translate(0, top);
        view.draw(canvas);

        canvas.restore();
    }

    /**
     * Inflated once and reused. Each call rebinds the icon and title, measures at the parent's
     * exact width with free height, and lays out at the origin so draw() works without adding the
     * view to the hierarchy. A pending fade-in starts here.
     */
    private View inflateHeader(RecyclerView parent) {

        if (headerView == null) {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_search_suggestions, parent, false);
        }

        if (needsFadeIn) {
            needsFadeIn = false;

            fadeIn();
        }

        ImageView icon = (ImageView) headerView.findViewById(R.id.suggestion_icon);
        icon.setImageResource(iconRes);

        TextView text = (TextView) headerView.findViewById(R.id.suggestion_title);
        text.setText(buildTitle(parent.getContext()));

        headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED));
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

        return headerView;
    }

    /**
     * Only the title part, characters 0 to title.length(), gets the grey2 colour; the space and
     * the suffix keep the default colour.
     */
    private Spannable buildTitle(Context context) {

        String title = context.getString(titleRes);
        CharSequence rao = context.getString(suffixRes);

        Spannable span = new SpannableString(title + " " + rao);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey2)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private void invalidateHeader() {
        if (attachedView != null)
            attachedView.invalidate();
    }

    /**
     * Only a hidden header triggers a fade-in; calling again while shown just swaps the icon and
     * title.
     */
    private void setHeaderInfo(int iconRes, int titleRes) {
        if (!headerShown) {
            cancelAnimators();
            this.needsFadeIn = true;
        }
        headerShown = true;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    private void refresh() {
        invalidateHeader();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        measuring = true;
        super.getItemOffsets(outRect, view, parent, state);
        int index = parent.getChildViewHolder(view).getPosition();
        // Pushes row 0 down by the header's measured height so the drawn header has room.
        if (isHeaderVisible() && index == 0) {
            View header = inflateHeader(parent);
            outRect.top = header.getHeight();
        }
        measuring = false;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * The listener is cleared before cancelling, so end callbacks raised by the cancel do not
     * reach it.
     */
    public void reset() {
        clearListener();
        cancelAnimators();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A finished fade-in waits for onScrollIdle (pendingHide) while the header is still marked
        // shown; otherwise it fades out at once.
        if (animation == fadeInAnimator) {
            fadeInAnimator = null;

            // schedule animate out
            if (headerShown) {
                pendingHide = true;
            } else {
                fadeOut();
            }

        } else if (animation == fadeOutAnimator) {
            fadeOutAnimator = null;

        }
        if (listener != null) {
            listener.onInvalidate();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (listener != null && !measuring) {
            listener.onInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (isHeaderVisible()) {
            View header = inflateHeader(parent);
            drawSticky(c, parent, header);
        }
        // Remembered so that invalidateHeader can redraw the list; before the first draw it is
        // null and invalidation does nothing.
        attachedView = parent;
    }

    /**
     * Marks the header hidden. It fades out now if the fade-in has finished and left pendingHide
     * set; otherwise the running fade-in's onAnimationEnd starts the fade-out.
     */
    public void onScrollIdle() {
        headerShown = false;
        if (fadeInAnimator == null) {
            // schedule animate out
            if (pendingHide) {
                fadeOut();
            }
        }
    }

    public boolean isHeaderVisible() {
        return headerShown || fadeInAnimator != null || fadeOutAnimator != null;
    }

    /**
     * Called from the constructor, headerShown is still false, so this queues a fade-in for the
     * first inflateHeader.
     */
    public void initHeader() {
        setHeaderInfo(R.drawable.ic_header_row_new, R.string.menu_latest);
        refresh();
    }

    public void setListener(InvalidateListener listener) {
        this.listener = listener;
    }
}
