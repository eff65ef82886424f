/*
 * Common contract for objects that add their own entries to a shared parameter map.
 */
package app.session.params;

import java.util.HashMap;

public interface ParamsContributor {
    void populate(HashMap params);
}
