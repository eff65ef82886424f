/*
 * View binding for the chapter page counter layout, whose root is a FragmentContainerView. inflate
 * reads its layout id from EpubLayoutIds, then bind casts the inflated root and keeps it both as
 * the root and as fragmentContainerView.
 */
package team.vk.viewer.epub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import team.vk.viewer.epub.EpubLayoutIds;

public final class FragmentChapterPageCounterBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Refers to the same view as rootView, since bind passes the root in for both.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private FragmentChapterPageCounterBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChapterPageCounterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChapterPageCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so parent only provides layout parameters; attaching
    // happens below and then requires a non-null parent.
    View root = inflater.inflate(EpubLayoutIds.chapterPageCounterLayoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChapterPageCounterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type makes this cast throw ClassCastException.
    FragmentContainerView fragmentContainerView = (FragmentContainerView) rootView;

    return new FragmentChapterPageCounterBinding((FragmentContainerView) rootView, fragmentContainerView);
  }
}
