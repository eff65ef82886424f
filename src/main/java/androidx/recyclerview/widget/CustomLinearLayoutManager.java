package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A {@link LinearLayoutManager} whose fill pass lays out chunks with {@link #layoutChunkTablet}
 * on tablets and with {@link #layoutChunk} elsewhere.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    boolean isTablet;

    private final LayoutChunkResult mChunkResult = new LayoutChunkResult();

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    /** Layout state that remembers whether the next chunk starts a new block. */
    static class LayoutState extends LinearLayoutManager.LayoutState {
        boolean isNextBlock;
    }

    /** Chunk result that tells whether the chunk was a one-row ({@link #first}) or two-row ({@link #second}) block. */
    protected static class LayoutChunkResult extends LinearLayoutManager.LayoutChunkResult {
        public boolean first;
        public boolean second;

        @Override
        void resetInternal() {
            super.resetInternal();
            first = false;
            second = false;
        }
    }

    /** Layout params that remember the chunk their view was laid out in. */
    public static class ChunkLayoutParams extends RecyclerView.LayoutParams {
        public int chunkId;

        public ChunkLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public ChunkLayoutParams(int width, int height) {
            super(width, height);
        }

        public ChunkLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public ChunkLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public ChunkLayoutParams(RecyclerView.LayoutParams source) {
            super(source);
        }
    }

    @Override
    LinearLayoutManager.LayoutState createLayoutState() {
        return new LayoutState();
    }

    void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutState layoutState,
            LayoutChunkResult result) {
        super.layoutChunk(recycler, state, layoutState, result);
    }

    void layoutChunkTablet(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutState layoutState,
            LayoutChunkResult result) {
        layoutChunk(recycler, state, layoutState, result);
    }

    /** Finds a reference child among the children from {@code start} towards {@code end}. */
    View findReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state, int start, int end, int itemCount) {
        return super.findReferenceChild(recycler, state, false, start > end);
    }

    @Override
    View findReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state, boolean layoutFromEnd,
            boolean traverseChildrenInReverseOrder) {
        final int childCount = getChildCount();
        return traverseChildrenInReverseOrder
                ? findReferenceChild(recycler, state, childCount - 1, -1, state.getItemCount())
                : findReferenceChild(recycler, state, 0, childCount, state.getItemCount());
    }

    @Override
    int fill(RecyclerView.Recycler recycler, LinearLayoutManager.LayoutState state0, RecyclerView.State state,
            boolean stopOnFocusable) {
        final LayoutState layoutState = (LayoutState) state0;
        final int start = layoutState.mAvailable;
        if (layoutState.mScrollingOffset != LayoutState.SCROLLING_OFFSET_NaN) {
            if (layoutState.mAvailable < 0) {
                layoutState.mScrollingOffset += layoutState.mAvailable;
            }
            recycleByLayoutState(recycler, layoutState);
        }
        int remainingSpace = layoutState.mAvailable + layoutState.mExtraFillSpace;
        final LayoutChunkResult result = mChunkResult;
        while ((layoutState.mInfinite || remainingSpace > 0) && layoutState.hasMore(state)) {
            result.resetInternal();
            if (isTablet) {
                layoutChunkTablet(recycler, state, layoutState, result);
            } else {
                layoutChunk(recycler, state, layoutState, result);
            }
            if (result.mFinished) {
                break;
            }
            if (result.first || result.second) {
                layoutState.isNextBlock = true;
            }
            layoutState.mOffset += result.mConsumed * layoutState.mLayoutDirection;
            if (!result.mIgnoreConsumed || layoutState.mScrapList != null || !state.isPreLayout()) {
                layoutState.mAvailable -= result.mConsumed;
                remainingSpace -= result.mConsumed;
            }
            if (layoutState.mScrollingOffset != LayoutState.SCROLLING_OFFSET_NaN) {
                layoutState.mScrollingOffset += result.mConsumed;
                if (layoutState.mAvailable < 0) {
                    layoutState.mScrollingOffset += layoutState.mAvailable;
                }
                recycleByLayoutState(recycler, layoutState);
            }
            if (stopOnFocusable && result.mFocusable) {
                break;
            }
        }
        return start - layoutState.mAvailable;
    }

    private void recycleByLayoutState(RecyclerView.Recycler recycler, LayoutState layoutState) {
        if (!layoutState.mRecycle || layoutState.mInfinite || layoutState.mScrollingOffset < 0) {
            return;
        }
        final int childCount = getChildCount();
        if (layoutState.mLayoutDirection == LayoutState.LAYOUT_START) {
            final int limit = mOrientationHelper.getEnd() - layoutState.mScrollingOffset + layoutState.mNoRecycleSpace;
            for (int n = 0; n < childCount; n++) {
                final int i = mShouldReverseLayout ? n : childCount - 1 - n;
                final View child = getChildAt(i);
                if (mOrientationHelper.getDecoratedStart(child) < limit
                        || mOrientationHelper.getTransformedStartWithDecoration(child) < limit) {
                    recycleChildren(recycler, mShouldReverseLayout ? 0 : childCount - 1, i);
                    return;
                }
            }
        } else {
            final int limit = layoutState.mScrollingOffset - layoutState.mNoRecycleSpace;
            for (int n = 0; n < childCount; n++) {
                final int i = mShouldReverseLayout ? childCount - 1 - n : n;
                final View child = getChildAt(i);
                if (mOrientationHelper.getDecoratedEnd(child) > limit
                        || mOrientationHelper.getTransformedEndWithDecoration(child) > limit) {
                    recycleChildren(recycler, mShouldReverseLayout ? childCount - 1 : 0, i);
                    return;
                }
            }
        }
    }

    private void recycleChildren(RecyclerView.Recycler recycler, int startIndex, int endIndex) {
        if (endIndex > startIndex) {
            for (int i = endIndex - 1; i >= startIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        } else {
            for (int i = startIndex; i > endIndex; i--) {
                removeAndRecycleViewAt(i, recycler);
            }
        }
    }
}
