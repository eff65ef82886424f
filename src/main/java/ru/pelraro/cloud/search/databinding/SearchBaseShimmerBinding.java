/*
 * Binds the LayoutIds.searchBaseShimmer layout, whose root is a FrameLayout, to typed fields so
 * callers can reach its children without further lookups. Either inflate overload loads the layout
 * and passes its root to bind. bind looks up each required child by id in a fixed order and wraps
 * most of them in their own binding class by calling that class's bind on the subtree it found.
 * The instance is built only after every lookup has succeeded, and the first missing id stops the
 * walk with a NullPointerException. SearchFragmentSearchBinding calls bind here for its shimmer
 * child.
 */
package ru.pelraro.cloud.search.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resourceids.ViewIds;
import app.resourceids.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Every field is final and set once by the private constructor. A binding therefore keeps the
 * references found when bind ran, and callers cannot replace parts of it later.
 */
public final class SearchBaseShimmerBinding implements ViewBinding {
  /**
   * Stays private and is reached through getRoot. It is typed as FrameLayout to match the cast
   * that bind applies to the root.
   */
  private final FrameLayout rootView;

  /**
   * The three object-list fields share one binding type but are bound from different ids. Each
   * holds its own child references, taken from its own subtree.
   */
  public final ZeroObjectListShimmerBinding firstZeroObjectList;

  /**
   * The four LinearLayout fields and contentFrame are plain views taken directly from the lookup,
   * not wrapped in a nested binding.
   */
  public final LinearLayout firstLinearLayout;

  public final ZeroObjectListShimmerBinding secondZeroObjectList;

  public final LinearLayout secondLinearLayout;

  public final LinearLayout thirdLinearLayout;

  public final ZeroObjectListShimmerBinding thirdZeroObjectList;

  public final ZeroPeopleListShimmerBinding zeroPeopleList;

  public final ShimmerBlocksBinding firstShimmerBlocks;

  public final ShimmerBlocksBinding secondShimmerBlocks;

  public final ShimmerBlocksBinding thirdShimmerBlocks;

  /**
   * SearchHeaderShimmerBinding.bind casts its root to ShimmerFrameLayout. The views under both
   * header ids must be of that type, or binding fails.
   */
  public final SearchHeaderShimmerBinding firstSearchHeader;

  public final SearchHeaderShimmerBinding secondSearchHeader;

  public final ShimmerGridListFilesBinding shimmerGridListFiles;

  public final ItemResultFileListShimmerBinding itemResultFileListShimmer;

  /**
   * Four fields share ZeroHeaderBinding, each bound from a distinct id, so each holds its own
   * child references.
   */
  public final ZeroHeaderBinding firstZeroHeader;

  public final ZeroHeaderBinding secondZeroHeader;

  public final FrameLayout contentFrame;

  public final ZeroHistoryShimmerBinding zeroHistoryShimmer;

  public final ZeroHeaderBinding thirdZeroHeader;

  public final ZeroHeaderBinding fourthZeroHeader;

  public final LinearLayout fourthLinearLayout;

