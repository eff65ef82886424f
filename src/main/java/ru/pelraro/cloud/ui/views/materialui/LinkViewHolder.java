/*
 * Holds the three text views of a link row, found by id once at construction. The strikeText view
 * also gets the underline flag OR-ed into its existing paint flags, so its other flags are kept.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public class LinkViewHolder extends RecyclerView.ViewHolder implements ResettableHolder {
    public final TextView primaryText;
    public final TextView strikeText;
    public final TextView secondaryText;

    public LinkViewHolder(final View v){
        super(v);

        this.primaryText = (TextView) v.findViewById(R.id.link_holder_text);

        this.strikeText = (TextView) v.findViewById(R.id.link_holder_text_stroked);

        this.secondaryText = (TextView) v.findViewById(R.id.link_holder_description_text);

        // underline the link text
        strikeText.setPaintFlags(strikeText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }
}
