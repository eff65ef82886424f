/*
 * Callback for an album action's result, its request code and its data; returns true when the
 * action was handled.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.os.Bundle;

public interface AlbumActionsHost {
    boolean onAlbumActionResult(int result, int albumRequestCode, Bundle data);
}
