/*
 * Binds the error area, made up of a FrameLayout root, an icon and a refresh control. The root
 * also serves as contentFrame and storiesErrorAreaId, so three references name one object. The
 * page bindings call bind on the view they find at ViewIds.errorArea, so a missing icon or refresh
 * view here fails the whole page bind.
 */
package ru.pelraro.cloud.stories.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.ViewIds;
import res.LayoutIds;

public final class StoriesErrorAreaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView iconImage;

  /**
   * Assigned from rootView in the constructor, not from a parameter, so it is always the same
   * object as getRoot.
   */
  @NonNull
  public final FrameLayout storiesErrorAreaId;

  /**
   * Typed as View and found through ru.pelraro.cloud.R rather than ViewIds, so its id comes from a
   * different class than the icon's.
   */
  @NonNull
  public final View storiesErrorAreaRefresh;

  /**
   * The contentFrame argument is the root in every call shown, since bind passes rootView_ for
   * both.
   */
  private StoriesErrorAreaBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentFrame, @NonNull ImageView iconImage,
      @NonNull View storiesErrorAreaRefresh) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.iconImage = iconImage;
    this.storiesErrorAreaId = rootView;
    this.storiesErrorAreaRefresh = storiesErrorAreaRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesErrorAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesErrorAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.storiesErrorArea, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesErrorAreaBinding bind(@NonNull View rootView) {
    // The cast runs first, so a root that is not a FrameLayout throws ClassCastException before
    // any lookup.
    FrameLayout rootView_ = (FrameLayout) rootView;

    // The lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The iconImage field is filled from ViewIds.errorIcon; if it is missing, id holds that
      // value at the break.
      id = ViewIds.errorIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ru.pelraro.cloud.R.id.stories_error_area_refresh;
      View storiesErrorAreaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (storiesErrorAreaRefresh == null) {
        break missingId;
      }
      return new StoriesErrorAreaBinding(rootView_, rootView_, iconImage, storiesErrorAreaRefresh);
    }
    // Reached only through a break; the recorded id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
