/*
 * Binds the imageviewer_objects_container layout with view binding: a FrameLayout root that holds
 * a LinearLayout container, a RecyclerView list and an emptyView text. Both inflate overloads
 * inflate the layout and pass the root to bind, which finds the three children by id in that order
 * and throws on the first one missing. getRoot returns the FrameLayout.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;

public final class ImageviewerObjectsContainerBinding implements ViewBinding {
  /**
   * The root is a FrameLayout and container is a separate LinearLayout found below it by id,
   * unlike bindings whose container is the root itself.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView emptyView;

  private ImageviewerObjectsContainerBinding(@NonNull FrameLayout root,
      @NonNull LinearLayout container, @NonNull RecyclerView list, @NonNull TextView emptyView) {
    this.root = root;
    this.container = container;
    this.list = list;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerObjectsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerObjectsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent provides layout parameters only; the view is added when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.imageviewer_objects_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerObjectsContainerBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so the message below names the first child not found.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the inflated view is not a FrameLayout.
      return new ImageviewerObjectsContainerBinding((FrameLayout) rootView, container, list,
          emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
