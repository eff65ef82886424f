/*
 * Lays out RecyclerView items in rows of equal-width cells by extending the linear layout manager
 * so that each layout chunk is one row rather than one item. A CellLookup gives each position a
 * raw size: the low byte is the cell count, and the higher bits carry flags read here, such as row
 * breaks, wide items, gaps, block starts and one- or two-row patterns. Each chunk fills up to
 * mSpanCount cells, assigns cell indices, measures children against the cached cell borders and
 * then positions them. Only the shortest child's height is consumed, so taller children reach into
 * later rows. A tablet path also keeps block-spacing state across chunks, and pre-layout lookups
 * go through caches filled from the current children.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.DimensionUtils;

/**
 * A {@link RecyclerView.LayoutManager} which puts the items into rows of cells. The number of
 * cells each item takes is provided by a {@link CellLookup} set through
 * {@link PatternLayoutManager#setCellLookup(CellLookup)}.
 */
public class PatternLayoutManager extends CustomLinearLayoutManager {

	/**
	 * Initial value of mSpanCount; setCellCount rejects counts below 1, so this value only stays
	 * if the same -1 is passed in, which setCellCount returns early on.
	 */
	public static final int DEFAULT_BLOCK_COUNT = -1;
	private static final String TAG = "PatternLayoutManager";
	private static final boolean DEBUG = true;
	/** set of views that are currently being laid out */
	View[] mSet;
	/** Number of cells to be used. Two types: DEFAULT_BLOCK_COUNT or a number > 0 */
	int mSpanCount = DEFAULT_BLOCK_COUNT;
	/** Provides the number of cells each item takes */
	CellLookup mCellLookup;
	/** cache (start) positions of each cell to avoid re-calculation over and over */
	int[] mCachedBorders;
	/**
	 * Used for fast sub size lookup for predictive animations
	 */
	final SparseIntArray preLayoutSizeCache = new SparseIntArray();
	/**
	 * Used for fast sub index lookup for predictive animations
	 */
	final SparseIntArray preLayoutIndexCache = new SparseIntArray();
	/**
	 * Largest item measurement seen so far, added to the extra layout space.
	 */
	private int mCellExtraSpace;
	/**
	 * Scratch rect reused by measureChildWithDecorationsAndMargin to receive a child's decoration
	 * insets.
	 */
	final Rect mDecorInsets= new Rect();
	/**
	 * Set by setCellCount and cleared only after a non-pre-layout pass; while set,
	 * supportsPredictiveItemAnimations returns false.
	 */
	boolean mPendingCellCountChange = false;
	/**
	 * Chooses the block gap in getOffset: 2 gives 48dp, 3 gives 64dp, any other value gives no
	 * gap.
	 */
	private int galleryLevel = 0;

	/**
	 * Tablet chunk state: set when an item with bit 0x20000000 enters the chunk and reset at the
	 * chunk's end, so it affects only that chunk's consumed size and pattern.
	 */
	private boolean oneRow = false;
	/**
	 * Same as oneRow for bit 0x40000000, which selects the two-rows pattern and consumption.
	 */
	private boolean twoRows = false;
	/**
	 * Set when a block-start item is laid out toward the start; cleared once the block gap has
	 * been subtracted, or on any chunk laid out toward the end.
	 */
	private boolean bottomMarginRequired = false;
	/**
	 * True until one chunk has passed after a block start when laying toward the start; the gap is
	 * subtracted on the following chunk, so it lands between the block's first row and the row
	 * above it.
	 */
	private boolean lowerDelimiter = true;
	/**
	 * Ask the current toward-start chunk to pull its offset up for the one-row or two-row pattern;
	 * consumed and reset in that same chunk.
	 */
	private boolean isNextOneRow = false;
	private boolean isNextTwoRows = false;
	/**
	 * Set when assignCells meets the info-block view; the next block gap is skipped once and this
	 * flag reset instead.
	 */
	private boolean infoBlockIsShowed = false;
	/**
	 * Incremented once per chunk and stamped into each child's params, so all children of one row
	 * share an id.
	 */
	private int chunkId;
	/** The child the list is anchored at, kept for a restore; negative while none is kept. */
	private int anchorChildId = RecyclerView.NO_POSITION;

	/**
	 * Pixel values of 2, 48 and 64 dp, computed once in the constructor for block spacing.
	 */
	private int dp2;
	private int dp48;
	private int dp64;
	/**
	 * Tag that marks the info-block view; assignCells compares each child's tag with it to give
	 * that view full width.
	 */
	private String infoBlockTag;

	public PatternLayoutManager(final Context context, final int cellCount) {
		super(context);
		setCellCount(cellCount);
		isTablet = DeviceUtils.isTablet(context);
		dp2 = DimensionUtils.dpToPx(context, 2);
		dp48 = DimensionUtils.dpToPx(context, 48);
		dp64 = DimensionUtils.dpToPx(context, 64);
		infoBlockTag = context.getString(R.string.infoblock_view_tag);
	}

	/**
	 * Splits totalSpaces into spanCount equal cells and returns the spanCount + 1 start offsets,
	 * reusing the array when its length and last entry still match. Example: 4 cells over 1000 px
	 * gives [0, 250, 500, 750, 1000].
	 */
	static int[] calculateItemBorders(int[] cachedBorders, int spanCount, int totalSpaces) {
		if (cachedBorders == null || cachedBorders.length != spanCount + 1 ||
				cachedBorders[cachedBorders.length - 1] != totalSpaces) {
			cachedBorders = new int[spanCount + 1];
		}
		cachedBorders[0] = 0;
		// Integer division drops any remainder. For 1002 px over 4 cells the last border is 1000,
		// not 1002.
		int sizePerSpan = totalSpaces / spanCount;
		for (int i = 1; i <= spanCount; i++) {
			cachedBorders[i] = cachedBorders[i - 1] + sizePerSpan;
		}
		return cachedBorders;
	}

	/**
	 * @param reverseLayout Only false is supported by this LayoutManager
	 * @throws UnsupportedOperationException if stacking from end is requested
	 */
	@Override
	public void setStackFromEnd(boolean reverseLayout) {
		// Only false is passed on to the superclass; true throws instead.
		if(reverseLayout) {
			throw new UnsupportedOperationException(
					"GridLayoutManager does not support stack from end."
							+ " Consider using reverse layout");
		}
		super.setStackFromEnd(false);
	}

	@Override
	public int getRowCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
		if (state.getItemCount() <= 0) {
			return 0;
		}
		