  /**
   * Only bind calls this constructor, and bind passes an argument only after its lookup came back
   * non-null. Several neighbouring parameters share a type: three ZeroObjectListShimmerBinding,
   * four ZeroHeaderBinding and four LinearLayout. Swapping two of them still compiles but silently
   * attaches the wrong subtree to a field.
   */
  private SearchBaseShimmerBinding(FrameLayout rootView,
      ZeroObjectListShimmerBinding firstZeroObjectList,
      LinearLayout firstLinearLayout,
      ZeroObjectListShimmerBinding secondZeroObjectList,
      LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout,
      ZeroObjectListShimmerBinding thirdZeroObjectList,
      ZeroPeopleListShimmerBinding zeroPeopleList,
      ShimmerBlocksBinding firstShimmerBlocks,
      ShimmerBlocksBinding secondShimmerBlocks,
      ShimmerBlocksBinding thirdShimmerBlocks,
      SearchHeaderShimmerBinding firstSearchHeader,
      SearchHeaderShimmerBinding secondSearchHeader,
      ShimmerGridListFilesBinding shimmerGridListFiles,
      ItemResultFileListShimmerBinding itemResultFileListShimmer,
      ZeroHeaderBinding firstZeroHeader, ZeroHeaderBinding secondZeroHeader,
      FrameLayout contentFrame, ZeroHistoryShimmerBinding zeroHistoryShimmer,
      ZeroHeaderBinding thirdZeroHeader, ZeroHeaderBinding fourthZeroHeader,
      LinearLayout fourthLinearLayout) {
    this.rootView = rootView;
    this.firstZeroObjectList = firstZeroObjectList;
    this.firstLinearLayout = firstLinearLayout;
    this.secondZeroObjectList = secondZeroObjectList;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.thirdZeroObjectList = thirdZeroObjectList;
    this.zeroPeopleList = zeroPeopleList;
    this.firstShimmerBlocks = firstShimmerBlocks;
    this.secondShimmerBlocks = secondShimmerBlocks;
    this.thirdShimmerBlocks = thirdShimmerBlocks;
    this.firstSearchHeader = firstSearchHeader;
    this.secondSearchHeader = secondSearchHeader;
    this.shimmerGridListFiles = shimmerGridListFiles;
    this.itemResultFileListShimmer = itemResultFileListShimmer;
    this.firstZeroHeader = firstZeroHeader;
    this.secondZeroHeader = secondZeroHeader;
    this.contentFrame = contentFrame;
    this.zeroHistoryShimmer = zeroHistoryShimmer;
    this.thirdZeroHeader = thirdZeroHeader;
    this.fourthZeroHeader = fourthZeroHeader;
    this.fourthLinearLayout = fourthLinearLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent. The root's layout attributes then have no parent to build LayoutParams
   * from, so whoever adds the view must supply them.
   */
  public static SearchBaseShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchBaseShimmerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build LayoutParams, and attaching happens separately below.
    // This way inflate returns the layout's own root rather than the parent, and bind receives
    // that root.
    View root = inflater.inflate(LayoutIds.searchBaseShimmer, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The root is attached
    // before bind runs, so if bind then throws, the view remains in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout. That cast runs only after all child lookups pass, so a wrong
   * root type surfaces as a ClassCastException, never as the missing-view message. Children are
   * found with ViewBindings.findChildViewById, which looks among the root's descendants.
   */
  public static SearchBaseShimmerBinding bind(View rootView) {
    // Any missing child leaves the block with its id set, for the error message below.
    int id;
    // Each break jumps past the return to the message code after the block.
    missingId: {
      id = ViewIds.firstZeroObjectList;
      View firstZeroObjectList = ViewBindings.findChildViewById(rootView, id);
      if (firstZeroObjectList == null) {
        break missingId;
      }
      ZeroObjectListShimmerBinding binding_firstZeroObjectList = ZeroObjectListShimmerBinding.bind(firstZeroObjectList);

      id = ViewIds.firstLinearLayout;
      // The lookup result is assigned straight to LinearLayout. If the view with this id is of
      // another class, the assignment throws ClassCastException instead of taking the null branch.
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = ViewIds.secondZeroObjectList;
      View secondZeroObjectList = ViewBindings.findChildViewById(rootView, id);
      if (secondZeroObjectList == null) {
        break missingId;
      }
      ZeroObjectListShimmerBinding binding_secondZeroObjectList = ZeroObjectListShimmerBinding.bind(secondZeroObjectList);

      id = ViewIds.secondLinearLayout;
      LinearLayout secondLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLinearLayout == null) {
        break missingId;
      }

      id = ViewIds.thirdLinearLayout;
      LinearLayout thirdLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLinearLayout == null) {
        break missingId;
      }

      id = ViewIds.thirdZeroObjectList;
      View thirdZeroObjectList = ViewBindings.findChildViewById(rootView, id);
      if (thirdZeroObjectList == null) {
        break missingId;
      }
      ZeroObjectListShimmerBinding binding_thirdZeroObjectList = ZeroObjectListShimmerBinding.bind(thirdZeroObjectList);

      id = ViewIds.zeroPeopleList;
      View zeroPeopleListShimmer = ViewBindings.findChildViewById(rootView, id);
      if (zeroPeopleListShimmer == null) {
        break missingId;
      }
      ZeroPeopleListShimmerBinding binding_zeroPeopleList = ZeroPeopleListShimmerBinding.bind(zeroPeopleListShimmer);

      id = ViewIds.firstShimmerBlocks;
      View firstShimmerBlocks = ViewBindings.findChildViewById(rootView, id);
      if (firstShimmerBlocks == null) {
        break missingId;
      }
      ShimmerBlocksBinding binding_firstShimmerBlocks = ShimmerBlocksBinding.bind(firstShimmerBlocks);

      id = ViewIds.secondShimmerBlocks;
      View secondShimmerBlocks = ViewBindings.findChildViewById(rootView, id);
      if (secondShimmerBlocks == null) {
        break missingId;
      }
      ShimmerBlocksBinding binding_secondShimmerBlocks = ShimmerBlocksBinding.bind(secondShimmerBlocks);

      id = ViewIds.thirdShimmerBlocks;
      View thirdShimmerBlocks = ViewBindings.findChildViewById(rootView, id);
      if (thirdShimmerBlocks == null) {
        break missingId;
      }
      ShimmerBlocksBinding binding_thirdShimmerBlocks = ShimmerBlocksBinding.bind(thirdShimmerBlocks);

      id = ViewIds.firstSearchHeader;
      View firstSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstSearchHeader == null) {
        break missingId;
      }
      // The nested bind runs at once. If the second header is present but lacks its
      // headerShimmerContent child, the exception comes from SearchHeaderShimmerBinding and names
      // ViewIds.headerShimmerContent. shimmerGridListFiles and every later id are then never
      // looked up.
      SearchHeaderShimmerBinding binding_firstSearchHeader = SearchHeaderShimmerBinding.bind(firstSearchHeader);

      id = ViewIds.secondSearchHeader;
      View secondSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondSearchHeader == null) {
        break missingId;
      }
      SearchHeaderShimmerBinding binding_secondSearchHeader = SearchHeaderShimmerBinding.bind(secondSearchHeader);

