package binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Child lookup used by the generated bindings.
 */
public final class LayoutBindings {
    private LayoutBindings() {
    }

    /**
     * Finds the first descendant of rootView (not rootView itself) with the given id, or null.
     */
    @Nullable
    public static <T extends View> T findChild(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
