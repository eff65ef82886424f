/*
 * Binds the documents screen: a FrameLayout root holding a refresh layout, lists, compose views,
 * error, no-network and progress areas, a recognition stub and a container. bind works in two
 * phases. First, nine children are looked up by numeric ids inside the labeled block, and any
 * failure breaks out to the shared exception. Then four more are looked up through R.id constants,
 * each with its own throw that names that constant's resource. The private constructor receives
 * all thirteen children plus the root, so instances exist only after every check passes.
 */
package ru.pelraro.cloud.databinding;

import ru.pelraro.cloud.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ru.pelraro.cloud.documents.ui.main.DocumentRecognitionStubView;
import ru.pelraro.cloud.ui.widget.CloudErrorAreaView;
import ru.pelraro.cloud.ui.widget.CloudNoNetworkInfoBlockView;
import ru.pelraro.cloud.ui.widget.CloudProgressAreaView;

public final class FragmentDocumentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found separately from recyclerView, through an R.id constant rather than a numeric id; bind
   * never checks whether the two lookups return the same object.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView documentsContentList;

  /**
   * Declared as plain View, while noNetworkView holds a CloudNoNetworkInfoBlockView; bind takes
   * this lookup result with no explicit cast.
   */
  @NonNull
  public final android.view.View documentsNoNetwork;

  @NonNull
  public final android.view.View documentsProgress;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView emptyStateDocRecognition;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ComposeView composeOverlay;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CloudErrorAreaView errorArea;

  @NonNull
  public final CloudNoNetworkInfoBlockView noNetworkView;

  @NonNull
  public final CloudProgressAreaView progressArea;

  @NonNull
  public final DocumentRecognitionStubView recognitionStubView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The parameter order differs from the field declaration order: the four views found through
   * R.id come last, matching the tail of the call in bind. Swapping same-typed arguments, such as
   * the three ComposeViews or the two RecyclerViews, would still compile, so the call and this
   * signature must be kept in step by hand.
   */
  private FragmentDocumentsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ComposeView composeOverlay,
      @NonNull ComposeView composeView, @NonNull CloudErrorAreaView errorArea,
      @NonNull CloudNoNetworkInfoBlockView noNetworkView,
      @NonNull CloudProgressAreaView progressArea,
      @NonNull DocumentRecognitionStubView recognitionStubView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull androidx.recyclerview.widget.RecyclerView documentsContentList, @NonNull android.view.View documentsNoNetwork, @NonNull android.view.View documentsProgress, @NonNull androidx.compose.ui.platform.ComposeView emptyStateDocRecognition) {
    this.rootView = rootView;
    this.documentsContentList = documentsContentList;
    this.documentsNoNetwork = documentsNoNetwork;
    this.documentsProgress = documentsProgress;
    this.emptyStateDocRecognition = emptyStateDocRecognition;
    this.container = container;
    this.composeOverlay = composeOverlay;
    this.composeView = composeView;
    this.errorArea = errorArea;
    this.noNetworkView = noNetworkView;
    this.progressArea = progressArea;
    this.recognitionStubView = recognitionStubView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624335, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup inside the block sets id first, so a break reports exactly the id that was
      // tried last.
      id = 2131428409;
      SwipeRefreshLayout refreshLayout =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = 2131428464;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131428470;
      ComposeView composeOverlay = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeOverlay == null) {
        break missingId;
      }

      id = 2131428465;
      CloudErrorAreaView errorArea = (CloudErrorAreaView) ViewBindings.findChildViewById(rootView, id);
      if (errorArea == null) {
        break missingId;
      }

      id = 2131428466;
      CloudNoNetworkInfoBlockView noNetworkView =
          (CloudNoNetworkInfoBlockView) ViewBindings.findChildViewById(rootView, id);
      if (noNetworkView == null) {
        break missingId;
      }

      id = 2131428467;
      CloudProgressAreaView progressArea =
          (CloudProgressAreaView) ViewBindings.findChildViewById(rootView, id);
      if (progressArea == null) {
        break missingId;
      }

      id = 2131428468;
      DocumentRecognitionStubView recognitionStubView =
          (DocumentRecognitionStubView) ViewBindings.findChildViewById(rootView, id);
      if (recognitionStubView == null) {
        break missingId;
      }

      id = 2131428469;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131428640;
      ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The generic lookup assigns straight to the declared type, so a view of another class at
      // this id fails with ClassCastException on this line.
      androidx.recyclerview.widget.RecyclerView _documentsContentList = ViewBindings.findChildViewById(rootView, R.id.documentsContentList);
      if (_documentsContentList == null) {
        // Throws directly instead of breaking out, because id is not updated for these R.id
        // lookups; a break here would report the last numeric id instead.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentsContentList)));
      }
      android.view.View _documentsNoNetwork = ViewBindings.findChildViewById(rootView, R.id.documentsNoNetwork);
      if (_documentsNoNetwork == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentsNoNetwork)));
      }
      android.view.View _documentsProgress = ViewBindings.findChildViewById(rootView, R.id.documentsProgress);
      if (_documentsProgress == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.documentsProgress)));
      }
      androidx.compose.ui.platform.ComposeView _emptyStateDocRecognition = ViewBindings.findChildViewById(rootView, R.id.emptyStateDocRecognition);
      if (_emptyStateDocRecognition == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.emptyStateDocRecognition)));
      }
      // Reached only when all thirteen lookups have returned non-null.
      return new FragmentDocumentsBinding((FrameLayout) rootView, container, composeOverlay,
          composeView, errorArea, noNetworkView, progressArea, recognitionStubView, recyclerView,
          refreshLayout, _documentsContentList, _documentsNoNetwork, _documentsProgress, _emptyStateDocRecognition);
    }
    // Only the nine numeric-id lookups lead here; the R.id lookups above throw on their own.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
