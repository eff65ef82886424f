/*
 * Binds the splash layout's views into one object of final fields, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or pass an existing root straight to bind. bind looks up
 * twenty-five required views by ID in a fixed order and stops at the first one that is missing,
 * throwing a NullPointerException that names that ID's resource. Only when every view is found
 * does it cast the root to LinearLayout and call the private constructor.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import ru.pelraro.cloud.R;

/**
 * Instances come only from bind, because the constructor is private. Every public view field is
 * final and set once, so a binding always points at the tree it was built from and has to be
 * rebuilt if the layout is inflated again.
 */
public final class FragmentEightyFivePercentSplashScreenBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is typed as LinearLayout because bind casts
   * the root it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final RoundedImageView roundedImageAlt;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final View divider;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView detailTextOne;

  @NonNull
  public final AppCompatTextView detailTextTwo;

  @NonNull
  public final AppCompatTextView detailTextThree;

  @NonNull
  public final AppCompatTextView detailTextFour;

  @NonNull
  public final AppCompatTextView detailTextFive;

  @NonNull
  public final View spacer;

  private FragmentEightyFivePercentSplashScreenBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton button, @NonNull AppCompatTextView messageText,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayout contentLayout,
      @NonNull ImageView image, @NonNull RoundedImageView roundedImage,
      @NonNull RoundedImageView roundedImageAlt, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView titleText, @NonNull LinearLayout linearContainer,
      @NonNull AppCompatTextView descriptionText, @NonNull View divider,
      @NonNull CardView firstCard, @NonNull AppCompatTextView priceText,
      @NonNull LinearLayout infoLayout, @NonNull LinearLayout footerLayout,
      @NonNull CardView secondCard, @NonNull AppCompatTextView subtitleText,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView detailTextOne,
      @NonNull AppCompatTextView detailTextTwo, @NonNull AppCompatTextView detailTextThree,
      @NonNull AppCompatTextView detailTextFour, @NonNull AppCompatTextView detailTextFive,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.button = button;
    this.messageText = messageText;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.image = image;
    this.roundedImage = roundedImage;
    this.roundedImageAlt = roundedImageAlt;
    this.animationView = animationView;
    this.titleText = titleText;
    this.linearContainer = linearContainer;
    this.descriptionText = descriptionText;
    this.divider = divider;
    this.firstCard = firstCard;
    this.priceText = priceText;
    this.infoLayout = infoLayout;
    this.footerLayout = footerLayout;
    this.secondCard = secondCard;
    this.subtitleText = subtitleText;
    this.scrollView = scrollView;
    this.detailTextOne = detailTextOne;
    this.detailTextTwo = detailTextTwo;
    this.detailTextThree = detailTextThree;
    this.detailTextFour = detailTextFour;
    this.detailTextFive = detailTextFive;
    this.spacer = spacer;
  }

  /**
   * Returns the root that was inflated or passed to bind, typed as LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root therefore gets no layout params from a
   * parent, and the caller must add it to a container.
   */
  @NonNull
  public static FragmentEightyFivePercentSplashScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches, if asked, with a separate addView call.
   * This way bind always receives the layout's own root rather than the parent. Passing a parent
   * without attaching still lets the inflater build layout params from it.
   */
  @NonNull
  public static FragmentEightyFivePercentSplashScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_eighty_five_percent_splash_screen, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required view under the root and returns a filled binding. A missing view ends the
   * search at once with an exception, so a partly filled binding is never returned.
   */
  @NonNull
  public static FragmentEightyFivePercentSplashScreenBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block can name the
    // view that failed.
    int id;
    // Each break missingId leaves this block early. It skips the constructor call and falls
    // through to the throw below, with id still set to the lookup that failed.
    missingId: {
      id = 2131427830;
      // findChildViewById returns null when no view under the root has the ID. A view that has the
      // ID but is of another type fails the implicit cast with a ClassCastException instead of
      // reaching the null check.
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131427833;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131427957;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131429132;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131429133;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131429305;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = 2131429308;
      RoundedImageView roundedImageAlt = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageAlt == null) {
        break missingId;
      }

      id = 2131429429;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = 2131429431;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131429620;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = 2131430088;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131430087;
      // Kept as a plain View, so any widget type carrying this ID is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131430214;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131430215;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131430216;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131430675;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131430911;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131430922;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131431033;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131431069;
      AppCompatTextView detailTextOne = ViewBindings.findChildViewById(rootView, id);
      if (detailTextOne == null) {
        break missingId;
      }

      id = 2131431070;
      AppCompatTextView detailTextTwo = ViewBindings.findChildViewById(rootView, id);
      if (detailTextTwo == null) {
        break missingId;
      }

      id = 2131431082;
      AppCompatTextView detailTextThree = ViewBindings.findChildViewById(rootView, id);
      if (detailTextThree == null) {
        break missingId;
      }

      id = 2131431083;
      AppCompatTextView detailTextFour = ViewBindings.findChildViewById(rootView, id);
      if (detailTextFour == null) {
        break missingId;
      }

      id = 2131431167;
      AppCompatTextView detailTextFive = ViewBindings.findChildViewById(rootView, id);
      if (detailTextFive == null) {
        break missingId;
      }

      id = 2131431166;
      // Kept as a plain View like divider, so any widget type carrying this ID is accepted.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every lookup has succeeded. A root of another
      // type therefore fails here with a ClassCastException rather than with the missing-view
      // message.
      return new FragmentEightyFivePercentSplashScreenBinding((LinearLayout) rootView, button,
          messageText, frameContainer, contentLayout, image, roundedImage, roundedImageAlt,
          animationView, titleText, linearContainer, descriptionText, divider, firstCard,
          priceText, infoLayout, footerLayout, secondCard, subtitleText, scrollView,
          detailTextOne, detailTextTwo, detailTextThree, detailTextFour, detailTextFive, spacer);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent. For
    // example, if button is found but messageText is not, the block exits at the second check with
    // id holding messageText's ID, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
