/*
 * Binds a layout with a LinearLayout root and two text views, a title and a content, to typed
 * fields. Both inflate paths go through bind. bind finds the title first, then the content, and
 * throws naming whichever one is missing first.
 */
package ru.pelraro.id.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids2.LayoutIds;
import ru.pelraro.id.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MailIdRecyclerItemTitleContentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView titleView;

  public final TextView contentView;

  private MailIdRecyclerItemTitleContentBinding(LinearLayout rootView, TextView titleView,
      TextView contentView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailIdRecyclerItemTitleContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is not yet in any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailIdRecyclerItemTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.recyclerItemTitleContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailIdRecyclerItemTitleContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.titleContentTitle;
      // findChildViewById returns null when no child carries the ID, and that null is what
      // triggers the break to the error below.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleContentContent;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type is reported only once both children
      // have been found.
      return new MailIdRecyclerItemTitleContentBinding((LinearLayout) rootView, titleView, 
          contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