		// It is hard to know the number of rows
		// because we do not know how many items of different cell sizes will be in each row.
		// However, this will be only use for proper accessibility events dispatching, so
		// lets just return the worst case. (all items take 1 cell);
		return state.getItemCount();
	}

	@Override
	public int getColumnCountForAccessibility(RecyclerView.Recycler recycler, RecyclerView.State state) {
		return mSpanCount;
	}

	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Pre-layout runs against old positions, so the current children's cell data is captured
		// before super lays out. Without it, getCellSize and getCellIndex throw for removed items.
		if (state.isPreLayout()) {
			cachePreLayoutCellMapping();
		}
		super.onLayoutChildren(recycler, state);
		if (DEBUG) {
			validateChildOrder();
		}
		// The caches only serve the pass that filled them and are dropped right after it.
		clearPreLayoutCellMappingCache();
		// A pending cell-count change is considered applied only after a real, non-pre-layout
		// pass.
		if(!state.isPreLayout()) {
			mPendingCellCountChange = false;
		}
	}

	private void clearPreLayoutCellMappingCache() {
		preLayoutSizeCache.clear();
		preLayoutIndexCache.clear();
	}

	/**
	 * Records each child's assigned cell size and index, keyed by its layout position, for use by
	 * getCellSize and getCellIndex during pre-layout.
	 */
	private void cachePreLayoutCellMapping() {
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			LayoutParams chunkLP = (LayoutParams) getChildAt(i).getLayoutParams();
			final int viewPosition = chunkLP.getViewLayoutPosition();
			// These are the values assignCells left in the params: flags already stripped, and -2
			// for the info block.
			preLayoutSizeCache.put(viewPosition, chunkLP.getCellSize());
			preLayoutIndexCache.put(viewPosition, chunkLP.getCellIndex());
		}
	}

	@Override
	public RecyclerView.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(Context context, AttributeSet attrs) {
		return new LayoutParams(context, attrs);
	}

	@Override
	public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
		// Taking the MarginLayoutParams overload keeps the source's margins.
		if (lp instanceof ViewGroup.MarginLayoutParams) {
			return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
		} else {
			return new LayoutParams(lp);
		}
	}

	@Override
	public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
		return lp instanceof LayoutParams;
	}

	public void setCellLookup(CellLookup cellLookup) {
		mCellLookup = cellLookup;
	}

	public CellLookup getCellLookup() {
		return mCellLookup;
	}

	/** The recycler view this layout manager is attached to; null while detached. */
	public RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	/** Whether an anchor child is kept (see setAnchorInfo). */
	public boolean isAnchorInfoValid() {
		return anchorChildId >= 0;
	}

	public AnchorChildInfo getAnchorInfo() {
		return new AnchorChildInfo(anchorChildId);
	}

	/** Keeps the child the list is anchored at; a negative value clears it. */
	public void setAnchorInfo(int anchorChildId) {
		this.anchorChildId = anchorChildId;
	}

	/** The anchor child kept by setAnchorInfo. */
	public static final class AnchorChildInfo {
		private final int anchorChildId;

		AnchorChildInfo(int anchorChildId) {
			this.anchorChildId = anchorChildId;
		}

		public int getAnchorChildId() {
			return anchorChildId;
		}
	}

	public void setGalleryLevel(int galleryLevel) {
		this.galleryLevel = galleryLevel;
	}

	/**
	 * Extra space placed between blocks, based on galleryLevel; 0 for levels other than 2 and 3.
	 */
	private int getOffset() {
		switch (galleryLevel) {
			case 2:
				return dp48;
			case 3:
				return dp64;
		}
		return 0;
	}

	/**
	 * Recalculates the cell borders from the space available in the other direction.
	 */
	private void updateMeasurements() {
		final int totalSpace;
		// Orientation 1 is RecyclerView.VERTICAL, so cells divide the padded width; in horizontal
		// mode they divide the padded height.
		if (getOrientation() == 1) {
			totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
		} else {
			totalSpace = getHeight() - getPaddingBottom() - getPaddingTop();
		}
		calculateItemBorders(totalSpace);
	}

	@Override
	public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
		if (mCachedBorders == null) {
			super.setMeasuredDimension(childrenBounds, wSpec, hSpec);
		}
		int width, height;
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		// Height wraps the children's bounds plus padding. Width is the last cell border plus
		// padding, so with borders ending at 1000 and 16 px of padding each side the wanted width
		// is 1032.
		height = chooseSize(hSpec, childrenBounds.height() + verticalPadding, getMinimumHeight());
		width = chooseSize(wSpec, mCachedBorders[mCachedBorders.length - 1] + horizontalPadding, getMinimumWidth());
		setMeasuredDimension(width, height);
	}

	private void calculateItemBorders(int totalSpace) {
		mCachedBorders = calculateItemBorders(mCachedBorders, mSpanCount, totalSpace);
	}

	@Override
	void onAnchorReady(RecyclerView.Recycler recycler, RecyclerView.State state, AnchorInfo anchorInfo, int itemDirection) {
		super.onAnchorReady(recycler, state, anchorInfo, itemDirection);
		// Borders must be current before chunks are measured and laid out from this anchor.
		updateMeasurements();
		// The anchor is adjusted only in a real layout with items, because pre-layout positions
		// may not map through the lookup.
		if (state.getItemCount() > 0 && !state.isPreLayout()) {
			ensureAnchorIsInCorrectCell(recycler, state, anchorInfo, itemDirection);
		}
		// mSet needs one slot per cell, since a row holds at most mSpanCount items.
		ensureViewSet();
	}

	private void ensureViewSet() {
		if (mSet == null || mSet.length != mSpanCount) {
			mSet = new View[mSpanCount];
		}
	}

	@Override
	public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Scrolling can lay out new rows without passing onAnchorReady, so borders and the view
		// array are refreshed first.
		updateMeasurements();
		ensureViewSet();
		return super.scrollHorizontallyBy(dx, recycler, state);
	}

	@Override
	public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
		updateMeasurements();
		ensureViewSet();
		return super.scrollVerticallyBy(dy, recycler, state);
	}

	/**
	 * Moves the anchor to a row edge. Laying toward the end walks back to an item with cell index
	 * 0; otherwise it walks forward while cell indices rise. Example: indices [0, 1, 2, 0] with
	 * the anchor at 1 toward the start gives 2, the row's last item.
	 */
	private void ensureAnchorIsInCorrectCell(RecyclerView.Recycler recycler, RecyclerView.State state, AnchorInfo anchorInfo, int itemDirection) {
		final boolean start = itemDirection == 1;
		int cellIndex = getCellIndex(recycler, state, anchorInfo.mPosition);
		if (start) { // check head
			while (cellIndex > 0 && anchorInfo.mPosition > 0) {
				anchorInfo.mPosition--;
				cellIndex = getCellIndex(recycler, state, anchorInfo.mPosition);
			}
		} else {  // check tail
			final int recyclerItemCount = state.getItemCount();
			int i = anchorInfo.mPosition;
			for (; i < recyclerItemCount - 1; i++) {
				int nextIndex = getCellIndex(recycler, state, i + 1);
				// A next index that does not grow means the next item starts a new row, so the
				// current item ends this one.
				if (nextIndex <= cellIndex) { // prefer upper
					break;
				}
				cellIndex = nextIndex;
			}
			anchorInfo.mPosition = i;
		}

	}

	/**
	 * {@inheritDoc}
	 *
	 * Searches for a reference child that starts a row (cell index 0), preferring a visible one.
	 */
	@Override
	View findReferenceChild(RecyclerView.Recycler recycler, RecyclerView.State state,
							int start, int end, int itemCount) {
		// Among children whose item starts a row, prefers the first one inside the padded bounds,
		// then one outside them, then a removed item.
		ensureLayoutState();
		final int start1 = mOrientationHelper.getStartAfterPadding();
		final int end1 = mOrientationHelper.getEndAfterPadding();
		// The scan runs backward when end is below start, matching callers that search from the
		// last child.
		final int diff = end > start ? 1 : -1;
		View invalidMatch = null;
		View outOfBoundsMatch = null;
		for (int i = start; i != end; i += diff) {
			final View view = getChildAt(i);
			final int position = getPosition(view);
			if (position >= 0 && position < itemCount
					&& getCellIndex(recycler, state, position) == 0) {
				if (((RecyclerView.LayoutParams) view.getLayoutParams()).isItemRemoved()) {
					if (invalidMatch == null) {
						invalidMatch = view; // removed item, least preferred
					}
				} else if (mOrientationHelper.getDecoratedStart(view) < end1 &&
						mOrientationHelper.getDecoratedEnd(view) >= start1) {
					return view;
				} else {
					if (outOfBoundsMatch == null) {
						outOfBoundsMatch = view; // item is not visible, less preferred
					}
				}
			}
		}
		return outOfBoundsMatch != null ? outOfBoundsMatch : invalidMatch;
	}

	private int getCellGroupIndex(RecyclerView.Recycler recycler, RecyclerView.State state, int position) {
		// After pre-layout, the adapter position is used as is.
		if (!state.isPreLayout()) {
			return mCellLookup.getCellGroupIndex(position, mSpanCount);
		}
		// In pre-layout, the position is mapped to its post-layout position first; an item with no
		// such position cannot be grouped, so this throws.
		final int convertedPosition = recycler.convertPreLayoutPositionToPostLayout(position);
		if (convertedPosition == RecyclerView.NO_POSITION) {
			throw new RuntimeException("Cannot find cell group index for position " + position);
		}
		return mCellLookup.getCellGroupIndex(convertedPosition, mSpanCount);
	}

	private int getCellIndex(RecyclerView.Recycler recycler, RecyclerView.State state, int pos) {
		if (!state.isPreLayout()) {
			return mCellLookup.getCellIndex(pos, mSpanCount);
		}
		// -1 marks a cache miss, since assigned cell indices are never negative.
		final int cached = preLayoutIndexCache.get(pos, -1);
		if (cached != -1) {
			return cached;
		}
		final int convertedPosition = recycler.convertPreLayoutPositionToPostLayout(pos);
		if (convertedPosition == RecyclerView.NO_POSITION) {
			throw new RuntimeException("Cannot find cell index for pre layout position. " +
					"It is not cached, not in the adapter. Pos:" + pos);
		}
		return mCellLookup.getCellIndex(convertedPosition, mSpanCount);
	}

	private int getCellSize(RecyclerView.Recycler recycler, RecyclerView.State state, int pos) {
		if (!state.isPreLayout()) {
			return mCellLookup.getCellSize(pos);
		}
		final int cached = preLayoutSizeCache.get(pos, -1);
		if (cached != -1) {
			return cached;
		}
		final int convertedPosition = recycler.convertPreLayoutPositionToPostLayout(pos);
		if (convertedPosition == RecyclerView.NO_POSITION) {
			throw new RuntimeException("Cannot find cell size for pre layout position. " +
					"It is not cached, not in the adapter. Pos:" + pos);
		}
		return mCellLookup.getCellSize(convertedPosition);
	}

	@Override
	protected int getExtraLayoutSpace(RecyclerView.State state) {
		// mCellExtraSpace only grows, so the extra space never falls below the tallest row child
		// measured so far.
		return super.getExtraLayoutSpace(state) + mCellExtraSpace;
	}

	/**
	 * Builds one row. It takes items while cells remain, assigns their cell indices, measures each
	 * against its share of the borders, remeasures shorter ones to the row height, then positions
	 * them. It consumes only the shortest child's height.
	 */
	@Override
	void layoutChunk(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutState layoutState, LayoutChunkResult result) {
		chunkId++;
		final int otherDirSpecMode = mOrientationHelper.getModeInOther();
		final boolean layingOutInPrimaryDirection =
				layoutState.mItemDirection == 1;
		int remainingSpan = mSpanCount;
		int count = 0;
		// A row ends when the cells are used up, the adapter runs out, an item doesn't fit, or an
		// item flags the row end.
		while (count < mSpanCount && layoutState.hasMore(state) && remainingSpan > 0) {
			final int pos = layoutState.mCurrentPosition;
			int cellSize = getCellSize(recycler, state, pos);
			boolean forwardNextAnchor = false;
			// Raw sizes above 255 carry flags: bit 0x1000000 ends the row after this item when
			// laying toward the end, bit 0x2000000 when laying toward the start. Only the low byte
			// counts as cells.
			if (cellSize > 255) {
				if (layingOutInPrimaryDirection) {
					forwardNextAnchor = (cellSize & 0x1000000) != 0;
				} else forwardNextAnchor = (cellSize & 0x2000000) != 0;
				cellSize = cellSize & 0xff;
			}
			if (cellSize > mSpanCount) {
				throw new IllegalArgumentException("Item at position " + pos + " requires " +
						cellSize + " cells but GridLayoutManager has only " + mSpanCount
						+ " cells.");
			}
			// With 3 cells and sizes 1, 1, 2: remaining goes 2, then 1, then -1. The 2-cell item
			// is left for the next row, because next has not yet been called for it.
			remainingSpan -= cellSize;
			if (remainingSpan < 0) {
				break; // item did not fit into this row, move to next row
			}
			View view = layoutState.next(recycler);
			if (view == null) {
				break;
			}
			// Items are stored in visiting order; toward the start this is descending position,
			// and assignCells reverses it.
			mSet[count] = view;
			count++;
			if (forwardNextAnchor) {
				break;
			}
		}

		// No item fitted or none remain, so the layout loop is told to stop.
		if (count == 0) {
			result.mFinished = true;
			return;
		}

		// calculation of cell indices
		assignCells(recycler, state, count, layingOutInPrimaryDirection);
		// minMeasuredSize becomes the amount consumed. maxSize records the cell count of the
		// tallest child and scales the child heights below.
		int minMeasuredSize = Integer.MAX_VALUE;
		int maxSizeInOther = 0;
		int maxSize = 0;
		for (int c = 0; c < count; c++) {
			final View view = mSet[c];
			// A non-null scrap list means this chunk lays out views that are disappearing for
			// predictive animations. Adding at index 0 toward the start keeps child order equal to
			// adapter order.
			if (layoutState.mScrapList == null) {
				if (layingOutInPrimaryDirection) {
					addView(view);
				} else {
					addView(view, 0);
				}
			} else {
				if (layingOutInPrimaryDirection) {
					addDisappearingView(view);
				} else {
					addDisappearingView(view, 0);
				}
			}
			final LayoutParams chunkLP =
					(LayoutParams) view.getLayoutParams();
			chunkLP.chunkId = chunkId;
			int widthSize, heightSize;
			// cellWidth -1 marks the info block. It gets the full width, and its cellSize of -2
			// equals WRAP_CONTENT, so it is measured with a wrapping height.
			if (chunkLP.cellWidth == -1) {
				widthSize = mCachedBorders[mCachedBorders.length - 1];
				heightSize = chunkLP.cellSize;
			} else {
				// Width spans the item's cells: cellIndex 1 and cellSize 2 over borders [0, 250,
				// 500, 750] give 750 - 250 = 500.
				widthSize = mCachedBorders[chunkLP.cellIndex + chunkLP.cellSize] - mCachedBorders[chunkLP.cellIndex];
				heightSize = chunkLP.height;
			}
			measureChildWithDecorationsAndMargin(view, getChildMeasureSpec(widthSize, otherDirSpecMode, 0, chunkLP.width, false), getChildMeasureSpec(mOrientationHelper.getTotalSpace(), mOrientationHelper.getMode(), 0, heightSize, true), chunkLP.height == RecyclerView.LayoutParams.MATCH_PARENT, false);
			// measure the size of the widgets
			final int size = mOrientationHelper.getDecoratedMeasurement(view);
			// Keeps the tallest measurement and the cell count of the child that produced it.
			if (size > maxSizeInOther) {
				maxSize = chunkLP.cellSize;
				if (size > mCellExtraSpace) {
					mCellExtraSpace = size;
				}
				maxSizeInOther = size;
			}
			// Zero-height children are ignored, so an empty view doesn't collapse the consumed
			// size.
			if (size > 0 && size < minMeasuredSize) {
				minMeasuredSize = size;
			}
		}
		// remeasure the views that are not as tall as the tallest one
		int shouldMeasureWidthInOther = View.MeasureSpec.makeMeasureSpec(
				maxSizeInOther, View.MeasureSpec.EXACTLY);
		// Children shorter than the row are measured again with an exact row height.
		for (int i = 0; i < count; i++) {
			final View view = mSet[i];
			if (mOrientationHelper.getDecoratedMeasurement(view) != maxSizeInOther) {
				final LayoutParams chunkLP = (LayoutParams) view.getLayoutParams();
				int widthSize = mCachedBorders[chunkLP.cellIndex + chunkLP.cellSize] - mCachedBorders[chunkLP.cellIndex];
				measureChildWithDecorationsAndMargin(view, getChildMeasureSpec(widthSize, View.MeasureSpec.EXACTLY, 0, chunkLP.width, false), shouldMeasureWidthInOther, true, true);
			}
		}

		// With every child at zero height, maxSize 1 avoids division by zero below, and nothing is
		// consumed.
		if (maxSizeInOther == 0) {
			maxSize = 1;
			minMeasuredSize = 0;
		}
		// Only the shortest child's height advances the offset, so taller children extend over the
		// following rows.
		result.mConsumed = minMeasuredSize;

		int top, bottom;
		if (layoutState.mLayoutDirection == -1) {
			bottom = layoutState.mOffset;
			top = bottom - maxSizeInOther;
		} else {
			top = layoutState.mOffset;
			bottom = top + maxSizeInOther;
		}
		int childTop = top;
		// let for consecutive cells
		for (int i = 0; i < count; i++) {
			final View view = mSet[i];
			final LayoutParams params = (LayoutParams) view.getLayoutParams();

			// gapBefore shifts a child right by gap cells of its own width: gap 1 on a 2-cell
			// child 400 px wide adds 200 px.
			int left = getPaddingLeft() + mCachedBorders[params.cellIndex];
			if (params.gapBefore > 0) {
				left += params.gapBefore * mOrientationHelper.getDecoratedMeasurementInOther(view) / params.cellSize;
			}
			int childBottom;
			if (layoutState.mLayoutDirection == -1) {
				// Child height scales with its cells against the tallest child: tallest 400 px
				// over 2 cells, so a 1-cell child gets 1 * 400 / 2 = 200 px. Toward the start it
				// hangs from bottom - minMeasuredSize.
				childTop = bottom - minMeasuredSize;
				childBottom = params.cellSize * maxSizeInOther / maxSize + childTop;
			} else {
				childBottom = params.cellSize * maxSizeInOther / maxSize + top;
			}
			int right = left + mOrientationHelper.getDecoratedMeasurementInOther(view);
			layoutDecorated(view, left + params.leftMargin, childTop + params.topMargin, right - params.rightMargin, childBottom - params.bottomMargin);
			// Consume the available space if the view is not removed OR changed
			if (params.isItemRemoved() || params.isItemChanged()) {
				result.mIgnoreConsumed = true;
			}
			result.mFocusable |= view.isFocusable();
		}
		// Releases the view references so the array holds none between chunks.
		Arrays.fill(mSet, null);
	}

	/**
	 * Tablet form of layoutChunk. It adds wide items, block gaps and one-row or two-row patterns,
	 * and shares state with later chunks through the flag fields.
	 */
	@Override
	void layoutChunkTablet(RecyclerView.Recycler recycler, RecyclerView.State state, LayoutState layoutState, LayoutChunkResult result) {
		chunkId++;
		final int otherDirSpecMode = mOrientationHelper.getModeInOther();
		final boolean layingOutInPrimaryDirection =
				layoutState.mItemDirection == 1;
		int remainingSpan = mSpanCount;
		int count = 0;
		while (count < mSpanCount && layoutState.hasMore(state) && remainingSpan > 0) {
			final int pos = layoutState.mCurrentPosition;
			final int origCellSize = getCellSize(recycler, state, pos);
			int cellSize;
			boolean forwardNextAnchor;
			boolean startsNewBlock;
			// Besides the row-end bits, bit 0x8000000 marks a wide item and bit 0x10000000 a block
			// start.
			if (origCellSize > 255) {
				if (layingOutInPrimaryDirection) {
					forwardNextAnchor = (origCellSize & 0x1000000)!= 0;
				} else forwardNextAnchor = (origCellSize & 0x2000000) != 0;
				final int wide = origCellSize & 0x8000000;
				int adjustedCellSize;
				// wide items take twice their cells and start a row of their own
				if (wide != 0 && (origCellSize & 0xff) == 3) {
					// A wide 3-cell item counts as 6 cells (low byte 3 + 3), and a wide 2-cell
					// item as 4. When laying toward the end, a wide item that isn't first ends the
					// current row so it starts its own.
					adjustedCellSize = origCellSize + 3;
					if (count != 0 && layoutState.mLayoutDirection != -1) {
						break;
					}
				} else if (wide != 0 && (origCellSize & 0xff) == 2) {
					adjustedCellSize = origCellSize + 2;
					if (count != 0 && layoutState.mLayoutDirection != -1) {
						break;
					}
				} else {
					adjustedCellSize = origCellSize;
				}
				startsNewBlock = (adjustedCellSize & 0x10000000) != 0;
				cellSize = adjustedCellSize & 0xff;
			} else {
				cellSize = origCellSize;
				forwardNextAnchor = false;
				startsNewBlock = false;
			}
			if (cellSize > mSpanCount) {
				throw new IllegalArgumentException("Item at position " + pos + " requires " +
						cellSize + " cells but GridLayoutManager has only " + mSpanCount
						+ " cells.");
			}
			remainingSpan -= cellSize;
			if (remainingSpan < 0) {
				break; // item did not fit into this row, move to next row
			}
			// Pattern bits are read before the view is fetched. Toward the start they also ask
			// this chunk to pull its offset up.
			if ((origCellSize & 0x20000000) != 0) {
				oneRow = true;
				if (layoutState.mLayoutDirection == -1) {
					isNextOneRow = true;
				}
			}
			if ((origCellSize & 0x40000000) != 0) {
				twoRows = true;
				if (layoutState.mLayoutDirection == -1) {
					isNextTwoRows = true;
				}
			}
			View view = layoutState.next(recycler);
			if (view == null) {
				break;
			}
			// Toward the start, block spacing is deferred through bottomMarginRequired. Toward the
			// end it is added now: 2dp at offset 0, the gallery gap past 2dp, or nothing once
			// after an info block.
			if (startsNewBlock) {
				if (layoutState.mLayoutDirection == -1) {
					bottomMarginRequired = true;
					isNextOneRow = oneRow;
					isNextTwoRows = twoRows;
				} else {
					if (layoutState.mOffset == 0 && !infoBlockIsShowed) {
						layoutState.mOffset += dp2;
					} else if (layoutState.mOffset > dp2) {
						if (!infoBlockIsShowed) {
							layoutState.mOffset += getOffset();
						} else {
							infoBlockIsShowed = false;
						}
					}
				}
			}
			mSet[count] = view;
			count++;
			if (forwardNextAnchor) {
				break;
			}
		}

		if (count == 0) {
			result.mFinished = true;
			return;
		}

		// calculation of cell indices
		assignCells(recycler, state, count, layingOutInPrimaryDirection);
		int maxSizeInOther = 0;
		int minMeasuredSize = Integer.MAX_VALUE;
		int maxSize = 0;
		for (int c = 0; c < count; c++) {
			final View view = mSet[c];
			if (layoutState.mScrapList == null) {
				if (layingOutInPrimaryDirection) {
					addView(view);
				} else {
					addView(view, 0);
				}
			} else {
				if (layingOutInPrimaryDirection) {
					addDisappearingView(view);
				} else {
					addDisappearingView(view, 0);
				}
			}
			final LayoutParams chunkLP =
					(LayoutParams) view.getLayoutParams();
			chunkLP.chunkId = chunkId;
			// Every child of the chunk gets the pattern of the chunk, not only the flagged item.
			if (oneRow) {
				chunkLP.pattern = LayoutParams.ONE_ROW_PATTERN;
			} else if (twoRows) {
				chunkLP.pattern = LayoutParams.TWO_ROWS_PATTERN;
			} else chunkLP.pattern = LayoutParams.DEFAULT_PATTERN;
			int widthSize, heightSize;
			// Wide items use twice their low-byte cells and a height of half that width less 2dp.
			// Example: cellSize 3 over 200 px cells reads border 6, 1200 px, giving a height of
			// 600 px - 2dp.
			if (chunkLP.cellWidth == 6 || chunkLP.cellWidth == 4) {
				widthSize = mCachedBorders[2 * chunkLP.cellSize];
				heightSize = (widthSize / 2) - dp2;
			} else if (chunkLP.cellWidth == -1) {
				widthSize = mCachedBorders[mCachedBorders.length - 1];
				heightSize = chunkLP.cellSize;
			} else {
				widthSize = mCachedBorders[chunkLP.cellIndex + chunkLP.cellSize] - mCachedBorders[chunkLP.cellIndex];
				heightSize = chunkLP.height;
			}
			measureChildWithDecorationsAndMargin(view, getChildMeasureSpec(widthSize, otherDirSpecMode, 0, chunkLP.width, false), getChildMeasureSpec(mOrientationHelper.getTotalSpace(), mOrientationHelper.getMode(), 0, heightSize, true), chunkLP.height == RecyclerView.LayoutParams.MATCH_PARENT, false);
			// measure the size of the widgets
			final int size = mOrientationHelper.getDecoratedMeasurement(view);
			if (size > maxSizeInOther) {
				maxSize = chunkLP.cellSize;
				if (size > mCellExtraSpace) {
					mCellExtraSpace = size;
				}
				maxSizeInOther = size;
			}
			if (size > 0 && size < minMeasuredSize) {
				minMeasuredSize = size;
			}
		}
		// remeasure the views that are noticeably shorter than the tallest one
		int shouldMeasureWidthInOther = View.MeasureSpec.makeMeasureSpec(
				maxSizeInOther, View.MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			final View view = mSet[i];
			// Unlike layoutChunk, a view is remeasured to the row height only when it falls short
			// of it by more than 10 px.
			if (maxSizeInOther - mOrientationHelper.getDecoratedMeasurement(view) > 10) {
				final LayoutParams chunkLP = (LayoutParams) view.getLayoutParams();
				int widthSize = mCachedBorders[chunkLP.cellIndex + chunkLP.cellSize] - mCachedBorders[chunkLP.cellIndex];
				measureChildWithDecorationsAndMargin(view, getChildMeasureSpec(widthSize, View.MeasureSpec.EXACTLY, 0, chunkLP.width, false), shouldMeasureWidthInOther, true, true);
			}
		}

		if (maxSizeInOther == 0) {
			maxSize = 1;
			minMeasuredSize = 0;
		}
		result.mConsumed = minMeasuredSize;

		// spacing between blocks when laying out towards the start
		if (layoutState.mLayoutDirection == -1 && !isNextOneRow && !isNextTwoRows) {
			// When the block-start chunk itself is laid out, this only clears lowerDelimiter; on
			// the next chunk toward the start, the gap is subtracted above the block's first row.
			// A pending next-block flag on the layout state forces the gap at once.
			if (bottomMarginRequired && !lowerDelimiter || layoutState.isNextBlock) {
				if (!infoBlockIsShowed) {
					layoutState.mOffset -= getOffset();
				} else {
					infoBlockIsShowed = false;
				}
				bottomMarginRequired = false;
				lowerDelimiter = true;
				layoutState.isNextBlock = false;
			} else if (bottomMarginRequired) {
				lowerDelimiter = false;
			}
		} else {
			bottomMarginRequired = false;
			layoutState.isNextBlock = false;
			lowerDelimiter = true;
		}
		// Pulls the one-row chunk up by its height beyond the shortest child plus the block gap.
		// Example: 400 and 300 px children with no gap move it 100 px.
		if (isNextOneRow) {
			layoutState.mOffset -= maxSizeInOther - minMeasuredSize + getOffset();
			isNextOneRow = false;
		}
		if (isNextTwoRows) {
			// For the two-rows pattern, pulls the offset up by the block gap plus the shortest
			// child's height.
			layoutState.mOffset -= getOffset() + minMeasuredSize;
			isNextTwoRows = false;
		}

		int top, bottom;
		if (layoutState.mLayoutDirection == -1) {
			bottom = layoutState.mOffset;
			top = bottom - maxSizeInOther;
		} else {
			top = layoutState.mOffset;
			bottom = top + maxSizeInOther;
		}
		int childTop = top;
		// let for consecutive cells
		for (int i = 0; i < count; i++) {
			final View view = mSet[i];
			final LayoutParams params = (LayoutParams) view.getLayoutParams();

			int left = getPaddingLeft() + mCachedBorders[params.cellIndex];
			if (params.gapBefore > 0) {
				left += params.gapBefore * mOrientationHelper.getDecoratedMeasurementInOther(view) / params.cellSize;
			}
			int childBottom;
			if (layoutState.mLayoutDirection == -1) {
				childTop = bottom - minMeasuredSize;
				childBottom = params.cellSize * maxSizeInOther / maxSize + childTop;
			} else {
				childBottom = params.cellSize * maxSizeInOther / maxSize + top;
			}
			int right = left + mOrientationHelper.getDecoratedMeasurementInOther(view);
			layoutDecorated(view, left + params.leftMargin, childTop + params.topMargin, right - params.rightMargin, childBottom - params.bottomMargin);
			if (DEBUG) {
				Log.d(TAG, "Consumed: " + result.mConsumed);
				Log.d(TAG, "laid out child at position " + getPosition(view) + ", with l:" + (left + params.leftMargin) + ", t:" + (params.topMargin + top) + ", r:" + (right - params.rightMargin) + ", b:" + (bottom - params.bottomMargin) + ", cell:" + params.cellIndex + ", cellSize:" + params.cellSize);
			}
			// Consume the available space if the view is not removed OR changed
			if (params.isItemRemoved() || params.isItemChanged()) {
				result.mIgnoreConsumed = true;
			}
			result.mFocusable |= view.isFocusable();
		}
		if (oneRow) {
			if (layoutState.mLayoutDirection != -1) {
				// Toward the end, one-row chunks consume the full tallest height instead of the
				// shortest: 300 - 300 + 1 * 400 = 400.
				result.mConsumed = result.mConsumed - minMeasuredSize + layoutState.mLayoutDirection * maxSizeInOther;
			}
			oneRow = false;
			result.first = true;
		}
		if (twoRows) {
			if (layoutState.mLayoutDirection != -1) {
				// Two-rows chunks consume twice the tallest height divided by its cell count: 400
				// * 2 / 2 = 400 for a 2-cell tallest child.
				result.mConsumed = result.mConsumed - minMeasuredSize + maxSizeInOther * 2 / maxSize * layoutState.mLayoutDirection;
			}
			twoRows = false;
			result.second = true;
		}
		// Clears the view array, as in layoutChunk.
		Arrays.fill(mSet, null);
	}

	/**
	 * Shrinks the width spec, and the height spec when capHeight, by margins plus decoration
	 * insets. It measures only when the LayoutManager's measure or remeasure check asks for it.
	 */
	private void measureChildWithDecorationsAndMargin(View child, int widthSpec, int heightSpec,
													  boolean capHeight, boolean alreadyMeasured) {
		calculateItemDecorationsForChild(child, mDecorInsets);
		RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
		widthSpec = updateSpecWithExtra(widthSpec, lp.leftMargin + mDecorInsets.left,
				lp.rightMargin + mDecorInsets.right);
		if (capHeight) {
			heightSpec = updateSpecWithExtra(heightSpec, lp.topMargin + mDecorInsets.top,
					lp.bottomMargin + mDecorInsets.bottom);
		}
		boolean should = alreadyMeasured ? shouldReMeasureChild(child, widthSpec, heightSpec, lp)
				: shouldMeasureChild(child, widthSpec, heightSpec, lp);
		if (should) {
			child.measure(widthSpec, heightSpec);
		}
	}

	/**
	 * Subtracts insets from AT_MOST and EXACTLY sizes, floored at 0: 500 px with 8 + 8 becomes
	 * 484. UNSPECIFIED specs are returned unchanged.
	 */
	private int updateSpecWithExtra(int spec, int startInset, int endInset) {
		if (startInset == 0 && endInset == 0) {
			return spec;
		}
		final int mode = View.MeasureSpec.getMode(spec);
		if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
			return View.MeasureSpec.makeMeasureSpec(
					Math.max(0, View.MeasureSpec.getSize(spec) - startInset - endInset), mode);
		}
		return spec;
	}

	/**
	 * Gives each row item its cell index by summing cell sizes in adapter order. It also decodes
	 * gap and flag bits from the raw size into the params.
	 */
	private void assignCells(RecyclerView.Recycler recycler, RecyclerView.State state, int count, boolean layingOutInPrimaryDirection) {
		int span = 0;
		int start = 0;
		int end = count;
		int diff = 1;
		// Toward the start, mSet holds descending positions, so it is walked backward to assign
		// indices left to right.
		if (!layingOutInPrimaryDirection) {
			start = count - 1;
			end = -1;
			diff = -1;
		}
		for (int i = start; i != end; i += diff) {
			View view = mSet[i];
			final LayoutParams params = (LayoutParams) view.getLayoutParams();
			params.cellSize = getCellSize(recycler, state, getPosition(view));
			if (!infoBlockTag.equals(view.getTag())) {
				params.cellWidth = getCellWidth(params.cellSize);
			} else {
				// The info block gets cellSize -2 (WRAP_CONTENT height when measured) and
				// cellWidth -1 (full width).
				params.cellSize = -2;
				params.cellWidth = -1;
				infoBlockIsShowed = true;

			}
			params.gapBefore = 0;
			// lastOne is read from the raw value before the flags are stripped.
			params.lastOne = (params.cellSize & 0x1000000) != 0;
			if (params.cellSize > 255) {
				// Bits 16 to 23 of the raw size give the gap in cells before the item; the low
				// byte stays as the cell count.
				params.gapBefore = params.cellSize >> 16 & 0x000000ff;
				params.cellSize = params.cellSize & 0xff;
			}
			// Example: sizes 1 then 2 get cell indices 0 and 1.
			params.cellIndex = span;
			span += params.cellSize;
		}
	}

	/**
	 * The same count returns early without marking a change; any other count flags one for the
	 * next layout.
	 */
	public void setCellCount(int cellCount) {
		if (cellCount == mSpanCount) {
			return;
		}
		mPendingCellCountChange = true;
		if (cellCount < 1) {
			throw new IllegalArgumentException("Cell count should be at least 1. Provided " +
					cellCount);
		}
		mSpanCount = cellCount;
	}

	/**
	 * When focus can't move by the normal search, this picks a focusable child between the far end
	 * and the previously focused one. An exact cell match wins; otherwise it takes the largest
	 * cell overlap, with ties going to the lower start cell.
	 */
	@Override
	public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler,
									RecyclerView.State state) {
		View prevFocusedChild = findContainingItemView(focused);
		if (prevFocusedChild == null) {
			return null;
		}
		final LayoutParams prevFocusedChildLp = (LayoutParams) prevFocusedChild.getLayoutParams();
		final int prevSpanStart = prevFocusedChildLp.cellIndex;
		final int prevSpanEnd = prevFocusedChildLp.cellIndex + prevFocusedChildLp.cellSize;
		final View view = super.onFocusSearchFailed(focused, direction, recycler, state);
		if (view == null) {
			return null;
		}
		final int layoutDir = convertFocusDirectionToLayoutDirection(direction);
		// ascend is true when focus moves toward later positions, so the scan starts at the last
		// child.
		final boolean ascend = (layoutDir == 1) != mShouldReverseLayout;
		final int start, end, diff;
		if (ascend) {
			start = getChildCount() - 1;
			end = -1;
			diff = -1;
		} else {
			start = 0;
			end = getChildCount();
			diff = 1;
		}
		View unfocusableMatch = null;
		int unfocusableOverlap = 0;
		int unfocusableSpan = -1;
		for (int i = start; i != end; i += diff) {
			final View _view = getChildAt(i);
			if (_view == prevFocusedChild) {
				break;
			}
			if (_view.isFocusable()) {
				LayoutParams _params = (LayoutParams) _view.getLayoutParams();
				final int _spanStart = _params.cellIndex;
				final int _spanEnd = _params.cellIndex + _params.cellSize;
				// Same start and end cells as the previous focus: returned immediately.
				if (_spanStart == prevSpanStart && _spanEnd == prevSpanEnd) {
					return _view;
				}
				boolean update = false;
				if (unfocusableMatch == null) {
					update = true;
				} else {
					final int maxStart = Math.max(_spanStart, prevSpanStart);
					final int minEnd = Math.min(_spanEnd, prevSpanEnd);
					final int overlapSize = minEnd - maxStart;
					// Example: previous cells 1..3 against candidates 0..2 and 2..4 give an
					// overlap of 1 each, and the tie goes to start cell 0.
					if (overlapSize > unfocusableOverlap) {
						update = true;
					} else if (overlapSize == unfocusableOverlap &&
							_spanStart <= unfocusableSpan) {
						update = true;
					}
				}
				if (update) {
					unfocusableSpan = _params.cellIndex;
					unfocusableOverlap = Math.min(_spanEnd, prevSpanEnd) - Math.max(_spanStart, prevSpanStart);
					unfocusableMatch = _view;
				}
			}
		}
		return unfocusableMatch;
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		// Predictive animations need the old cell mapping, so they are off while a saved state is
		// pending or the cell count has changed.
		return mPendingSavedState == null && !mPendingCellCountChange;
	}

	/**
	 * Position and top edge of the child under the point; -1 and 0 when no child contains it.
	 */
	public ItemInfo findItemInfoByCoordinates(int x, int y) {
		final View view = findChildByCoordinates(0, getChildCount(), x, y);
		int position = (view != null ? getPosition(view) : -1);
		int offset = (view != null ? view.getTop() : 0);

		return new ItemInfo(position, offset);
	}

	/**
	 * Adapter position of the child under the point, or -1.
	 */
	public int findItemPositionByCoordinates(int x, int y) {
		final View view = findChildByCoordinates(0, getChildCount(), x, y);

		return view == null ? -1 : getPosition(view);

	}

	/**
	 * Finds the visible child which contains the given point.
	 *
	 * @param start Start index in the child list
	 * @param end   End index (exclusive) in the child list
	 * @param x     The X coordinate which the view contains
	 * @param y     The Y coordinate which the view contains
	 * @return The child which contains the given point. If not found, returns null
	 */
	View findChildByCoordinates(int start, int end, int x, int y) {
		ensureLayoutState();
		final int start1 = mOrientationHelper.getStartAfterPadding();
		final int end1 = mOrientationHelper.getEndAfterPadding();
		final int diff = end > start ? 1 : -1;
		for (int i = start; i != end; i += diff) {
			final View view = getChildAt(i);
			final int childStart = mOrientationHelper.getDecoratedStart(view);
			final int childEnd = mOrientationHelper.getDecoratedEnd(view);

			// Only children overlapping the padded area along the scroll axis are tested against
			// the point.
			if (childStart < end1 && childEnd > start1) {
				Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
				new StringBuilder("findChildByCoordinates child position = ").append(rect.left).append(" , ").append(rect.top).append(" , ").append(rect.right).append(" , ").append(rect.bottom).append(" event ").append(x).append(" , ").append(y);
				if (rect.contains(x, y)) {
					return view;
				}
			}
		}
		return null;
	}

	/**
	 * Maps a wide item's raw size to its cell width: 4 for two cells, 6 for three, and 0 for items
	 * that aren't wide.
	 */
	private int getCellWidth(int cellSize) {
		if ((cellSize & 0x8000000) != 0 && (cellSize & 0xff) == 2) {
			return 4;
		} else if ((cellSize & 0x8000000) != 0 && (cellSize & 0xff) == 3) {
			return 6;
		} else return 0;
	}

	/**
	 * These adapter callbacks are left empty, so they trigger no extra work in this class.
	 */
	@Override
	public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {

	}

	@Override
	public void onItemsChanged(RecyclerView recyclerView) {

	}

	@Override
	public void onItemsMoved(RecyclerView recyclerView, int from, int to, int itemCount) {

	}

	@Override
	public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {

	}

	@Override
	public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {

	}

	/**
	 * LayoutParams used by PatternLayoutManager.
	 */
	public static class LayoutParams extends ChunkLayoutParams {

		/**
		 * Pattern values written by layoutChunkTablet to tell one-row and two-row chunks apart
		 * from default chunks.
		 */
		public static final int INVALID_BLOCK_ID = -1;
		public static final int DEFAULT_PATTERN = 0;
		public static final int ONE_ROW_PATTERN = 1;
		public static final int TWO_ROWS_PATTERN = 2;
		/**
		 * First cell the item occupies in its row, set by assignCells; -1 before any assignment.
		 */
		public int cellIndex = -1;
		/**
		 * Taken from raw size bit 0x1000000 in assignCells.
		 */
		public boolean lastOne = false;
		public int pattern;
		/**
		 * Cells of empty space before the item; left shifts by this share of the item's width.
		 */
		public int gapBefore;

		/**
		 * Low-byte cell count after assignCells, or -2 for the info block.
		 */
		private int cellSize = 0;

		/**
		 * 0 normally, 4 or 6 for wide items, and -1 for the info block; it selects the measurement
		 * branch in layoutChunkTablet.
		 */
		private int cellWidth = 0;

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public LayoutParams(RecyclerView.LayoutParams source) {
			super(source);
		}

		public int getCellIndex() {
			return cellIndex;
		}

		public int getCellSize() {
			return cellSize;
		}

		public int getCellWidth() {
			return cellWidth;
		}
	}

	/**
	 * Helper class to provide a mapping between the item position and the number
	 * of cells for each item.
	 */
	public static abstract class CellLookup {

		/**
		 * The value may carry flag bits above its low byte; the layout methods use only the low
		 * byte as the cell count.
		 */
		public abstract int getCellSize(int position);

		/**
		 * Returns the cell index that given position could be laid out.
		 * <p>
		 * Starting from the first element, adds up consecutive cell counts and if total cell
		 * count is equal to the max cell counts in a line, resets it to zero. Otherwise, continues
		 * increasing the cell count with the cell count of next view.
		 * Then, returns the cell count of the given view
		 * if it can fit in the remaining cells, or returns zero if cell count of the
		 * view will exceed maximum cell count
		 *
		 * @param position The adapter position of the item
		 * @param maxCellCount The maximum number of elements in one row
		 * @return The first cell index that this View can occupy or zero
		 */
		public int getCellIndex(int position, int maxCellCount) {
			// Replays every earlier item to find where this one lands, so cost grows with
			// position.
			int cellsUsed = 0;
			final int cellCount = getCellSize(position);
			if (cellCount == maxCellCount) {
				return 0;
			}
			final int limit = position;
			for (int i = 0; i < limit; i++) {
				int cs = getCellSize(i);
				cellsUsed += cs;
				if (cellsUsed == maxCellCount) {
					cellsUsed = 0;
				} else if (cellsUsed > maxCellCount) {
					// An item that overflows the row starts the next one, so the count restarts at
					// that item's size.
					cellsUsed = cs;
				}
			}
			// Example: 3 cells, sizes [1, 2, 2, 1], position 3: the first row fills at index 1,
			// index 2 leaves 2 used, and 2 + 1 fits, so the result is 2.
			if (cellsUsed + cellCount <= maxCellCount) {
				return cellsUsed;
			}
			return 0;
		}

		/**
		 * Returns the index of the group if the given position is grouped.
		 * <p>
		 * The group index is the total number of groups (if the given position will add new group)
		 * before the given
		 * position.
		 *
		 * @param position The position in the adapter
		 * @param maxCellCount The maximum # of cells in a line
		 * @return The index of the group in the whole set.
		 */
		public int getCellGroupIndex(int position, int maxCellCount) {
			// Counts the rows completed before the item, plus one if it doesn't fit in the open
			// row. For sizes [1, 2, 2, 1] over 3 cells, position 3 gives group 1.
			final int cellCount = getCellSize(position);
			final int limit = position;
			int cellsUsed = 0, cellGroupIndex = 0;
			for (int i = 0; i < limit; i++) {
				int cs = getCellSize(i);
				cellsUsed += cs;
				if (cellsUsed == maxCellCount) {
					cellsUsed = 0;
					cellGroupIndex++;
				} else if (cellsUsed > maxCellCount) {
					cellsUsed = cs;
					cellGroupIndex++;
				}
			}
			if (cellsUsed + cellCount <= maxCellCount) {
				return cellGroupIndex;
			}
			return cellGroupIndex + 1;
		}
	}

	/**
	 * Adapter position and top offset of the child found at a point, as returned by
	 * findItemInfoByCoordinates.
	 */
	public static class ItemInfo {
		public final int itemPosition;
		public final int itemTopOffset;

		public ItemInfo(int itemPosition, int itemOffsetTop) {
			this.itemPosition = itemPosition;
			this.itemTopOffset = itemOffsetTop;
		}
	}
}
