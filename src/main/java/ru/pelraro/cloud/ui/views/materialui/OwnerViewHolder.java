/*
 * Holds a row's avatar image view and title text view. Both are found by id once in the
 * constructor so that binding code can reuse them without further lookups.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import ru.pelraro.cloud.R;

public class OwnerViewHolder extends RecyclerView.ViewHolder implements ResettableHolder {
    public final SimpleDraweeView thumbnail;
    public final TextView title;

    public OwnerViewHolder(View v){
        super(v);

        this.thumbnail = (SimpleDraweeView) v.findViewById(R.id.access_holder_avatar);
        this.title = (TextView) v.findViewById(R.id.access_holder_text);
    }
}
