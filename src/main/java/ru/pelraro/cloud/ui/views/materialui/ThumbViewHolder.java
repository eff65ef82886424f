package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.utils.cache.CacheEntry;

/**
 * A row or cell with a file thumbnail and a type icon in its place. Subclasses bind both views from
 * their own layout and decide how broken or ignored thumbs fall back to the icon.
 */
public class ThumbViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbView;
    public ImageView iconView;
    /** The file's state code (FileStateCodes). */
    public int kind;
    /** The file's type code (FileUtils.getFileKind). */
    public int fileKind;

    public ThumbViewHolder(View itemView) {
        super(itemView);
    }

    public ImageView thumbView() {
        return thumbView;
    }

    /** A present bitmap replaces the icon; without one the views stay as they were. */
    public void showThumb(CacheEntry entry) {
        if (entry.bitmap != null) {
            iconView.setVisibility(View.GONE);
            thumbView.setVisibility(View.VISIBLE);
            thumbView.setImageBitmap(entry.bitmap);
        }
    }

    public void onThumbLoaded(CacheEntry entry) {
        showThumb(entry);
    }

    public void onThumbError(Throwable throwable) {
        resetThumb();
    }

    /** Hides the thumbnail, leaving its place to the icon. */
    public void resetThumb() {
        thumbView.setVisibility(View.GONE);
    }
}
