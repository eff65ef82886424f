/*
 * Serializable value for one statistics entry: a count and a total, an original name fixed at
 * construction, a changeable display name and a selection flag.
 */
package ru.pelraro.cloud.ui.stats;

import java.io.Serializable;

public class StatModel implements Serializable {
    private int count;
    private String originalName;
    private String displayName;
    private boolean selected;
    private int total;

    /**
     * Both names start equal to name; only displayName can change afterwards, so getOriginalName
     * keeps the value given here.
     */
    public StatModel(String name, int count, int total) {
        this.originalName = name;
        this.displayName = name;
        this.count = count;
        this.total = total;
    }

    public int getCount() {
        return count;
    }

    public String getDisplayName() {
        return  displayName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }
}
