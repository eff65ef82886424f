/*
 * Tracks which files from a shared item list are picked for a collage and their slot order in the
 * layout. It keeps two parallel lists in step: item ids, and the CollageFile objects at those ids,
 * where list position equals slot position. Selection methods always edit both lists together.
 * copy snapshots the selection, and copyFrom compares this state with another to either flag the
 * collage as modified or record only the slots whose item changed.
 */
package ru.pelraro.cloud.collage.utils;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import puzzles.PuzzleLayoutMatcher;
import ru.pelraro.cloud.utils.system.Large;

public class CollageState implements Large {

    /**
     * Every id taken by the other methods is an index into this list, so it must be set before
     * selecting, unselecting or counting items.
     */
    private List<CollageFile> items;

    private String title;
    private List<CollageFile> selectedItems = new ArrayList<>();
    private List<Integer> selectedIndices = new ArrayList<>();
    private PuzzleLayout layout;
    private int spacing;
    /**
     * Holds layout slot positions, not item ids, and may hold duplicates because markChanged and
     * copyFrom append without checking.
     */
    private List<Integer> changedIndices = new ArrayList<>();
    private boolean modified;

    public void unselect(int itemId) {
        if (selectedIndices.contains(itemId)) {
            // The Integer cast selects remove(Object); a plain int would be read as a list
            // position.
            selectedIndices.remove((Integer) itemId);
            selectedItems.remove(items.get(itemId));
        }
    }

    public void unselectAll(List<Integer> indices) {
        for (Integer idx : indices) {
            unselect(idx);
        }
    }


    public void removeSelectionAt(int position) {
        // Positions at or past the selection size are ignored; the removed id is then used to find
        // the matching file to drop.
        if (selectedIndices.size() > position) {
            Integer id = selectedIndices.remove(position);
            selectedItems.remove(items.get(id));
        }
    }

    public void markChanged(int indexInLayout) {
        changedIndices.add(indexInLayout);
    }

    public void copyFrom(CollageState another) {
        // Example: with the same layout, [3,5,7] against [3,6,7] records slot 1 only, while
        // [3,5,7] against [4,6,8] records all three slots, which marks the state modified and
        // empties the changed list.
        if (selectedIndices.size() != another.selectedIndices.size()) {
            setModified(true);
        } else if (!PuzzleLayoutMatcher.isSameLayout(layout, another.layout)) {
            setModified(true);
        } else {
            for (int i = 0; i < selectedIndices.size(); i++) {
                if (selectedIndices.get(i).intValue() != another.selectedIndices.get(i).intValue()) {
                    changedIndices.add(i);
                }
            }
            // The count includes entries already in changedIndices, and two empty selections reach
            // this point with zero changes, so they also count as fully changed.
            if (changedIndices.size() == selectedIndices.size()) {
                setModified(true);
                changedIndices.clear();
            }

        }
        // Takes the other state's lists by reference, so later edits through either state show up
        // in both.
        selectedItems = another.selectedItems;
        selectedIndices = another.selectedIndices;
        // A null layout in the other state keeps the current layout.
        if (another.layout != null) {
            layout = another.layout;
        }
    }

    public void clearChanged() {
        changedIndices.clear();
    }

    public void clearSelection() {
        selectedItems.clear();
        selectedIndices.clear();
    }

    /**
     * The selections go into new lists, but items and layout are shared references, and spacing,
     * title, changes and the modified flag start at their defaults.
     */
    public CollageState copy() {
        CollageState state = new CollageState();
        state.setItems(items);
        state.selectedItems = new ArrayList<>(this.selectedItems);
        state.selectedIndices = new ArrayList<>(this.selectedIndices);
        state.layout = this.layout;
        return state;
    }

    public List<Integer> getChangedValues() {
        List<Integer> values = new ArrayList<>();
        for (Integer value : changedIndices) {
            // Each recorded slot must be below the current selection size, or get throws.
            values.add(selectedIndices.get(value));
        }
        return values;
    }

    public List<Integer> getChangedIndices() {
        // Returns the live list, unlike getSelectedIndices, which returns a copy.
        return changedIndices;
    }

    public List<CollageFile> getItems() {
        return items;
    }

    public int getSpacing() {
        return spacing;
    }

    public PuzzleLayout getLayout() {
        return layout;
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedIndices() {
        return new ArrayList<>(selectedIndices);
    }

    public String getTitle() {
        return title;
    }

    public boolean hasChanges() {
        return !changedIndices.isEmpty();
    }

    public int indexOfSelected(int id) {
        // Matches the file by equals and returns -1 when it is not selected.
        return selectedItems.indexOf(items.get(id));
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isSelected(int index) {
        return selectedIndices.contains(index);
    }

    /**
     * Overwrites an existing slot in both lists; positionInLayout must be below the selection
     * size.
     */
    public void replaceSelection(int positionInLayout, int newItemId) {
        selectedIndices.remove(positionInLayout);
        selectedIndices.add(positionInLayout, newItemId);
        CollageFile file = items.get(newItemId);
        selectedItems.remove(positionInLayout);
        selectedItems.add(positionInLayout, file);
    }

    public void select(int id) {
        // Already selected ids are ignored, and a new pick takes the next slot at the end.
        if (!selectedIndices.contains(id)) {
            selectedIndices.add(id);
            CollageFile file = items.get(id);
            selectedItems.add(file);
        }
    }

    public void selectAll(List<Integer> indices) {
        for (Integer idx : indices) {
            select(idx);
        }
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setItems(List<CollageFile> items) {
        this.items = items;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setLayout(PuzzleLayout layout) {
        this.layout = layout;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemCount() {
        return items.size();
    }
}
