/*
 * Rewinds an AbstractCursor to position -1, before the first row, by setting mPos.
 */
package ru.pelraro.cloud.ui.base;

import android.database.AbstractCursor;

public abstract class ResettableCursor extends AbstractCursor {

    public void resetPosition() {
        this.mPos = -1;
    }

}
