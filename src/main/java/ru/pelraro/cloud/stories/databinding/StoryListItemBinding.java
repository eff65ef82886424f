/*
 * Binds one story list item, a CardView root with six required children. Three ViewIds lookups
 * break to a shared error path, three R.id lookups throw on their own, and in either case the
 * first missing view aborts binding with a NullPointerException naming its id. Pairs of fields
 * come from different ids: thumbnailImage and cover, titleText and title, subtitleText and
 * subtitle.
 */
package ru.pelraro.cloud.stories.databinding;

import ru.pelraro.cloud.stories.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import res.ViewIds;
import res.LayoutIds;

public final class StoryListItemBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot; it is the root bind received, cast to CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * This field and the next two come from the R.id lookups at the end of bind and are the
   * constructor's last three parameters.
   */
  @NonNull
  public final android.widget.ImageView cover;

  /**
   * Typed as plain View, unlike subtitleText, so text methods need a cast.
   */
  @NonNull
  public final android.view.View subtitle;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Filled from ViewIds.titleText2; subtitleText likewise comes from ViewIds.subtitleText2.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * bind passes the ViewIds views first and the R.id views after them. The pairs share types, so
   * swapping thumbnailImage with cover, or titleText with title, still compiles but binds the
   * wrong views.
   */
  private StoryListItemBinding(@NonNull CardView rootView, @NonNull ImageView thumbnailImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull android.widget.ImageView cover, @NonNull android.view.View subtitle, @NonNull android.widget.TextView title) {
    this.rootView = rootView;
    this.cover = cover;
    this.subtitle = subtitle;
    this.title = title;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root passed to bind, already cast to CardView.
    return rootView;
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.storyListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed ViewIds lookup breaks with id holding that id. For example, if thumbnailImage is
    // found but the view at ViewIds.titleText2 is not, id is ViewIds.titleText2 at the break and
    // subtitleText is never looked up.
    missingId: {
      id = ViewIds.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = ViewIds.titleText2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // These lookups use R.id and throw directly with their own resource name, so they never
      // reach the shared path below.
      android.widget.ImageView _cover = ViewBindings.findChildViewById(rootView, R.id.cover);
      if (_cover == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.cover)));
      }
      android.view.View _subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);
      if (_subtitle == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.subtitle)));
      }
      android.widget.TextView _title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (_title == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
      }
      // The CardView cast runs after all six lookups pass; any other root type throws
      // ClassCastException here.
      return new StoryListItemBinding((CardView) rootView, thumbnailImage, titleText, subtitleText, _cover, _subtitle, _title);
    }
    // Reached only through a break; the recorded id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
