package com.vk.core.view.components.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The design system's button: a title with an optional leading icon, counter and trailing icon,
 * filled or outlined by its {@link Mode}, coloured by its {@link Appearance} and sized by its
 * {@link Size}. While loading, a spinner replaces the content.
 */
public class VkButton extends FrameLayout {

    public enum Mode { Primary, Secondary, Tertiary, Outline, Link }

    public enum Size { Small, Medium, Large }

    public enum Appearance { Accent, Neutral, Negative, Positive, Overlay }

    private static final int INNER_SPACING_DP = 6;

    private final LinearLayout content;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView counterView;
    private final ImageView trailingIconView;
    private final ProgressBar progressView;
    private final GradientDrawable backgroundDrawable = new GradientDrawable();

    private Mode mode = Mode.Primary;
    private Size size = Size.Medium;
    private Appearance appearance = Appearance.Accent;
    private boolean loading;
    private boolean hideContentOnLoading = true;
    private boolean textVisible = true;
    private ColorStateList iconTint;
    private ColorStateList trailingIconTint;
    private int maxWidth = Integer.MAX_VALUE;
    private Integer customBorderColorInt;
    private boolean iconVisible = true;
    private boolean trailingIconVisible = true;
    private ButtonColors customButtonColors;
    private boolean backgroundColorful = true;
    private boolean textColorful = true;
    private boolean trailingIconBrand;

    public VkButton(Context context) {
        this(context, null, 0);
    }

