package com.vk.core.view.components.userstack;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import lego.screen.LegoScreenGate;
import resids.TypographyRes;

/**
 * Row of round avatars that the user stack views share. Each avatar is placed one avatar size
 * after the previous one, moved by the avatar offset (in dp), and cuts a circle of the cutout
 * diameter out of the avatar it overlaps. An optional counter is drawn as one more circle at the
 * end. Url avatars are loaded with Glide.
 */
public class VkBaseUserStack extends View {

    private float avatarSize = 24f;
    private float cutoutDiameter = 27f;
    private SizeF avatarOffset = new SizeF(0f, 0f);
    private boolean reverseCutoutDirection = false;
    @Nullable
    private Integer counter;
    @Nullable
    private Typeface counterFont;

    private final List<UserStackAvatar> avatars = new ArrayList<>();
    private final List<Drawable> drawables = new ArrayList<>();
    private final List<Target<Drawable>> targets = new ArrayList<>();

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint counterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint counterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();

    public VkBaseUserStack(Context context) {
        this(context, null);
    }

    public VkBaseUserStack(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VkBaseUserStack(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        counterTextPaint.setColor(Color.WHITE);
        counterTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Avatar diameter in dp. */
    public float getAvatarSize() {
        return avatarSize;
    }

    public void setAvatarSize(float avatarSize) {
        this.avatarSize = avatarSize;
        requestLayout();
        invalidate();
    }

    /** Diameter in dp of the circle each avatar cuts out of the one it overlaps. */
    public float getCutoutDiameter() {
        return cutoutDiameter;
    }

    public void setCutoutDiameter(float cutoutDiameter) {
        this.cutoutDiameter = cutoutDiameter;
        invalidate();
    }

    /** Shift in dp of each avatar from the place right after the previous one. */
    public SizeF getAvatarOffset() {
        return avatarOffset;
    }

    public void setAvatarOffset(SizeF avatarOffset) {
        this.avatarOffset = avatarOffset;
        requestLayout();
        invalidate();
    }

    /** When true, earlier avatars lie on top and cut the later ones instead. */
    public boolean getReverseCutoutDirection() {
        return reverseCutoutDirection;
    }

    public void setReverseCutoutDirection(boolean reverseCutoutDirection) {
        this.reverseCutoutDirection = reverseCutoutDirection;
        invalidate();
    }

    /** Number shown after the avatars; null shows none. */
    @Nullable
    public Integer getCounter() {
        return counter;
    }

    public void setCounter(@Nullable Integer counter) {
        this.counter = counter;
        requestLayout();
        invalidate();
    }

    @Nullable
    public Typeface getCounterFont() {
        return counterFont;
    }

    public void setCounterFont(@Nullable Typeface counterFont) {
        this.counterFont = counterFont;
        invalidate();
    }

    /** Sets the counter font from a font resource; 0 or a missing font keeps the default one. */
    public void setCounterFont(int fontRes) {
        Typeface typeface = null;
        if (fontRes != 0) {
            try {
                typeface = ResourcesCompat.getFont(getContext(), fontRes);
            } catch (RuntimeException ignored) {
                // not a font resource: the default font is used
            }
        }
        setCounterFont(typeface);
    }

    public void setAvatars(List<UserStackAvatar> userStackAvatars) {
        List<UserStackAvatar> newAvatars = new ArrayList<>(userStackAvatars);
        clearTargets();
        avatars.clear();
        avatars.addAll(newAvatars);
        drawables.clear();
        int sizePx = Math.round(dpToPx(avatarSize));
        for (int i = 0; i < avatars.size(); i++) {
            UserStackAvatar avatar = avatars.get(i);
            drawables.add(null);
            if (avatar instanceof UserStackAvatar.ResAvatar) {
                drawables.set(i, ContextCompat.getDrawable(getContext(), ((UserStackAvatar.ResAvatar) avatar).getResId()));
            } else if (avatar instanceof UserStackAvatar.DrawableAvatar) {
                drawables.set(i, ((UserStackAvatar.DrawableAvatar) avatar).getDrawable());
            } else if (avatar instanceof UserStackAvatar.UrlAvatar) {
                loadUrl(i, ((UserStackAvatar.UrlAvatar) avatar).getUrl(), sizePx);
            }
        }
        requestLayout();
        invalidate();
    }

    /** Loads the avatars again, at the current size. */
    public void refreshAvatars() {
        setAvatars(new ArrayList<>(avatars));
    }

    /** Same as {@link #refreshAvatars()}. */
    public void refresh() {
        refreshAvatars();
    }

    private void loadUrl(final int index, String url, int sizePx) {
        int targetSize = sizePx > 0 ? sizePx : Target.SIZE_ORIGINAL;
        CustomTarget<Drawable> target = new CustomTarget<Drawable>(targetSize, targetSize) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                setDrawable(this, index, resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                setDrawable(this, index, placeholder);
            }
        };
        targets.add(target);
        Glide.with(getContext().getApplicationContext()).load(url).centerCrop().into(target);
    }

    private void setDrawable(Target<Drawable> target, int index, @Nullable Drawable drawable) {
        // A target of an older avatar list no longer owns its slot.
        if (!targets.contains(target) || index >= drawables.size()) {
            return;
        }
        drawables.set(index, drawable);
        invalidate();
    }

    private void clearTargets() {
        List<Target<Drawable>> old = new ArrayList<>(targets);
        targets.clear();
        for (Target<Drawable> target : old) {
            Glide.with(getContext().getApplicationContext()).clear(target);
        }
    }

    private int itemCount() {
        return avatars.size() + (counter != null ? 1 : 0);
    }

    private float stepX() {
        return dpToPx(avatarSize + avatarOffset.getWidth());
    }

    private float stepY() {
        return dpToPx(avatarOffset.getHeight());
    }

    /** Left of the first item, so that no item lies left of 0. */
    private float originX(int count) {
        return count > 1 ? Math.max(0f, -stepX() * (count - 1)) : 0f;
    }

    private float originY(int count) {
        return count > 1 ? Math.max(0f, -stepY() * (count - 1)) : 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = itemCount();
        float sizePx = dpToPx(avatarSize);
        float width = 0f;
        float height = 0f;
        if (count > 0) {
            width = sizePx + Math.abs(stepX()) * (count - 1);
            height = sizePx + Math.abs(stepY()) * (count - 1);
        }
        int desiredWidth = (int) Math.ceil(width) + getPaddingLeft() + getPaddingRight();
        int desiredHeight = (int) Math.ceil(height) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(
                resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearTargets();
        for (int i = 0; i < avatars.size(); i++) {
            if (avatars.get(i) instanceof UserStackAvatar.UrlAvatar) {
                drawables.set(i, null);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int sizePx = Math.round(dpToPx(avatarSize));
        for (int i = 0; i < avatars.size(); i++) {
            UserStackAvatar avatar = avatars.get(i);
            if (avatar instanceof UserStackAvatar.UrlAvatar && drawables.get(i) == null) {
                loadUrl(i, ((UserStackAvatar.UrlAvatar) avatar).getUrl(), sizePx);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemCount();
        if (count == 0) {
            return;
        }
        float sizePx = dpToPx(avatarSize);
        float cutoutRadius = dpToPx(cutoutDiameter) / 2f;
        float left = getPaddingLeft() + originX(count);
        float top = getPaddingTop() + originY(count);

        int layer = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        for (int n = 0; n < count; n++) {
            // The item drawn later lies on top and cuts a ring out of those drawn before it.
            int i = reverseCutoutDirection ? count - 1 - n : n;
            float x = left + stepX() * i;
            float y = top + stepY() * i;
            float cx = x + sizePx / 2f;
            float cy = y + sizePx / 2f;
            if (n > 0) {
                canvas.drawCircle(cx, cy, cutoutRadius, clearPaint);
            }
            if (i < avatars.size()) {
                drawAvatar(canvas, drawables.get(i), x, y, sizePx);
            } else {
                drawCounter(canvas, cx, cy, sizePx);
            }
        }
        canvas.restoreToCount(layer);
    }

    private void drawAvatar(Canvas canvas, @Nullable Drawable drawable, float x, float y, float sizePx) {
        if (drawable == null) {
            return;
        }
        clipPath.reset();
        clipPath.addCircle(x + sizePx / 2f, y + sizePx / 2f, sizePx / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        drawable.setBounds(Math.round(x), Math.round(y), Math.round(x + sizePx), Math.round(y + sizePx));
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void drawCounter(Canvas canvas, float cx, float cy, float sizePx) {
        Integer value = counter;
        if (value == null) {
            return;
        }
        boolean lego = LegoScreenGate.INSTANCE.isLegoVisible(getContext());
        counterPaint.setColor(ContextCompat.getColor(getContext(), lego ? TypographyRes.colorNew : TypographyRes.colorOld));
        canvas.drawCircle(cx, cy, sizePx / 2f, counterPaint);

        counterTextPaint.setTypeface(counterFont);
        counterTextPaint.setTextSize(sizePx * 0.4f);
        Paint.FontMetrics metrics = counterTextPaint.getFontMetrics();
        float baseline = cy - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(String.valueOf(value), cx, baseline, counterTextPaint);
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
