/*
 * Binds a state layout that is inflated into a caller's parent and exposes its error area and
 * progress area views. inflate attaches the layout's children to parent and then binds against
 * parent, so the caller's container becomes the root. bind requires both areas and throws a
 * NullPointerException naming the first one missing.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;

public final class ViewSimpleStateDrawerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CloudErrorAreaView errorArea;

  @NonNull
  public final CloudProgressAreaView progressArea;

  private ViewSimpleStateDrawerBinding(@NonNull View rootView,
      @NonNull CloudErrorAreaView errorArea, @NonNull CloudProgressAreaView progressArea) {
    this.rootView = rootView;
    this.errorArea = errorArea;
    this.progressArea = progressArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleStateDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected, because the inflated children are added to it and it serves as
    // the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the children itself, so no addView
    // follows.
    inflater.inflate(R.layout.view_simple_state_drawer, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSimpleStateDrawerBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // The error area is checked first, so when both areas are absent only its ID appears in the
      // message.
      id = 2131431199;
      CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = 2131431200;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type can serve as the root here.
      return new ViewSimpleStateDrawerBinding(rootView, errorArea, progressArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
