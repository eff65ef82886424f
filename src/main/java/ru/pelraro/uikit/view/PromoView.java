/*
 * Pill-shaped promo label with fixed text, 14sp size, font, colors, padding and a leading icon. A
 * solid rectangle drawn in onDraw is clipped to a rounded outline whose corner radius is half the
 * measured height. All three constructors run the same setup in the same order, so a change must
 * be repeated in each. Because the setup runs after super, it replaces text, padding, gravity and
 * the other values it sets that came from XML.
 */
package ru.pelraro.uikit.view;

import typography.FontRes;
import uikit.AuthErrorChecks;
import uikit.ColorRes;
import uikit.DimenRes;
import uikit.DrawableRes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public class PromoView extends AppCompatTextView {

    /**
     * Holds the background color set in the constructors and is used only by onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PromoView(Context context) {
        super(context);

        paint.setColor(ContextCompat.getColor(getContext(), ColorRes.PROMO_BACKGROUND));
        // Clipping to the outline is what turns the plain rectangle drawn in onDraw into a pill.
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                // For example, measured 200x40 gives the rect 0,0,200,40 with radius 20, so both
                // ends are full semicircles.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), view.getMeasuredHeight() / 2f);
            }
        });
        setText(AuthErrorChecks.PROMO_TEXT);
        // Sp units scale with the user's font size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), FontRes.DEFAULT_FONT_ID), Typeface.NORMAL));
        setTextColor(ContextCompat.getColor(getContext(), ColorRes.PROMO_TEXT_COLOR));
        setGravity(Gravity.CENTER);
        // setPadding takes left, top, right, bottom, so the START value always goes left and END
        // right. Top and bottom share one dimension.
        setPadding(
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_START),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_VERTICAL),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_END),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_VERTICAL));

        // The icon goes on the left, sized to its intrinsic bounds.
        setCompoundDrawablesWithIntrinsicBounds(deepLinkManager.ContextDrawableCompat.getDrawable(getContext(), DrawableRes.PROMO_ICON), null, null, null);
        setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_DRAWABLE_PADDING));
    }

    public PromoView(Context context, AttributeSet attrs) {
        // Same setup as the one-argument constructor.
        super(context, attrs);

        paint.setColor(ContextCompat.getColor(getContext(), ColorRes.PROMO_BACKGROUND));
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), view.getMeasuredHeight() / 2f);
            }
        });
        setText(AuthErrorChecks.PROMO_TEXT);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), FontRes.DEFAULT_FONT_ID), Typeface.NORMAL));
        setTextColor(ContextCompat.getColor(getContext(), ColorRes.PROMO_TEXT_COLOR));
        setGravity(Gravity.CENTER);
        setPadding(
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_START),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_VERTICAL),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_END),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_VERTICAL));


        setCompoundDrawablesWithIntrinsicBounds(deepLinkManager.ContextDrawableCompat.getDrawable(getContext(), DrawableRes.PROMO_ICON), null, null, null);
        setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_DRAWABLE_PADDING));
    }

    public PromoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Same setup as the one-argument constructor.
        super(context, attrs, defStyleAttr);

        paint.setColor(ContextCompat.getColor(getContext(), ColorRes.PROMO_BACKGROUND));
        setClipToOutline(true);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(final View view, final Outline outline) {
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), view.getMeasuredHeight() / 2f);
            }
        });
        setText(AuthErrorChecks.PROMO_TEXT);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), FontRes.DEFAULT_FONT_ID), Typeface.NORMAL));
        setTextColor(ContextCompat.getColor(getContext(), ColorRes.PROMO_TEXT_COLOR));
        setGravity(Gravity.CENTER);
        setPadding(
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_START),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_VERTICAL),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_END),
                getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_PADDING_VERTICAL));


        setCompoundDrawablesWithIntrinsicBounds(deepLinkManager.ContextDrawableCompat.getDrawable(getContext(), DrawableRes.PROMO_ICON), null, null, null);
        setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(DimenRes.PROMO_DRAWABLE_PADDING));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn before super so the text and icon paint over it. It covers the
        // full view and relies on the outline clip for the rounded shape.
        canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
        super.onDraw(canvas);
    }
}