      id = ViewIds.shimmerGridListFiles;
      View shimmerGridListFiles = ViewBindings.findChildViewById(rootView, id);
      if (shimmerGridListFiles == null) {
        break missingId;
      }
      ShimmerGridListFilesBinding binding_shimmerGridListFiles = ShimmerGridListFilesBinding.bind(shimmerGridListFiles);

      id = ViewIds.itemResultFileListShimmer;
      View itemResultFileListShimmer = ViewBindings.findChildViewById(rootView, id);
      if (itemResultFileListShimmer == null) {
        break missingId;
      }
      ItemResultFileListShimmerBinding binding_itemResultFileListShimmer = ItemResultFileListShimmerBinding.bind(itemResultFileListShimmer);

      id = ViewIds.firstZeroHeader;
      View firstZeroHeader = ViewBindings.findChildViewById(rootView, id);
      if (firstZeroHeader == null) {
        break missingId;
      }
      ZeroHeaderBinding binding_firstZeroHeader = ZeroHeaderBinding.bind(firstZeroHeader);

      id = ViewIds.secondZeroHeader;
      View secondZeroHeader = ViewBindings.findChildViewById(rootView, id);
      if (secondZeroHeader == null) {
        break missingId;
      }
      ZeroHeaderBinding binding_secondZeroHeader = ZeroHeaderBinding.bind(secondZeroHeader);

      id = ViewIds.contentFrame;
      // contentFrame is kept as a plain FrameLayout with no nested binding, like the LinearLayout
      // children.
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.zeroHistoryShimmer;
      View zeroHistoryShimmer = ViewBindings.findChildViewById(rootView, id);
      if (zeroHistoryShimmer == null) {
        break missingId;
      }
      ZeroHistoryShimmerBinding binding_zeroHistoryShimmer = ZeroHistoryShimmerBinding.bind(zeroHistoryShimmer);

      id = ViewIds.thirdZeroHeader;
      View thirdZeroHeader = ViewBindings.findChildViewById(rootView, id);
      if (thirdZeroHeader == null) {
        break missingId;
      }
      ZeroHeaderBinding binding_thirdZeroHeader = ZeroHeaderBinding.bind(thirdZeroHeader);

      id = ViewIds.fourthZeroHeader;
      View fourthZeroHeader = ViewBindings.findChildViewById(rootView, id);
      if (fourthZeroHeader == null) {
        break missingId;
      }
      ZeroHeaderBinding binding_fourthZeroHeader = ZeroHeaderBinding.bind(fourthZeroHeader);

      id = ViewIds.fourthLinearLayout;
      LinearLayout fourthLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLinearLayout == null) {
        break missingId;
      }

      // Wrapped children go in as their nested bindings, while the LinearLayouts and contentFrame
      // go in as views, all in the constructor's parameter order.
      return new SearchBaseShimmerBinding((FrameLayout) rootView, binding_firstZeroObjectList,
          firstLinearLayout, binding_secondZeroObjectList, secondLinearLayout, thirdLinearLayout,
          binding_thirdZeroObjectList, binding_zeroPeopleList, binding_firstShimmerBlocks,
          binding_secondShimmerBlocks, binding_thirdShimmerBlocks, binding_firstSearchHeader,
          binding_secondSearchHeader, binding_shimmerGridListFiles, binding_itemResultFileListShimmer,
          binding_firstZeroHeader, binding_secondZeroHeader, contentFrame,
          binding_zeroHistoryShimmer, binding_thirdZeroHeader, binding_fourthZeroHeader,
          fourthLinearLayout);
    }
    // Reached only through a break, so id holds the first id whose lookup failed. For example, if
    // firstZeroObjectList and firstLinearLayout are found but secondZeroObjectList is not, the
    // message names the resource for ViewIds.secondZeroObjectList.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller handling a missing child must catch NullPointerException. The text is the fixed
    // prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
