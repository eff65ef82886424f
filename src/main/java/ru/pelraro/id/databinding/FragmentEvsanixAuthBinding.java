/*
 * Binds the fragmentEvsanixAuth layout: a LinearLayout root holding an image, a container and a
 * second frame, evsanixContainer. bind looks each one up by id under the root and builds the
 * binding only when all three are found; otherwise it throws NullPointerException naming the
 * missing id. inflate inflates detached, optionally adds the view to parent, then calls bind.
 */
package ru.pelraro.id.databinding;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class FragmentEvsanixAuthBinding implements ViewBinding {
    private final LinearLayout rootView;

  /**
   * Found by R.id.evsanixContainer. It is a separate view from container, which uses
   * R.id.evsanixAuthContainer.
   */
  @NonNull
  public final android.widget.FrameLayout evsanixContainer;

    public final ImageView image;

    public final FrameLayout container;

    private FragmentEvsanixAuthBinding(LinearLayout rootView, ImageView image,
                                      FrameLayout container, @NonNull android.widget.FrameLayout evsanixContainer) {
        this.rootView = rootView;
    this.evsanixContainer = evsanixContainer;
        this.image = image;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentEvsanixAuthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEvsanixAuthBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.fragmentEvsanixAuth, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentEvsanixAuthBinding bind(View rootView) {
        int id;
        // Each failed lookup leaves id holding the id just tried and breaks out, so the code after
        // the block can report it.
        missingId: {
            id = R.id.evsanixAuthImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.evsanixAuthContainer;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // This lookup does not update id; it throws its own exception inline, with the same
            // message format.
            android.widget.FrameLayout _evsanixContainer = ViewBindings.findChildViewById(rootView, R.id.evsanixContainer);
            if (_evsanixContainer == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.evsanixContainer)));
            }
            // Casting the root to LinearLayout throws ClassCastException for any other root type.
            return new FragmentEvsanixAuthBinding((LinearLayout) rootView, image, container, _evsanixContainer);
        }
        // getResourceName turns the int id into a readable package:type/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
