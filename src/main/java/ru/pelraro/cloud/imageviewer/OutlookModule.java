package ru.pelraro.cloud.imageviewer;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor that wraps the viewer's real cursor; ImageViewerPageAdapter unwraps it with getDelegate()
 * before it looks for a CloudFileCursor or a CloudFileCursor2.
 */
public class OutlookModule extends CursorWrapper {

    public OutlookModule(Cursor cursor) {
        super(cursor);
    }

    public Cursor getDelegate() {
        return getWrappedCursor();
    }
}
