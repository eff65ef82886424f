package contextaware;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * The listener that generated activities add to run their injection once a context is available.
 */
public interface ContextAvailableListener extends OnContextAvailableListener {
}
