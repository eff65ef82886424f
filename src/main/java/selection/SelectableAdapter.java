package selection;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.TreeSet;

/**
 * Adapter that keeps a set of selected positions. Selection modes: 1 none, 2 single, 3 multiple;
 * leaving selection (mode 1) clears the selected positions.
 */
public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private static final String KEY_MODE = "selectable_adapter_mode";
    private static final String KEY_SELECTED = "selectable_adapter_selected";

    private final Selection selection = new Selection();
    private int selectionMode = 1;

    public void setSelectionMode(int mode) {
        if (selectionMode == mode) return;
        selectionMode = mode;
        if (mode == 1) selection.selected.clear();
        notifyDataSetChanged();
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode != 1;
    }

    public boolean isSelected(int position) {
        return selection.selected.contains(position);
    }

    @NonNull
    public Selection getSelection() {
        return selection;
    }

    public void saveState(@NonNull Bundle outState) {
        outState.putInt(KEY_MODE, selectionMode);
        outState.putIntArray(KEY_SELECTED, selection.getSelectedPositions());
    }

    public void restoreState(@Nullable Bundle savedState) {
        if (savedState == null) return;
        selectionMode = savedState.getInt(KEY_MODE, 1);
        selection.selected.clear();
        int[] positions = savedState.getIntArray(KEY_SELECTED);
        if (positions != null) for (int p : positions) selection.selected.add(p);
    }

    /** Position whose selection changed and whether it is now selected. */
    public static final class SelectionChange {
        public final int position;
        public final boolean selected;

        public SelectionChange(int position, boolean selected) {
            this.position = position;
            this.selected = selected;
        }
    }

    public final class Selection {
        private final TreeSet<Integer> selected = new TreeSet<>();

        /** In single mode (2) selecting a position drops the previous one. */
        public SelectionChange toggle(int position) {
            if (selected.remove(position)) return new SelectionChange(position, false);
            if (selectionMode == 2) selected.clear();
            selected.add(position);
            return new SelectionChange(position, true);
        }

        public int getSelectedCount() {
            return selected.size();
        }

        public int[] getSelectedPositions() {
            int[] result = new int[selected.size()];
            int i = 0;
            for (int p : selected) result[i++] = p;
            return result;
        }
    }
}
