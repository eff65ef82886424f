package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A generated layout binding: gives the root view of the inflated layout.
 */
public interface LayoutBinding extends ViewBinding {
    @Override
    @NonNull
    View getRoot();
}
