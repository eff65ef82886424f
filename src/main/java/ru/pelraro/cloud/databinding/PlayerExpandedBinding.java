/*
 * Binds the expanded player screen: a shadow view, a FastScroller, player and queue panels, a
 * track list, and two views the layout may leave out. bind treats five lookups as required and
 * stops with an exception at the first missing one. divider and emptyView are stored even when
 * null. The content field is the root RelativeLayout itself.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class PlayerExpandedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View shadow;

  @NonNull
  public final FastScroller scroller;

  @NonNull
  public final RelativeLayout playerPanel;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RelativeLayout queuePanel;

  /**
   * bind never checks this lookup, so code using divider must test it for null first.
   */
  @Nullable
  public final View divider;

  @NonNull
  public final RecyclerView trackList;

  /**
   * Like divider, this is left null when the layout has no such view. Code using it must check for
   * null.
   */
  @Nullable
  public final View emptyView;

  private PlayerExpandedBinding(@NonNull RelativeLayout rootView, @NonNull View shadow,
      @NonNull FastScroller scroller, @NonNull RelativeLayout playerPanel,
      @NonNull RelativeLayout content, @NonNull RelativeLayout queuePanel, @Nullable View divider,
      @NonNull RecyclerView trackList, @Nullable View emptyView) {
    this.rootView = rootView;
    this.shadow = shadow;
    this.scroller = scroller;
    this.playerPanel = playerPanel;
    this.content = content;
    this.queuePanel = queuePanel;
    this.divider = divider;
    this.trackList = trackList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerExpandedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.scroller;
      // The result is assigned as FastScroller, so the layout must use that class under this ID,
      // or a ClassCastException is thrown.
      FastScroller scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.playerPanel;
      RelativeLayout playerPanel = ViewBindings.findChildViewById(rootView, id);
      if (playerPanel == null) {
        break missingId;
      }

      // content is the cast root, so content and getRoot() are the same RelativeLayout.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.queuePanel;
      RelativeLayout queuePanel = ViewBindings.findChildViewById(rootView, id);
      if (queuePanel == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.divider;
      // A null result does not break out, so the missing-ID error can never name divider. The next
      // lookup overwrites id.
      View divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trackList;
      RecyclerView trackList = ViewBindings.findChildViewById(rootView, id);
      if (trackList == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      id = R.id.emptyView;
      // The result goes straight to the constructor whether or not it is null.
      View emptyView = ViewBindings.findChildViewById(rootView, id);

      // Every required view was found by this point. Only the two optional arguments may be null.
      return new PlayerExpandedBinding((RelativeLayout) rootView, shadow, scroller, playerPanel,
          content, queuePanel, divider, trackList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
