/*
 * Binds the people_count_view_fragment layout, a CardView root holding a count text view and an
 * icon. The root CardView is exposed twice, through getRoot and through the public cardView field,
 * since bind passes the same cast view for both. bind throws a NullPointerException naming the
 * first missing child.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class PeopleCountViewFragmentBinding implements ViewBinding {

    @NonNull
    public final TextView countTextView;

    /**
     * The same object as the root: the cast root view, not the result of a separate child lookup.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView icon;
    /**
     * Binding root returned by getRoot.
     */
    private final CardView rootView;

    private PeopleCountViewFragmentBinding(@NonNull CardView cardView2, @NonNull TextView textView, @NonNull CardView cardView3, @NonNull ImageView imageView) {
        this.rootView = cardView2;
        this.countTextView = textView;
        this.cardView = cardView3;
        this.icon = imageView;
    }

    @Override // LayoutBinding
    @NonNull
    public CardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PeopleCountViewFragmentBinding bind(@NonNull View view) {
        int id = R.id.countTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            // The root cast happens only after countTextView is found; if that lookup fails, the
            // exception is thrown without any cast.
            CardView cardView = (CardView) view;
            id = R.id.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                return new PeopleCountViewFragmentBinding(cardView, textView, cardView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PeopleCountViewFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflate with no parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static PeopleCountViewFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent set to true with a null viewGroup makes addView throw; otherwise the
        // parent only supplies layout params.
        View inflate = layoutInflater.inflate(R.layout.people_count_view_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
