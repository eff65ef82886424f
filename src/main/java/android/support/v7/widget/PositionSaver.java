/*
 * Saves where a RecyclerView list is scrolled into a Bundle and scrolls back to it after the view
 * is recreated. fromBundleOrNew reads any saved value into a pending field, and a later
 * restorePosition call (or its tablet gallery variant) scrolls once and clears it. The plain save
 * stores the first visible adapter position. The tablet gallery save stores an item id or anchor
 * child id, plus a flag. On restore, that flag makes the value go straight into the
 * PatternLayoutManager's anchor info.
 */
package android.support.v7.widget;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.ui.views.GalleryAdapter;
import ru.pelraro.cloud.ui.views.materialui.StableIdAdapter;
import ru.pelraro.cloud.ui.views.materialui.WrapperAdapter;

public class PositionSaver {
    /**
     * Both save paths write under this one key, so a restore reads whichever form was saved.
     */
    protected static final String BUNDLE_FIRST_VISIBLE = "BUNDLE_FIRST_VISIBLE_BB00013";
	private static final String BUNDLE_IS_GALLERY = "BUNDLE_IS_GALLERY_BB00014";

    protected RecyclerView recyclerView;
    /**
     * -1 means nothing is pending; each restore method consumes the value and resets it to -1.
     */
    private int firstVisiblePosition = -1;

    public PositionSaver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * A null bundle means a fresh start, so the pending value stays -1 and restoring does nothing.
     */
    public static PositionSaver fromBundleOrNew(Bundle bundle, RecyclerView recyclerView) {
        PositionSaver positionSaver = new PositionSaver(recyclerView);
        if (bundle != null) {
            positionSaver.onRestoreInstanceState(bundle);
        }
        return positionSaver;
    }

    public void restorePosition() {
        // The scroll happens at most once per restored value, because the value is cleared right
        // after.
        if (firstVisiblePosition >= 0) {
            recyclerView.getLayoutManager().scrollToPosition(firstVisiblePosition);
            firstVisiblePosition = -1;
        }
    }

	public void restorePositionTabletGallery() {
		if (firstVisiblePosition >= 0) {
			RecyclerView.LayoutManager llm = recyclerView.getLayoutManager();

			// This cast assumes the adapter is a WrapperAdapter around a GalleryAdapter; any other
			// adapter throws ClassCastException.
			GalleryAdapter tabletAdapter =
                    (GalleryAdapter) ((WrapperAdapter) recyclerView.getAdapter()).getInnerAdapter();
            // The stored value is mapped to an item, and that item's current position is looked
            // up, with the alternate lookup tried when the first returns -1. If both fail, nothing
            // scrolls, but the pending value is still cleared.
            Object photo = tabletAdapter.getItemForPosition(firstVisiblePosition);
			int pos = tabletAdapter.getPositionForItem(photo);
			if (pos == -1) {
				pos = tabletAdapter.getPositionForItemAlternate(photo);
			}
			if (pos >= 0) {
				llm.scrollToPosition(pos);
			}
			firstVisiblePosition = -1;
		}
	}

    public void onSaveInstanceState(Bundle outState) {
		RecyclerView.LayoutManager lm =	recyclerView.getLayoutManager();
		int index =  -1;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first. Any other
        // layout manager leaves the index at -1, and nothing is saved.
        if (lm instanceof  GridLayoutManager) {
			GridLayoutManager glm = (GridLayoutManager)lm;
			index = glm.findFirstVisibleItemPosition();
		} else if (lm instanceof  LinearLayoutManager) {
			LinearLayoutManager glm = (LinearLayoutManager)lm;
			index = glm.findFirstVisibleItemPosition();
		} else if (lm instanceof PatternLayoutManager) {
			PatternLayoutManager glm = (PatternLayoutManager) lm;
            index = glm.findFirstVisibleItemPosition();
		}

        // With no visible item, for example an empty list, the key is omitted and a later restore
        // has nothing to scroll to.
        if (index >= 0) outState.putInt(BUNDLE_FIRST_VISIBLE, index);
    }

	public void onSaveInstanceStateTabletGallery(Bundle outState) {
		PatternLayoutManager llm = (PatternLayoutManager) recyclerView.getLayoutManager();
		int index =  -1;

		// A valid anchor's child id is reused as is. Otherwise the first visible position is
		// turned into an item id through the adapter, checking StableIdAdapter before
		// WrapperAdapter. The long id is cast to int, so ids outside the int range are truncated.
		if(llm.isAnchorInfoValid()){
			index = llm.getAnchorInfo().getAnchorChildId();
		}else{
			index = llm.findFirstVisibleItemPosition();

			if (index >= 0) {
				RecyclerView.Adapter adapter = llm.getRecyclerView().getAdapter();

                if (adapter instanceof StableIdAdapter)
                {
                    index = (int)((StableIdAdapter) llm.getRecyclerView().getAdapter()).getItemId(index);
                }
                else if (adapter instanceof WrapperAdapter)
                {
                    index = (int)((WrapperAdapter) llm.getRecyclerView().getAdapter()).getItemId(index);
                }
                else
                {
                    index = (int)llm.getRecyclerView().getAdapter().getItemId(index);
                }
			}
		}
		// Storing the index back into the anchor info means the next save takes the anchor branch
		// and keeps the same value.
		if (index >= 0){
			outState.putInt(BUNDLE_FIRST_VISIBLE, index);
			outState.putBoolean(BUNDLE_IS_GALLERY, true);
			llm.setAnchorInfo(index);
		}
	}

	public void onRestoreInstanceState(final Bundle savedInstanceState) {
        if (savedInstanceState.containsKey(BUNDLE_FIRST_VISIBLE)) {
            firstVisiblePosition = savedInstanceState.getInt(BUNDLE_FIRST_VISIBLE);
        }
		// Only the tablet gallery save writes this flag. The null check covers a RecyclerView that
		// has no layout manager yet.
		if(savedInstanceState.containsKey(BUNDLE_IS_GALLERY)){
			PatternLayoutManager llm = (PatternLayoutManager) recyclerView.getLayoutManager();
			if (llm != null) {
				llm.setAnchorInfo(firstVisiblePosition);
			}
		}
    }
}
