/*
 * Lays out collage items as one horizontal, sideways-scrolling row of cells, each measured to the
 * list's height in both directions. Each pass picks an anchor child and detaches every child. It
 * then refills leftward and rightward from the anchor, reusing detached views by adapter position,
 * recycles whatever was not reused, and finally shrinks and fades cells near the edges. A full
 * layout saves the anchor's position and left edge first, because scrapping empties the children;
 * scrolling instead shifts the children and refills. Scrolling is clamped so the first or last
 * item stops in the centre.
 */
package ru.pelraro.cloud.ui.collage.layout;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CollagePuzzlesLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Scratch map from adapter position to child for one fill pass. The fill methods take views
     * out as they reuse them, and the rest are recycled.
     */
    private SparseArray<View> attachedViews = new SparseArray<>();
    /**
     * Anchor saved by onLayoutChildren for the fill that follows it, then reset to 0.
     */
    private int anchorPosition;
    private int anchorLeft;
    /**
     * minScale is the smallest scale an edge cell approaches; visibleRatio makes the edge zones
     * the outer 20% of the width on each side.
     */
    private float minScale = 0.6f;
    private float visibleRatio = 0.8F;

    public CollagePuzzlesLayoutManager() {
        super();
        // There are no children yet, so findAnchorView returns null and anchorPosition starts at
        // 0.
        View anchorView = findAnchorView();
        anchorPosition = (anchorView != null) ?
                getPosition(anchorView) :
                0;
    }


    /**
     * Разметка дочерних вьюшек раскладки
     */
    private void fillLayout(RecyclerView.Recycler recycler) {
        // Read before detaching, while the children still hold their current positions.
        View anchorView = findAnchorView();

        // Теперь перемещаем все View в массив View, используемых для разметки
        attachedViews.clear();
        int cnt = getChildCount();
        for (int i = 0; i < cnt; i++) {
            View view = getChildAt(i);
                int position = getPosition(view);
                attachedViews.put(position, view);
        }

        // Отключаем все View с последующим их подключением в нужном месте
        for (int i = 0; i < attachedViews.size(); i++) {
            View view = attachedViews.valueAt(i);
            detachView(view);
        }


        // The left side goes first: fillLeft inserts at child index 0 so children stay ordered
        // left to right, and fillRight then appends from the anchor onward.
        fillLeft(anchorView, recycler);
        fillRight(anchorView, recycler);


        // Выкидываем все оставшиеся View, которые не трогали
        for (int i = 0; i < attachedViews.size(); i++)
            recycler.recycleView(attachedViews.valueAt(i));

        // Runs last so scale and alpha match the final positions.
        applyScaleAndAlpha();
    }

    /**
     * Докидываем вьюшки справа от якоря до заполнения всего списка
     */
    private void fillRight(View anchorView, RecyclerView.Recycler recycler) {
        int pos, leftEdge;
        if (anchorView != null) {
            pos = getPosition(anchorView);
            leftEdge = getDecoratedLeft(anchorView);
        }
        else {
            pos = anchorPosition;
            leftEdge = anchorLeft;
        }
        // Kept to recognise a fill that starts at item 0.
        int startPos = pos;

        int stop = getItemCount();
        boolean canOffsetChildren = true;
        int height = getHeight();

        // Both specs use the list height; margins and decoration insets are taken off in
        // measureChildWithDecorations.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        while (canOffsetChildren && pos < stop) {
            // A view already on screen for this position is reattached with its current offset;
            // only missing positions are created and placed.
            View view = attachedViews.get(pos);
            if (view == null) {
                view = recycler.getViewForPosition(pos);
                addView(view);
                measureChildWithDecorations(view, widthSpec, heightSpec);
                int bottomEdge = getDecoratedMeasuredHeight(view);
                int rightEdge = getDecoratedMeasuredWidth(view);
                // Первый элемент списка центруем по ширине
                if (startPos == pos && startPos == 0) {
                    // Only a freshly created item 0 at the start of the fill is centred, so width
                    // 1080 and cell 400 give 340..740; a reused item 0 stays where it is.
                    layoutDecorated(view,
                            getWidth() / 2 - rightEdge / 2,
                            0, getWidth() / 2 + rightEdge / 2,
                            bottomEdge
                    );
                } else {
                    layoutDecorated(view,
                            leftEdge,
                            0,
                            leftEdge + rightEdge,
                            bottomEdge
                    );
                }

            } else {
                attachView(view);
                attachedViews.remove(pos);
            }

            leftEdge = getDecoratedRight(view);

            // The test comes after placing, so the last cell may extend past the right edge. For
            // example, width 1080 with 400-wide cells from 340 stops after the cell at 740..1140.
            canOffsetChildren = leftEdge <= getWidth();

            pos++;
        }
    }

    /**
     * Докидываем вьюшки слева от якоря до заполнения всего списка
     */
    private void fillLeft(View anchorView, RecyclerView.Recycler recycler) {
        // Starts one position before the anchor and places cells right to left, each ending at the
        // previous cell's left edge, until a left edge reaches 0 or item 0 is placed.
        int pos, rightEdge;
        if (anchorView != null) {
            pos = getPosition(anchorView);
            rightEdge = getDecoratedLeft(anchorView);
        }
        else {
            pos = anchorPosition;
            rightEdge = anchorLeft;
        }

        pos--;
        int height = getHeight();

        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

        boolean canOffsetChildren = true;

        while (canOffsetChildren && pos >= 0) {
            View view = (View) attachedViews.get(pos);
            if (view == null) {
                view = recycler.getViewForPosition(pos);
                // Inserted at child index 0 so getChildAt(0) stays the leftmost cell, which
                // calculateScrollAmount relies on.
                addView(view, 0);

                measureChildWithDecorations(view, widthSpec, heightSpec);
                int bottomEdge = getDecoratedMeasuredHeight(view);
                layoutDecorated(view,
                        rightEdge - getDecoratedMeasuredWidth(view),
                        0,
                        rightEdge,
                        bottomEdge
                );
            } else {
                attachView(view);
                attachedViews.remove(pos);
            }

            rightEdge = getDecoratedLeft(view);
            canOffsetChildren = rightEdge > 0;
            pos--;
        }
    }

    /**
     * Returns the last child, in child order, that overlaps the list bounds with positive area.
     * With children ordered left to right, that is the rightmost visible one. Returns null with no
     * children.
     */
    private View findAnchorView() {
        int cnt = getChildCount();

        View result = null;
        Rect recyclerRect = new Rect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < cnt; i++) {
            View v = getChildAt(i);
            int top = getDecoratedTop(v);
            int bottom = getDecoratedBottom(v);
            int left = getDecoratedLeft(v);
            int right = getDecoratedRight(v);

            Rect itemRect = new Rect(left, top, right, bottom);

            // intersect also shrinks itemRect to the overlap, so the area counts only the visible
            // part.
            if (itemRect.intersect(recyclerRect)) {
                int square = itemRect.width() * itemRect.height();
                if (square > 0)
                    result = v;
            }
        }
        return result;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * These defaults do not govern size, because both fill methods measure with exact specs.
     */
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * Takes margins and insets off a bounded spec and keeps its mode, so EXACTLY 400 with 8 on
     * each side gives EXACTLY 384. UNSPECIFIED specs, or zero on both sides, pass through
     * unchanged.
     */
    private int shrinkMeasureSpec(int measureSpec, int start, int end) {
        if (start == 0 && end == 0) {
            return measureSpec;
        }
        int mode = View.MeasureSpec.getMode(measureSpec);
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(measureSpec) - start - end, mode);
        }
        return measureSpec;
    }

    /**
     * Измеряем вьюшку с учётом её отступов и декораций
     */
    private void measureChildWithDecorations(View child, int widthSpec, int heightSpec) {
        final Rect decorInsets = new Rect();
        // Collects the insets from every item decoration on the list.
        calculateItemDecorationsForChild(child, decorInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        widthSpec = shrinkMeasureSpec(widthSpec,
                lp.leftMargin + decorInsets.left,
                lp.rightMargin + decorInsets.right
        );
        heightSpec = shrinkMeasureSpec(heightSpec,
                lp.topMargin + decorInsets.top,
                lp.bottomMargin + decorInsets.bottom
        );
        child.measure(widthSpec, heightSpec);
    }

    /**
     * Уменьшаем и делаем прозрачнее вьюшки у краёв экрана
     */
    private void applyScaleAndAlpha() {
        int childCount = getChildCount();
        // With a single child nothing is changed, so it keeps the scale and alpha from the last
        // pass.
        if (childCount > 1) {
            int width = getWidth();
            int leftAppearOffset = (int) (width * (1 - visibleRatio));
            int rightAppearOffset = (int) (width * visibleRatio);

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                int left = getDecoratedLeft(child);
                int right = getDecoratedRight(child);

                float scaleFraction = 1;
                float alphaFraction = 1;
                // A cell reaching past 80% of the width shrinks and fades by how far its right
                // edge goes. For example, width 1000 and right 1100 give showedPart 700, alpha 0.7
                // and scale 0.6 + 0.4 × 0.7 = 0.88. This check wins when a cell touches both
                // zones.
                if (right >= rightAppearOffset) {
                    int underAppearOffset = right - rightAppearOffset;
                    int showedPart = width - underAppearOffset;
                    scaleFraction = (float) showedPart / width;
                    scaleFraction = minScale + (1 - minScale) * scaleFraction;
                    alphaFraction = (float) showedPart / width;
                } else if (left <= leftAppearOffset) {
                    int underAppearOffset = leftAppearOffset - left;
                    int showedPart = width - underAppearOffset;
                    alphaFraction = (float) showedPart / width;
                    scaleFraction = minScale + (1 - minScale) * alphaFraction;
                }

                // Cells outside both zones get 1, which undoes earlier shrinking as they move
                // inward.
                child.setScaleX(scaleFraction);
                child.setScaleY(scaleFraction);
                child.setAlpha(alphaFraction);
            }
        }
    }

    /**
     * Возвращаем 0, если все вьюшки помещаются по ширине или смещения нет.
     * При свайпе налево ограничиваем смещение так, чтобы первая вьюшка остановилась в центре,
     * при свайпе направо - так, чтобы в центре остановилась последняя вьюшка.
     */
    private int calculateScrollAmount(int dx) {
        int currentChildrenCount = getChildCount();
        int childrenCount = getItemCount();
        // The span runs from the first child's left to the last child's right, which relies on
        // children being ordered left to right.
        if (currentChildrenCount == 0 || getDecoratedRight(getChildAt(currentChildrenCount - 1)) - getDecoratedLeft(getChildAt(0)) <= getWidth()) return 0;
        if (dx < 0) {
            View firstView = getChildAt(0);
            int firstPosition = getPosition(firstView);
            if (firstPosition <= 0) {
                // Distance from the first cell's left edge to its centred left edge. For example,
                // width 1000, cell 400 and left 250 give a centred left of 300 and ideal -50, so
                // dx -80 becomes -50.
                int ideal = getDecoratedLeft(firstView) - (getWidth() / 2 - getDecoratedMeasuredWidth(firstView) /2);
                return Math.max(ideal, dx);
            }
        }
        else if (dx > 0) {
            View lastView = getChildAt(currentChildrenCount - 1);
            int lastPosition = getPosition(lastView);
            if (lastPosition >= childrenCount - 1) {
                // Distance the last cell's right edge lies beyond its centred right edge. For
                // example, width 1000, cell 400 and right 900 give 900 + 300 - 1000 = 200, so dx
                // 250 becomes 200.
                int ideal = getDecoratedRight(lastView) + (getWidth() / 2 - getDecoratedMeasuredWidth(lastView) / 2) - getWidth();
                return Math.min(ideal, dx);
            }
        }
        else return 0;
        // Away from the ends, the requested dx is used in full.
        return dx;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        View anchorView = findAnchorView();
        // Ignores an anchor whose position is not below the item count, leaving the saved anchor
        // at its reset value of 0.
        if (anchorView != null && getPosition(anchorView) < getItemCount()) {
            anchorPosition = getPosition(anchorView);
            anchorLeft = getDecoratedLeft(anchorView);
        }
        // After scrapping there are no children, so fillLayout finds no anchor and builds from
        // anchorPosition and anchorLeft. An anchor at item 0 is recreated and centred again rather
        // than kept at anchorLeft.
        detachAndScrapAttachedViews(recycler);
        fillLayout(recycler);
        // Reset so a later layout never starts from a stale anchor.
        anchorPosition = 0;
        anchorLeft = 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Returning realDx tells RecyclerView how much of dx was consumed.
        int realDx = calculateScrollAmount(dx);
        // Children move opposite to dx; the refill then recycles cells left unreached and adds
        // those that came into view.
        offsetChildrenHorizontal(-realDx);
        fillLayout(recycler);
        return realDx;
    }
}