    public VkButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        counterView = new TextView(context);
        trailingIconView = new ImageView(context);
        iconView.setVisibility(GONE);
        counterView.setVisibility(GONE);
        trailingIconView.setVisibility(GONE);
        int gap = dp(INNER_SPACING_DP);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(gap);
        textParams.setMarginEnd(gap);
        content.addView(iconView);
        content.addView(titleView, textParams);
        content.addView(counterView);
        content.addView(trailingIconView);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(dp(20), dp(20), Gravity.CENTER));
        setClickable(true);
        setFocusable(true);
        setBackground(backgroundDrawable);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(attributes.getText(0));
        attributes.recycle();
        applyStyle();
    }

    public Mode getMode() { return mode; }

    public void setMode(Mode mode) {
        this.mode = mode;
        applyStyle();
    }

    public Size getSize() { return size; }

    public void setSize(Size size) {
        this.size = size;
        applyStyle();
    }

    public Appearance getAppearance() { return appearance; }

    public void setAppearance(Appearance appearance) {
        this.appearance = appearance;
        applyStyle();
    }

    public CharSequence getText() { return titleView.getText(); }

    public void setText(CharSequence text) {
        titleView.setText(text);
        updateContent();
    }

    public void setText(int textRes) {
        setText(getContext().getText(textRes));
    }

    public boolean isLoading() { return loading; }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setClickable(!loading);
        updateContent();
    }

    /** Whether the title and icons give way to the progress while loading; they do unless turned off. */
    public void setHideContentOnLoading(boolean hide) {
        hideContentOnLoading = hide;
        updateContent();
    }

    /** Hides or shows the title, keeping the icons. */
    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        updateContent();
    }

    /**
     * Sets the leading icon. With {@code useDefaultTint} the icon takes the title's colour,
     * otherwise it keeps its own colours until a tint is set.
     */
    public void setIconDrawable(Drawable drawable, boolean useDefaultTint) {
        iconView.setImageDrawable(drawable);
        iconTint = null;
        iconView.setImageTintList(useDefaultTint ? titleView.getTextColors() : null);
        updateContent();
    }

    public void setIconTint(ColorStateList tint) {
        iconTint = tint;
        iconView.setImageTintList(tint);
    }

    public void setTrailingIconDrawable(Drawable drawable) {
        trailingIconView.setImageDrawable(drawable);
        updateContent();
    }

    /** Leading icon; a {@code brand} icon keeps its own colours. */
    public void setLeadingIcon(Drawable icon, boolean brand) {
        setIconDrawable(icon, !brand);
    }

    public void updateLeadingIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
        updateContent();
    }

    /** Trailing icon; a {@code brand} icon keeps its own colours. */
    public void setTrailingIcon(Drawable icon, boolean brand) {
        trailingIconView.setImageDrawable(icon);
        trailingIconBrand = brand;
        trailingIconView.setImageTintList(brand ? null : (trailingIconTint != null ? trailingIconTint : titleView.getTextColors()));
        updateContent();
    }

    public void updateTrailingIcon(Drawable icon) {
        trailingIconView.setImageDrawable(icon);
        updateContent();
    }

    public void setTrailingIconTint(ColorStateList tint) {
        trailingIconTint = tint;
        trailingIconView.setImageTintList(tint);
    }

    /** Size of both icons; null keeps the drawables' own size. */
    public void setIconSize(android.util.Size iconSize) {
        int width = iconSize == null ? LayoutParams.WRAP_CONTENT : iconSize.getWidth();
        int height = iconSize == null ? LayoutParams.WRAP_CONTENT : iconSize.getHeight();
        iconView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        trailingIconView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    /** Counter shown after the title; zero or less hides it. */
    public void setCount(int count) {
        counterView.setText(String.valueOf(count));
        counterView.setTag(count);
        updateContent();
    }

    public void setIconVisible(boolean visible) {
        iconVisible = visible;
        updateContent();
    }

    public void setTrailingIconVisible(boolean visible) {
        trailingIconVisible = visible;
        updateContent();
    }

    /** Space in px between the title and each part beside it. */
    public int getInnerSpacing() {
        return dp(INNER_SPACING_DP);
    }

    /** Widest the title may be, in px; a longer title is ellipsized. */
    public void setTextMaxWidth(int width) {
        titleView.setMaxWidth(width);
    }

    public int getMaxWidth() { return maxWidth; }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    /** Border colour that replaces the mode's own; null restores it. */
    public Integer getCustomBorderColorInt() { return customBorderColorInt; }

    public void setCustomBorderColorInt(Integer color) {
        customBorderColorInt = color;
        applyStyle();
    }

    public boolean getBackgroundColorful() { return backgroundColorful; }

    /** Without a colourful background the button has no fill of its own. */
    public void setBackgroundColorful(boolean colorful) {
        backgroundColorful = colorful;
        applyStyle();
    }

    public boolean getTextColorful() { return textColorful; }

    /** Without colourful text the title keeps the colour set from outside. */
    public void setTextColorful(boolean colorful) {
        textColorful = colorful;
        applyStyle();
    }

    public ButtonColors getCustomButtonColors() { return customButtonColors; }

    /** Colors that replace those of the mode and appearance; null restores them. */
    public void setCustomButtonColors(ButtonColors colors) {
        customButtonColors = colors;
        applyStyle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (maxWidth < Integer.MAX_VALUE && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Clears the content so that the view can be bound again. */
    public void release() {
        setText((CharSequence) null);
        iconView.setImageDrawable(null);
        trailingIconView.setImageDrawable(null);
        counterView.setTag(null);
        setLoading(false);
    }

    /**
     * Starts the button's part of an animation run by its parent group. This button has no motion
     * of its own, so there is nothing to start.
     */
    public void animateFromParent(long startTimeMillis, Long containerDelayMillis, boolean containerAnimates) {
    }

    public void animateFromParent(long startTimeMillis, Long containerDelayMillis) {
        animateFromParent(startTimeMillis, containerDelayMillis, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.48f);
    }

    private void updateContent() {
        content.setVisibility(loading && hideContentOnLoading ? INVISIBLE : VISIBLE);
        progressView.setVisibility(loading ? VISIBLE : GONE);
        titleView.setVisibility(textVisible && !TextUtils.isEmpty(titleView.getText()) ? VISIBLE : GONE);
        iconView.setVisibility(iconVisible && iconView.getDrawable() != null ? VISIBLE : GONE);
        trailingIconView.setVisibility(trailingIconVisible && trailingIconView.getDrawable() != null ? VISIBLE : GONE);
        Object count = counterView.getTag();
        counterView.setVisibility(count instanceof Integer && (Integer) count > 0 ? VISIBLE : GONE);
    }

    private void applyStyle() {
        int base = baseColor();
        int height;
        float textSize;
        switch (size) {
            case Small: height = dp(30); textSize = 14f; break;
            case Large: height = dp(44); textSize = 16f; break;
            default: height = dp(36); textSize = 15f; break;
        }
        setMinimumHeight(height);
        int horizontal = mode == Mode.Link ? 0 : dp(size == Size.Small ? 12 : 16);
        setPadding(horizontal, 0, horizontal, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        backgroundDrawable.setCornerRadius(dp(size == Size.Large ? 12 : 8));
        int fill;
        int textColor;
        switch (mode) {
            case Primary:
                fill = base;
                textColor = appearance == Appearance.Overlay ? Color.BLACK : Color.WHITE;
                break;
            case Secondary:
                fill = withAlpha(base, 0x1F);
                textColor = base;
                break;
            case Tertiary:
                fill = withAlpha(base, 0x0D);
                textColor = base;
                break;
            default:
                fill = Color.TRANSPARENT;
                textColor = base;
                break;
        }
        if (customButtonColors != null) {
            fill = customButtonColors.getBackground().getColor(getContext());
            textColor = resolveAttrColor(customButtonColors.getText(), textColor);
        }
        if (!backgroundColorful) fill = Color.TRANSPARENT;
        backgroundDrawable.setColor(fill);
        int border = customBorderColorInt != null ? customBorderColorInt : base;
        backgroundDrawable.setStroke(mode == Mode.Outline || customBorderColorInt != null ? dp(1) : 0, border);
        if (textColorful) titleView.setTextColor(textColor);
        counterView.setTextColor(textColor);
        if (iconTint == null && iconView.getImageTintList() != null) iconView.setImageTintList(ColorStateList.valueOf(textColor));
        if (trailingIconTint == null && !trailingIconBrand) trailingIconView.setImageTintList(ColorStateList.valueOf(textColor));
        progressView.setIndeterminateTintList(ColorStateList.valueOf(textColor));
    }

    private int baseColor() {
        switch (appearance) {
            case Negative: return 0xFFE64646;
            case Positive: return 0xFF4BB34B;
            case Neutral: return 0xFF818C99;
            case Overlay: return Color.WHITE;
            default: return 0xFF2688EB;
        }
    }

    private int resolveAttrColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (!getContext().getTheme().resolveAttribute(attr, value, true)) return fallback;
        if (value.resourceId != 0) return getContext().getColor(value.resourceId);
        return value.data;
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
