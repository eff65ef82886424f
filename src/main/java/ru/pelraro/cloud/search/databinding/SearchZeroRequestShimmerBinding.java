/*
 * Binds a FrameLayout placeholder screen made of four included lists. Three of them share the
 * object-list binding type and one uses the people-list type. Both inflate overloads end in bind.
 * bind finds each included root, hands it to that type's own bind to resolve its children, then
 * stores the four nested holders. Callers reach inner views through those holders rather than
 * through direct fields.
 */
package ru.pelraro.cloud.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.ViewIds;
import res.LayoutIds;

public final class SearchZeroRequestShimmerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZeroObjectListShimmerBinding firstShimmerList;

  @NonNull
  public final ZeroPeopleListShimmerBinding peopleShimmerList;

  @NonNull
  public final ZeroObjectListShimmerBinding secondShimmerList;

  @NonNull
  public final ZeroObjectListShimmerBinding thirdShimmerList;

  /**
   * The parameter order (first, second, third, people) differs from the field declaration order.
   * Three parameters share a type, so bind must pass them in exactly this order.
   */
  private SearchZeroRequestShimmerBinding(@NonNull FrameLayout rootView,
      @NonNull ZeroObjectListShimmerBinding firstShimmerList,
      @NonNull ZeroObjectListShimmerBinding secondShimmerList,
      @NonNull ZeroObjectListShimmerBinding thirdShimmerList,
      @NonNull ZeroPeopleListShimmerBinding peopleShimmerList) {
    this.rootView = rootView;
    this.firstShimmerList = firstShimmerList;
    this.peopleShimmerList = peopleShimmerList;
    this.secondShimmerList = secondShimmerList;
    this.thirdShimmerList = thirdShimmerList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchZeroRequestShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchZeroRequestShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.search_zero_request_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchZeroRequestShimmerBinding bind(@NonNull View rootView) {
    // When a child is missing, id still holds the id of the failed lookup
    int id;
    // Example: if first_object_shimmer is found but second_object_shimmer is not, id holds
    // second_object_shimmer. The first nested binding has already been built by then and is
    // discarded.
    missingId: {
      id = ViewIds.first_object_shimmer;
      View firstShimmerList = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmerList == null) {
        break missingId;
      }
      // Each included view is bound immediately after it is found. Anything thrown by the nested
      // bind leaves this method before the next lookup runs.
      ZeroObjectListShimmerBinding binding_firstShimmerList = ZeroObjectListShimmerBinding.bind(firstShimmerList);

      id = ViewIds.second_object_shimmer;
      View secondShimmerList = ViewBindings.findChildViewById(rootView, id);
      if (secondShimmerList == null) {
        break missingId;
      }
      ZeroObjectListShimmerBinding binding_secondShimmerList = ZeroObjectListShimmerBinding.bind(secondShimmerList);

      id = ViewIds.third_object_shimmer;
      View thirdShimmerList = ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmerList == null) {
        break missingId;
      }
      ZeroObjectListShimmerBinding binding_thirdShimmerList = ZeroObjectListShimmerBinding.bind(thirdShimmerList);

      // This slot uses the people-list binding, unlike the three object-list slots before it.
      id = ViewIds.people_shimmer;
      View peopleShimmerList = ViewBindings.findChildViewById(rootView, id);
      if (peopleShimmerList == null) {
        break missingId;
      }
      ZeroPeopleListShimmerBinding binding_peopleShimmerList = ZeroPeopleListShimmerBinding.bind(peopleShimmerList);

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new SearchZeroRequestShimmerBinding((FrameLayout) rootView, binding_firstShimmerList,
          binding_secondShimmerList, binding_thirdShimmerList, binding_peopleShimmerList);
    }
    // Only a missing included root reaches this point. A failure inside a nested bind has already
    // left the method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
