/*
 * A RecyclerView that reports fling velocity to an optional callback whenever the view absorbs it
 * as an overscroll edge glow, that is, when a fling reaches the end of the content. It lives in
 * RecyclerView's package so it can override the package-private absorbGlows.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;

public class FlingRecyclerView extends RecyclerView {
    public FlingRecyclerView(Context context) {
        super(context);
    }

    public FlingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void absorbGlows(final int velocityX, final int velocityY) {
        // The base glow handling runs first, so the edge effect still shows whether or not a
        // callback is set.
        super.absorbGlows(velocityX, velocityY);
        if (mVelocityCallBack == null)
            return;
        mVelocityCallBack.onVelocityOverScroll(this, velocityX, velocityY);
    }

    /**
     * While null, overscroll velocities are not reported to anyone.
     */
    private IVelocityCallBack mVelocityCallBack;

    public void setVelocityCallBack(IVelocityCallBack velocityCallBack) {
        this.mVelocityCallBack = velocityCallBack;
    }

    public interface IVelocityCallBack {
        void onVelocityOverScroll(final FlingRecyclerView flingRecyclerView, final int vx, final int vy);
    }

}
