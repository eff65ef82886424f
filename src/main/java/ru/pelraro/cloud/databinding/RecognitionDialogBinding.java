/*
 * Binds the recognition_dialog layout to typed fields. inflate loads the layout without attaching
 * it, adds it to the parent only when asked, then hands the root to bind. bind looks up the
 * button, recycler view and image view by ID, so a caller gets either all three views or an
 * exception naming the first one not found.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class RecognitionDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatButton button;

  public final RecyclerView recyclerView;

  public final ImageView imageView;

  private RecognitionDialogBinding(ConstraintLayout rootView,
      AppCompatButton button, RecyclerView recyclerView,
      ImageView imageView) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RecognitionDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecognitionDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the view afterwards keeps the returned root
    // the inflated layout rather than the parent. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.recognition_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecognitionDialogBinding bind(View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID that
    // failed, which the error message below turns into a resource name.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root of the layout must be a ConstraintLayout; any other root type fails this cast
      // with ClassCastException.
      return new RecognitionDialogBinding((ConstraintLayout) rootView, button, recyclerView,
          imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
