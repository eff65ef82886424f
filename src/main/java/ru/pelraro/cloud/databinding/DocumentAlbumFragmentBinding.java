/*
 * Binds document_album_fragment, whose root is a CoordinatorLayout, to fourteen required views
 * covering the image recycler and its scrolling helpers, a compose menu, floating button controls,
 * state areas and an included empty-state layout. bind looks each up by literal id in ascending id
 * order and breaks to a shared NullPointerException at the first miss. It wraps the included
 * empty-state view with DocumentAlbumEmptyViewBinding.bind, so that binding's own checks run as
 * part of this one. The constructor runs only after every lookup succeeds.
 */
package ru.pelraro.cloud.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.documents.ui.album.view.ActivateRecognitionView;
import ru.pelraro.cloud.documents.ui.album.view.DocumentImageRecycler;
import ru.pelraro.cloud.ui.views.MyDocumentsSwipeRefreshLayout;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.ui.widget.CloudNoNetworkInfoBlockView;
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;
import ru.pelraro.cloud.ui.widget.FastScroller;

public final class DocumentAlbumFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout albumFabMenu;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CloudErrorAreaView errorArea;

  /**
   * Holds a binding, not a view; its root is the include found under its literal id, and the
   * include's image and text are reached through it.
   */
  @NonNull
  public final DocumentAlbumEmptyViewBinding includeEmptyView;

  /**
   * Unlike includeEmptyView, this include is bound directly as a custom view type, not wrapped in
   * a binding class.
   */
  @NonNull
  public final ActivateRecognitionView includeRecognition;

  @NonNull
  public final ComposeView menu;

  @NonNull
  public final DocumentImageRecycler myDocumentsRecycler;

  @NonNull
  public final CloudNoNetworkInfoBlockView noNetwork;

  @NonNull
  public final FloatingActionButton photosFabAlbum;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final FastScroller recyclerViewScroller;

  @NonNull
  public final FrameLayout selectActionsLayout;

  @NonNull
  public final MyDocumentsSwipeRefreshLayout swiperefreshImage;

  @NonNull
  public final View view;

  /**
   * Parameters follow field declaration order, while bind finds the views in id order; the
   * constructor call at the end of bind reorders them.
   */
  private DocumentAlbumFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout albumFabMenu, @NonNull ConstraintLayout constraintLayout,
      @NonNull CloudErrorAreaView errorArea,
      @NonNull DocumentAlbumEmptyViewBinding includeEmptyView,
      @NonNull ActivateRecognitionView includeRecognition, @NonNull ComposeView menu,
      @NonNull DocumentImageRecycler myDocumentsRecycler,
      @NonNull CloudNoNetworkInfoBlockView noNetwork, @NonNull FloatingActionButton photosFabAlbum,
      @NonNull CloudProgressAreaView progressArea, @NonNull FastScroller recyclerViewScroller,
      @NonNull FrameLayout selectActionsLayout,
      @NonNull MyDocumentsSwipeRefreshLayout swiperefreshImage, @NonNull View view) {
    this.rootView = rootView;
    this.albumFabMenu = albumFabMenu;
    this.constraintLayout = constraintLayout;
    this.errorArea = errorArea;
    this.includeEmptyView = includeEmptyView;
    this.includeRecognition = includeRecognition;
    this.menu = menu;
    this.myDocumentsRecycler = myDocumentsRecycler;
    this.noNetwork = noNetwork;
    this.photosFabAlbum = photosFabAlbum;
    this.progressArea = progressArea;
    this.recyclerViewScroller = recyclerViewScroller;
    this.selectActionsLayout = selectActionsLayout;
    this.swiperefreshImage = swiperefreshImage;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentAlbumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach off so the returned view is the CoordinatorLayout root; attaching with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.document_album_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentAlbumFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // Lookups run in ascending id order, and this order, not field order, decides which id a
      // failure reports.
      id = 2131428417;
      ComposeView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = 2131428421;
      DocumentImageRecycler myDocumentsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (myDocumentsRecycler == null) {
        break missingId;
      }

      id = 2131428423;
      // Found as a plain View because it is the root of an included layout, which the next step
      // binds.
      View includeEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyView == null) {
        break missingId;
      }
      // If the include lacks its text or image, DocumentAlbumEmptyViewBinding.bind throws its own
      // NullPointerException here, before the remaining lookups of this layout run.
      DocumentAlbumEmptyViewBinding binding_includeEmptyView = DocumentAlbumEmptyViewBinding.bind(includeEmptyView);

      id = 2131428424;
      CloudErrorAreaView errorArea = ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = 2131428426;
      FloatingActionButton photosFabAlbum = ViewBindings.findChildViewById(rootView, id);
      if (photosFabAlbum == null) {
        break missingId;
      }

      id = 2131428427;
      RelativeLayout albumFabMenu = ViewBindings.findChildViewById(rootView, id);
      if (albumFabMenu == null) {
        break missingId;
      }

      id = 2131428428;
      FrameLayout selectActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectActionsLayout == null) {
        break missingId;
      }

      id = 2131428430;
      CloudNoNetworkInfoBlockView noNetwork = ViewBindings.findChildViewById(rootView, id);
      if (noNetwork == null) {
        break missingId;
      }

      id = 2131428431;
      // Fetched as ActivateRecognitionView directly, so no nested binding is created for it.
      ActivateRecognitionView includeRecognition = ViewBindings.findChildViewById(rootView, id);
      if (includeRecognition == null) {
        break missingId;
      }

      id = 2131428434;
      CloudProgressAreaView progressArea = ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = 2131428435;
      MyDocumentsSwipeRefreshLayout swiperefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (swiperefreshImage == null) {
        break missingId;
      }

      id = 2131428436;
      FastScroller recyclerViewScroller = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewScroller == null) {
        break missingId;
      }

      id = 2131428437;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The last and highest literal id; passing this check means all fourteen arguments are
      // non-null.
      id = 2131428835;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout, otherwise ClassCastException.
      return new DocumentAlbumFragmentBinding((CoordinatorLayout) rootView, albumFabMenu,
          constraintLayout, errorArea, binding_includeEmptyView, includeRecognition, menu,
          myDocumentsRecycler, noNetwork, photosFabAlbum, progressArea, recyclerViewScroller,
          selectActionsLayout, swiperefreshImage, view);
    }
    // id still holds the literal id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
