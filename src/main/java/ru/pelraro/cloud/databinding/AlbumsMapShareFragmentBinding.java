/*
 * Binds a CardView-rooted layout that holds a RecyclerView, a progress bar, three text labels,
 * another CardView, and the three Guidelines and Barrier used to position them. bind looks up ten
 * children one after another by id. The first absent one ends the lookups, and its resource name
 * goes into the thrown NullPointerException, so the message shows only the first gap in lookup
 * order. Only after all ten lookups succeed is the root cast and the holder built.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

public final class AlbumsMapShareFragmentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Looked up by id among the root's children, and distinct from rootView, which getRoot returns,
   * even though both are CardViews.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final Guideline firstGuide;

  @NonNull
  public final Guideline secondGuide;

  @NonNull
  public final Guideline thirdGuide;

  @NonNull
  public final TextView facesText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textImages;

  @NonNull
  public final TextView textPlaces;

  /**
   * Parameter order follows lookup order (list, then facesText, textImages, textPlaces, with
   * progressBar last), not field order. The three TextView parameters share a type, so swapping
   * two at a call site would compile and quietly put each label in another field.
   */
  private AlbumsMapShareFragmentBinding(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull CardView card, @NonNull Guideline firstGuide, @NonNull Guideline secondGuide,
      @NonNull Guideline thirdGuide, @NonNull RecyclerView list, @NonNull TextView facesText,
      @NonNull TextView textImages, @NonNull TextView textPlaces,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.card = card;
    this.firstGuide = firstGuide;
    this.secondGuide = secondGuide;
    this.thirdGuide = thirdGuide;
    this.facesText = facesText;
    this.list = list;
    this.progressBar = progressBar;
    this.textImages = textImages;
    this.textPlaces = textPlaces;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumsMapShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumsMapShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is done by addView when requested, which
    // throws NullPointerException for a null parent.
    View root = inflater.inflate(2131624010, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumsMapShareFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing child's id,
    // which the code after the block turns into a resource name.
    missingId: {
      id = 2131427640;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = 2131427778;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131429083;
      Guideline firstGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (firstGuide == null) {
        break missingId;
      }

      id = 2131429086;
      Guideline secondGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (secondGuide == null) {
        break missingId;
      }

      id = 2131429087;
      Guideline thirdGuide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (thirdGuide == null) {
        break missingId;
      }

      id = 2131429403;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = 2131430208;
      TextView facesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facesText == null) {
        break missingId;
      }

      id = 2131431528;
      TextView textImages = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textImages == null) {
        break missingId;
      }

      id = 2131431529;
      TextView textPlaces = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPlaces == null) {
        break missingId;
      }

      id = 2131431530;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, even though every child was
      // found.
      return new AlbumsMapShareFragmentBinding((CardView) rootView, barrier, card, firstGuide,
          secondGuide, thirdGuide, list, facesText, textImages, textPlaces, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
