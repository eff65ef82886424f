/*
 * Binds the new_trial_fragment_with_calc layout, whose root is a LinearLayout, to twenty-five
 * required child views. These include text views, a button, plain and rounded images, a Lottie
 * animation, cards, rows and a scroll view. inflate builds the tree and hands its root to bind.
 * bind checks each id in the same order as the constructor's parameters and stops at the first id
 * that finds nothing, throwing a NullPointerException with that id's resource name. Several fields
 * are filled from ids with different names, so a field's name does not show which layout id it
 * comes from.
 */
package ru.pelraro.cloud.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import ru.pelraro.cloud.R;

public final class NewTrialFragmentWithCalcBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.calc_button. The title, container, image and subtitle fields likewise come
   * from ids with the calc_ prefix.
   */
  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RoundedImageView secondaryAvatar;

  /**
   * Typed as the Lottie library's view, so the layout must declare that class at the animation id.
   */
  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final AppCompatTextView subtitle;

  /**
   * Typed as a plain View, so a view of any class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final CardView summaryCard;

  /**
   * Filled from R.id.footer, not from an id named description; renaming footer in the layout
   * breaks this lookup.
   */
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final AppCompatTextView priceNote;

  @NonNull
  public final AppCompatTextView note;

  @NonNull
  public final AppCompatTextView heading;

  @NonNull
  public final AppCompatTextView legend;

  @NonNull
  public final AppCompatTextView total;

  /**
   * Typed as a plain View like divider, so any view class at the footerDivider id is accepted.
   */
  @NonNull
  public final View footerDivider;

  /**
   * Takes the root plus all twenty-five children in lookup order; only bind calls it, after each
   * one has been found.
   */
  private NewTrialFragmentWithCalcBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView title,
      @NonNull FrameLayout frame, @NonNull LinearLayout container, @NonNull ImageView image,
      @NonNull RoundedImageView avatar, @NonNull RoundedImageView secondaryAvatar,
      @NonNull LottieAnimationView animation, @NonNull AppCompatTextView caption,
      @NonNull LinearLayout firstRow, @NonNull AppCompatTextView subtitle, @NonNull View divider,
      @NonNull CardView card, @NonNull AppCompatTextView price, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull CardView summaryCard,
      @NonNull AppCompatTextView description, @NonNull ScrollView scroll,
      @NonNull AppCompatTextView priceNote, @NonNull AppCompatTextView note,
      @NonNull AppCompatTextView heading, @NonNull AppCompatTextView legend,
      @NonNull AppCompatTextView total, @NonNull View footerDivider) {
    this.rootView = rootView;
    this.button = button;
    this.title = title;
    this.frame = frame;
    this.container = container;
    this.image = image;
    this.avatar = avatar;
    this.secondaryAvatar = secondaryAvatar;
    this.animation = animation;
    this.caption = caption;
    this.firstRow = firstRow;
    this.subtitle = subtitle;
    this.divider = divider;
    this.card = card;
    this.price = price;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.summaryCard = summaryCard;
    this.description = description;
    this.scroll = scroll;
    this.priceNote = priceNote;
    this.note = note;
    this.heading = heading;
    this.legend = legend;
    this.total = total;
    this.footerDivider = footerDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewTrialFragmentWithCalcBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_ attributes get no LayoutParams until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewTrialFragmentWithCalcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.new_trial_fragment_with_calc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewTrialFragmentWithCalcBinding bind(@NonNull View rootView) {
    // Each required child is checked in turn; the first missing id is reported below.
    int id;
    missingId: {
      // Each typed local assignment inserts a cast, so a view found under an id but of a different
      // class throws a ClassCastException rather than the missing-id error.
      id = R.id.calc_button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.calc_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // frame uses the unprefixed R.id.frame, the same id the other trial bindings read, between
      // two calc_ ids.
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.calc_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.calc_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.secondaryAvatar;
      RoundedImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatar == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.calc_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.summaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      // description is filled from R.id.footer at this point, after summaryCard and before scroll,
      // matching its constructor position.
      id = R.id.footer;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.priceNote;
      AppCompatTextView priceNote = ViewBindings.findChildViewById(rootView, id);
      if (priceNote == null) {
        break missingId;
      }

      id = R.id.note;
      AppCompatTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.heading;
      AppCompatTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.legend;
      AppCompatTextView legend = ViewBindings.findChildViewById(rootView, id);
      if (legend == null) {
        break missingId;
      }

      id = R.id.total;
      AppCompatTextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Last of the twenty-five checks. A layout that lacks several ids reports only the earliest
      // in this sequence; for example, if both avatar and total are missing, the message names
      // avatar.
      id = R.id.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, and arguments are passed in constructor order, so
      // reordering either side mixes up the fields.
      return new NewTrialFragmentWithCalcBinding((LinearLayout) rootView, button, title, frame,
          container, image, avatar, secondaryAvatar, animation, caption, firstRow, subtitle,
          divider, card, price, secondRow, thirdRow, summaryCard, description, scroll, priceNote,
          note, heading, legend, total, footerDivider);
    }
    // id holds the value set just before the failing lookup, and getResourceName turns it into the
    // name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
