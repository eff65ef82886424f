package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import ru.pelraro.cloud.R;

/**
 * Binding for base_recycler_container_item, whose root is the RecyclerView itself, so root and
 * recycler hold the same object.
 */
public final class BaseRecyclerContainerItemBinding implements ViewBinding {
  @NonNull
  private final RecyclerView root;

  @NonNull
  public final RecyclerView recycler;

  private BaseRecyclerContainerItemBinding(@NonNull RecyclerView root,
      @NonNull RecyclerView recycler) {
    this.root = root;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

  @NonNull
  public static BaseRecyclerContainerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseRecyclerContainerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; addView below adds it once when attachToParent is true.
    View root = inflater.inflate(R.layout.base_recycler_container_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseRecyclerContainerItemBinding bind(@NonNull View rootView) {
    // The root is the only view, so there is no id to report; a null root is named as rootView
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup: a layout whose root is not a RecyclerView fails this cast with
    // ClassCastException.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new BaseRecyclerContainerItemBinding((RecyclerView) rootView, recyclerView);
  }
}
