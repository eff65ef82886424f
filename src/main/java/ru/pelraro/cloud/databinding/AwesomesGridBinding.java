/*
 * Binds the grid layout, whose ConstraintLayout root holds one FrozenRecyclerView named content.
 * inflate creates the view from the layout and passes it to bind. bind looks up content by id and
 * either returns the holder or throws with the id's resource name.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.recyclerview.FrozenRecyclerView;

public final class AwesomesGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The only child reference kept; bind finds it by id under the root and never creates it here.
   */
  @NonNull
  public final FrozenRecyclerView content;

  private AwesomesGridBinding(@NonNull ConstraintLayout root,
      @NonNull FrozenRecyclerView content) {
    this.root = root;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AwesomesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AwesomesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs layout params here; the next step does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.awesomes_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AwesomesGridBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.awesomes_grid_content;
      FrozenRecyclerView content = (FrozenRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view's root is not a ConstraintLayout.
      return new AwesomesGridBinding((ConstraintLayout) rootView, content);
    }
    // With only one lookup, the error here always names the content id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
