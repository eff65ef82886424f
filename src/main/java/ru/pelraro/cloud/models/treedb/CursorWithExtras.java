/*
 * Wraps a cursor and attaches metadata about one cloud file object, exposed through getExtras as a
 * bundle under fixed keys. The constructor fixes every value except the extra id, which setExtraId
 * may change before getExtras is read. ExtrasIdCursor is the reading side: it pulls one long back
 * out of a cursor's extras, defaulting to 0.
 */
package ru.pelraro.cloud.models.treedb;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Bundle;

import java.util.ArrayList;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;

public class CursorWithExtras extends CursorWrapper {
    private final long objectId;
    private final long folderId;
    private final long selectionId;
    private final boolean isSelected;
    private final long size;
    private final CloudFileSystemObject fileObject;
    private final long parentId;
    private final long fileState;
    private final long stateCode;
    private final ArrayList<Integer> pathIds;
    /**
     * Not final and not set by the constructor, so it is 0 until setExtraId is called.
     */
    private long extraId;

    public CursorWithExtras(Cursor cursor, long object_id, long folderId, long selectionId, boolean isSelected, long size,
                            CloudFileSystemObject fileObject, long parentId, long fileState, long stateCode, ArrayList<Integer> pathIds) {
        super(cursor);
        this.folderId = folderId;
        this.selectionId = selectionId;
        this.isSelected = isSelected;
        this.size = size;
        this.fileObject = fileObject;
        this.parentId = parentId;
        this.fileState = fileState;
        this.stateCode = stateCode;
        this.objectId = object_id;
        this.pathIds = pathIds;
    }

    public void setExtraId(long extraId) {
        this.extraId = extraId;
    }

    public static class ExtrasIdCursor extends CursorWrapper {
        public final long extraId;

        public ExtrasIdCursor(Cursor cursor) {
            super(cursor);
            // Reads the value under b0010, which CursorWithExtras.getExtras fills with objectId;
            // without extras or that key the field is 0.
            Bundle extras = cursor.getExtras();
            if (extras == null) {
                extraId = 0;
            } else {
                extraId = extras.getLong("b0010", 0);
            }
        }

        /**
         * Same lookup as the constructor but without wrapping, for callers that only need the
         * number.
         */
        public static long readExtraId(Cursor cursor) {
            Bundle extras = cursor.getExtras();
            if (extras == null) {
                return 0;
            } else {
                return extras.getLong("b0010", 0);
            }
        }
    }

    @Override public Bundle getExtras() {
        Bundle extras = super.getExtras();
        // Bundle.EMPTY is shared and cannot be modified, so a fresh bundle replaces it; any other
        // bundle from the wrapped cursor gets the values written into it.
        if (extras == null || extras == Bundle.EMPTY) {
            extras = new Bundle();
        }
        extras.putLong("b0001", folderId);
        extras.putLong("b0002", selectionId);
        extras.putBoolean("b0003", isSelected);
        extras.putLong("b0004", size);
        extras.putSerializable("b0005", fileObject);
        extras.putLong("b0006", parentId);
        extras.putLong("b0007", fileState);
        // Written on each call, so a later setExtraId shows up in the next getExtras.
        extras.putLong("b0008", extraId);
        extras.putLong("b0009", stateCode);
        extras.putLong("b0010", objectId);
        extras.putIntegerArrayList("b0012", pathIds);
        return extras;
    }
}
