/*
 * Feeds a RecyclerView with collage layout previews: each data row shows one PuzzleLayout in a
 * SquarePuzzleView filled from one shared bitmap list, while the loading flag or an empty layout
 * list collapses the list to a single placeholder row. setData swaps both lists and redraws,
 * setLoading only changes the flag that getItemCount, getItemViewType and onBindViewHolder read,
 * and row clicks go to an OnItemClickListener together with that row's layout.
 */
package ru.pelraro.cloud.ui.collage.layout;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.xiaopo.flying.puzzle.SquarePuzzleView;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.ViewUtils2;

public class CollageLayoutAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so counting and binding work before setData; after setData the
     * adapter holds the caller's list itself.
     */
    private List<PuzzleLayout> layouts = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_DATA = 1;
    private static final int TYPE_LOADING = 2;
    /**
     * Starts true, so until setLoading(false) the adapter reports one TYPE_LOADING row.
     */
    private boolean loading = true;

    /**
     * Recycles every bitmap in the current list; a recycled bitmap can no longer be drawn, so call
     * this only once no row will bind or redraw them.
     */
    public void recycleBitmaps() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, PuzzleLayout puzzleLayout, int position);
    }

    /**
     * Stores both lists as given and redraws every row; the bitmaps are shared by all rows, not
     * paired one to one with layouts.
     */
    public void setData(List<PuzzleLayout> layouts, List<Bitmap> bitmaps) {
        this.layouts = layouts;
        this.bitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Null layouts give 0 rows; otherwise loading or an empty list gives one placeholder row.
        // For example, loading with 5 layouts still counts 1, while 5 layouts with loading off
        // count 5.
        return layouts == null ? 0
                : loading ? 1
                : layouts.size() == 0 ? 1
                : layouts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Loading wins over data, so every position is TYPE_LOADING until the flag is cleared;
        // with loading off, an empty list falls through to TYPE_EMPTY.
        if(loading) {
            return TYPE_LOADING;
        }
        else if(getItemCount() > 0 && (layouts.size() > 0)) {
            return TYPE_DATA;
        }

        return TYPE_EMPTY;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both placeholder types reuse LoadingViewHolder, which binds nothing; only TYPE_DATA rows
        // get a PuzzleViewHolder.
        switch (viewType) {
            case TYPE_EMPTY:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_placeholder, parent, false);
                return new LoadingViewHolder(v);
            case TYPE_LOADING:
                View l = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_placeholder_collage_editor, parent, false);
                return new LoadingViewHolder(l);
            default:
                View d = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_collage_layout2, parent, false);
                return new PuzzleViewHolder(d);
        }
    }

    public boolean isEmpty() {
        return layouts.size() == 0 || bitmaps.size() == 0;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Placeholder rows return here, which keeps the PuzzleViewHolder cast below to data rows
        // only.
        if(layouts.size() == 0 || loading) {
            return;
        }
        final PuzzleLayout layout = layouts.get(position);

        final PuzzleViewHolder puzzleHolder = (PuzzleViewHolder) holder;
        // Divider lines are 2 dp, converted to pixels for this view's display.
        puzzleHolder.puzzleView.setLineSize(ViewUtils2.dpToPixels(puzzleHolder.puzzleView.getContext(), 2));
        puzzleHolder.puzzleView.setNeedDrawLine(true);
        puzzleHolder.puzzleView.setNeedDrawOuterLine(true);
        PuzzleView puzzleView = puzzleHolder.puzzleView;
        puzzleView.setTouchEnable(false);
        puzzleHolder.puzzleView.setPuzzleLayout(layout);
        // The listener is replaced on every bind and captures this bind's layout, so a recycled
        // row reports the layout it shows now.
        puzzleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null) {
                    // The position passed to the listener is the holder's current adapter position.
                    onItemClickListener.onItemClick(puzzleHolder.itemView, layout, puzzleHolder.getAdapterPosition());
                }
            }
        });

        // With a null or empty bitmap list the row shows the bare layout.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            int bitmapSize = bitmaps.size();
            // Repeat the bitmaps when the layout has more areas than there are bitmaps
            if (layout.k() > bitmapSize) {
                // With 2 bitmaps and 5 areas, areas get bitmaps 0,1,0,1,0 by j % bitmapSize;
                // bitmapSize is above zero here because the bitmap list is not empty.
                for (int j = 0; j < layout.k(); j++) {
                    puzzleHolder.puzzleView.k(bitmaps.get(j % bitmapSize));
                }
            } else {
                puzzleHolder.puzzleView.l(bitmaps);
            }
        }
    }

    static class PuzzleViewHolder extends ViewHolder {

        public SquarePuzzleView puzzleView;

        public PuzzleViewHolder(View itemView) {
            super(itemView);
            // The item layout must hold a SquarePuzzleView with id puzzle_view, or this cast
            // fails.
            puzzleView = (SquarePuzzleView) itemView.findViewById(R.id.puzzle_view);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    static class LoadingViewHolder extends ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
