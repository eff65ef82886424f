/*
 * Serializable state of a sharing screen: a mode number and a selected index. Equality and the
 * hash use only mode, so two states with different selected indexes compare equal.
 */
package ru.pelraro.cloud.models.geo.share;

import java.io.Serializable;

public class ShareScreenState implements Serializable {
    // 5 is the default mode
    private int mode = 5;
    private int selectedIndex;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getMode() {
        return mode;
    }

    /**
     * True while mode holds the initial value 5, for example after new ShareScreenState() or after
     * setMode(5).
     */
    public boolean isDefaultMode() {
        return mode == 5;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        ShareScreenState that = (ShareScreenState) obj;
        return mode == that.mode;
    }

    /**
     * Returns mode itself, which matches equals in ignoring selectedIndex.
     */
    @Override
    public int hashCode() {
        return mode;
    }
}
