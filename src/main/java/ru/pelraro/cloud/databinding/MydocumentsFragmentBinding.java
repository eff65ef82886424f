/*
 * Binds the views of the mydocuments_fragment layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up each child by id and passes the results to the
 * private constructor. The root itself serves as both getRoot() and the content field. Four
 * children are required and checked in a fixed order, and two of them are wrapped in their own
 * nested bindings. Two other lookups may return null and are stored as they are. A missing
 * required child ends bind with a NullPointerException that names its resource.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.MyDocumentsSwipeRefreshLayout;

public final class MydocumentsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind looks this up without any check, so it is null when the inflated tree has no container
   * id.
   */
  @Nullable
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MyDocumentsEmptyBinding emptyState;

  @NonNull
  public final LinearLayout list;

  @NonNull
  public final MyDocumentsProgressBinding progress;

  @NonNull
  public final MyDocumentsSwipeRefreshLayout swipeRefresh;

  /**
   * Stored unchecked like container, so callers must handle null when no separator id is found.
   */
  @Nullable
  public final View separator;

  private MydocumentsFragmentBinding(@NonNull LinearLayout rootView,
      @Nullable RelativeLayout container, @NonNull LinearLayout content,
      @NonNull MyDocumentsEmptyBinding emptyState, @NonNull LinearLayout list,
      @NonNull MyDocumentsProgressBinding progress,
      @NonNull MyDocumentsSwipeRefreshLayout swipeRefresh, @Nullable View separator) {
    this.rootView = rootView;
    this.container = container;
    this.content = content;
    this.emptyState = emptyState;
    this.list = list;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MydocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MydocumentsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, not parent; parent
    // only supplies layout params. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.mydocuments_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MydocumentsFragmentBinding bind(@NonNull View rootView) {
    RelativeLayout container = ViewBindings.findChildViewById(rootView, R.id.container);

    // The cast needs the layout root to be a LinearLayout; any other root type throws a
    // ClassCastException before any required lookup runs.
    LinearLayout content = (LinearLayout) rootView;

    // Each required child is checked in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Wraps the included view in its own binding, so its children are reached through emptyState
      // rather than through this class.
      MyDocumentsEmptyBinding binding_emptyState = MyDocumentsEmptyBinding.bind(emptyState);

      id = R.id.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      MyDocumentsProgressBinding binding_progress = MyDocumentsProgressBinding.bind(progress);

      id = R.id.swipeRefresh;
      MyDocumentsSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);

      return new MydocumentsFragmentBinding((LinearLayout) rootView, container, content,
          binding_emptyState, list, binding_progress, swipeRefresh, separator);
    }
    // id still holds the last value assigned before the break. For example, when only the list is
    // absent it holds R.id.list, and the message ends in ":id/list". Ids after the failing one are
    // never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
