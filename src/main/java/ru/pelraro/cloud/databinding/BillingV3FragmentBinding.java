/*
 * View binding for a list screen rooted in a ConstraintLayout with a progress area, a
 * RecyclerView, an error area and a NoGooglePlayView. inflate loads a hard-coded layout ID and
 * always delegates to bind. bind looks up the four children in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.ui.billing.view.NoGooglePlayView;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class BillingV3FragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CloudErrorAreaView errorArea;

  /**
   * Non-null after construction, like the other three views; bind refuses to build the binding
   * without it.
   */
  @NonNull
  public final NoGooglePlayView noGooglePlayView;

  private BillingV3FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CloudProgressAreaView progressArea, @NonNull RecyclerView recyclerView,
      @NonNull CloudErrorAreaView errorArea, @NonNull NoGooglePlayView noGooglePlayView) {
    this.rootView = rootView;
    this.progressArea = progressArea;
    this.recyclerView = recyclerView;
    this.errorArea = errorArea;
    this.noGooglePlayView = noGooglePlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BillingV3FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingV3FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. When attachToParent is true the root is added afterwards,
    // which requires a non-null parent.
    View root = inflater.inflate(2131624058, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BillingV3FragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves the missing view's ID. For example,
    // if progressArea is found but recyclerView is not, the message names recyclerView's resource.
    missingId: {
      id = 2131427662;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = 2131427663;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131427666;
      CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = 2131429848;
      NoGooglePlayView noGooglePlayView = ViewBindings.findChildViewById(rootView, id);
      if (noGooglePlayView == null) {
        break missingId;
      }

      // Casting the root assumes a ConstraintLayout at the top of the layout; any other type
      // throws ClassCastException.
      return new BillingV3FragmentBinding((ConstraintLayout) rootView, progressArea, recyclerView,
          errorArea, noGooglePlayView);
    }
    // Runs only after a break; the path where every view is found returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
