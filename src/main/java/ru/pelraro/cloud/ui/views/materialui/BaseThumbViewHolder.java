package ru.pelraro.cloud.ui.views.materialui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A selectable thumbnail cell with rounded corners: while selection shows, a checked cell shows
 * its check and shrinks its image to {@link #getAspectRatio()} of its size.
 */
public abstract class BaseThumbViewHolder<T> extends RecyclerView.ViewHolder implements ResettableHolder {

    private boolean checked;
    private boolean selectionVisible;
    private boolean decorated;

    public BaseThumbViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindCollageFile(T item);

    public abstract int getCornerRadiusRes();

    public abstract int getCheckIconRes();

    public abstract View getCheckboxView();

    public abstract ImageView getImageView();

    /** The scale of a checked cell's image. */
    public float getAspectRatio() {
        return 1f;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        update(false);
    }

    public void setSelectionVisible(boolean visible, boolean animate) {
        selectionVisible = visible;
        update(animate);
    }

    private void update(boolean animate) {
        // The subclass views exist only once its constructor has run, so they are set up on first use.
        if (!decorated) {
            decorated = true;
            float radius = itemView.getResources().getDimension(getCornerRadiusRes());
            getImageView().setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            getImageView().setClipToOutline(true);
            getCheckboxView().setBackgroundResource(getCheckIconRes());
        }
        boolean shown = selectionVisible && checked;
        getCheckboxView().setVisibility(shown ? View.VISIBLE : View.GONE);
        ImageView imageView = getImageView();
        float scale = shown ? getAspectRatio() : 1f;
        imageView.animate().cancel();
        if (animate) {
            imageView.animate().scaleX(scale).scaleY(scale).start();
        } else {
            imageView.setScaleX(scale);
            imageView.setScaleY(scale);
        }
    }
}
