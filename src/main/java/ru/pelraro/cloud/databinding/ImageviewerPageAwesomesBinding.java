/*
 * Binds the imageviewer_page_awesomes layout with view binding: inflate builds the view tree and
 * bind finds each required child by id, storing them in final fields of a holder whose root is a
 * FrameLayout. The recognitionResultsContainer child is not stored as a view; it is handed to
 * OnImageLabelsBinding.bind and kept as that nested binding. The root appears twice, as the
 * private root and as the public frame field. bind checks the ids in a fixed order and throws a
 * NullPointerException that names the first missing one.
 */
package ru.pelraro.cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaViewV2;
import ru.pelraro.cloud.ui.widget.SubsamplingScaleImageViewWIthDrawDelegate;
import ru.pelraro.cloud.uikit.widget.CloudProgressAreaView;

public final class ImageviewerPageAwesomesBinding implements ViewBinding {
  /**
   * The same object as frame; both are set from rootView in bind.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final CloudErrorAreaViewV2 errorArea;

  @NonNull
  public final Button awesomesButton;

  @NonNull
  public final CoordinatorLayout pageContainer;

  @NonNull
  public final SubsamplingScaleImageViewWIthDrawDelegate pageImage;

  /**
   * Not a separate child but the root FrameLayout itself, exposed under a public field.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final FragmentContainerView propertiesImageFragment;

  /**
   * A nested binding over the recognitionResultsContainer view, so label views are reached through
   * its own fields.
   */
  @NonNull
  public final OnImageLabelsBinding recognitionResults;

  private ImageviewerPageAwesomesBinding(@NonNull FrameLayout root,
      @NonNull CloudErrorAreaViewV2 errorArea, @NonNull Button awesomesButton,
      @NonNull CoordinatorLayout pageContainer,
      @NonNull SubsamplingScaleImageViewWIthDrawDelegate pageImage, @NonNull FrameLayout frame,
      @NonNull CloudProgressAreaView progressArea,
      @NonNull FragmentContainerView propertiesImageFragment,
      @NonNull OnImageLabelsBinding recognitionResults) {
    this.root = root;
    this.errorArea = errorArea;
    this.awesomesButton = awesomesButton;
    this.pageContainer = pageContainer;
    this.pageImage = pageImage;
    this.frame = frame;
    this.progressArea = progressArea;
    this.propertiesImageFragment = propertiesImageFragment;
    this.recognitionResults = recognitionResults;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageviewerPageAwesomesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageviewerPageAwesomesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the layout root, then adds it by hand. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.imageviewer_page_awesomes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageviewerPageAwesomesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // A break from any failed lookup lands at the throw after this block; falling through to the
    // return means every child was found.
    missingId: {
      id = R.id.error_area;
      CloudErrorAreaViewV2 errorArea = (CloudErrorAreaViewV2) ViewBindings.findChildViewById(rootView, R.id.error_area);
      if (errorArea == null) {
        break missingId;
      }

      id = R.id.imageviewer_page_awesomes;
      Button awesomesButton = (Button) ViewBindings.findChildViewById(rootView, R.id.imageviewer_page_awesomes);
      if (awesomesButton == null) {
        break missingId;
      }

      id = R.id.imageviewer_page_container;
      CoordinatorLayout pageContainer = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.imageviewer_page_container);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.imageviewer_page_image;
      SubsamplingScaleImageViewWIthDrawDelegate pageImage =
          (SubsamplingScaleImageViewWIthDrawDelegate) ViewBindings.findChildViewById(rootView, R.id.imageviewer_page_image);
      if (pageImage == null) {
        break missingId;
      }

      // Needs no lookup or null check: the root cannot be missing, and this cast fails with
      // ClassCastException if the root is not a FrameLayout.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.progress_area;
      CloudProgressAreaView progressArea = (CloudProgressAreaView) ViewBindings.findChildViewById(rootView, R.id.progress_area);
      if (progressArea == null) {
        break missingId;
      }

      id = R.id.properties_image_fragment;
      FragmentContainerView propertiesImageFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.properties_image_fragment);
      if (propertiesImageFragment == null) {
        break missingId;
      }

      id = R.id.recognitionResultsContainer;
      // Fetched as a plain View because it is only passed on to the nested bind and is not stored
      // itself.
      View recognitionResults = ViewBindings.findChildViewById(rootView, R.id.recognitionResultsContainer);
      if (recognitionResults == null) {
        break missingId;
      }
      // Anything OnImageLabelsBinding.bind throws for its own children propagates out of this
      // method directly and never reaches the missingId handling below.
      OnImageLabelsBinding recognitionResults_ = OnImageLabelsBinding.bind(recognitionResults);

      // rootView is passed twice, as root and as frame, so both fields point to the same view.
      return new ImageviewerPageAwesomesBinding((FrameLayout) rootView, errorArea, awesomesButton,
          pageContainer, pageImage, frame, progressArea, propertiesImageFragment,
          recognitionResults_);
    }
    // Reached only by a break; id still holds the last resource tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
