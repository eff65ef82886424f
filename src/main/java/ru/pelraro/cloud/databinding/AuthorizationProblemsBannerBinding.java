/*
 * Binds the authorization_problems_banner layout: a ConstraintLayout root holding a RecyclerView,
 * an ImageView, an AppCompatButton and two more views with the ids close and action. bind checks
 * these five children in a fixed order and throws a NullPointerException for the first one that is
 * missing. The first three checks leave through the labelled block and report via id. The last two
 * throw on the spot, with the same message format. Both inflate overloads route the inflated tree
 * through bind.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;

public final class AuthorizationProblemsBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is looked up under R.id.action as a plain Button. It comes from a different id than the
   * button field, which uses R.id.button.
   */
  @NonNull
  public final android.widget.Button action;

  @NonNull
  public final android.widget.ImageView close;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatButton button;

  /**
   * Parameters come in lookup order (recyclerView, imageView, button, close, action), not field
   * order. bind passes them by position, so swapping same-typed arguments such as imageView and
   * close would still compile.
   */
  private AuthorizationProblemsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ImageView imageView,
      @NonNull AppCompatButton button, @NonNull android.widget.ImageView close, @NonNull android.widget.Button action) {
    this.rootView = rootView;
    this.action = action;
    this.close = close;
    this.recyclerView = recyclerView;
    this.imageView = imageView;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthorizationProblemsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthorizationProblemsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent only shapes layout params, and addView attaches the
    // view when asked.
    View root = inflater.inflate(R.layout.authorization_problems_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthorizationProblemsBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view is reported by name.
    int id;
    missingId: {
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

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // These two lookups bypass id and the labelled block and build the message inline. The
      // outcome is the same exception a break would have produced.
      android.widget.ImageView _close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (_close == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.close)));
      }
      android.widget.Button _action = ViewBindings.findChildViewById(rootView, R.id.action);
      if (_action == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.action)));
      }
      return new AuthorizationProblemsBannerBinding((ConstraintLayout) rootView, recyclerView,
          imageView, button, _close, _action);
    }
    // Only a break reaches here, so id names one of recyclerView, imageView or button, resolved to
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
