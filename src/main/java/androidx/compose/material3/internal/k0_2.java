/*
 * Casts the given object to an AccessibilityServicesStateChangeListener. Null passes through
 * unchanged, and an object of any other type throws ClassCastException.
 */
package androidx.compose.material3.internal;

import android.view.accessibility.AccessibilityManager;

public final class k0_2 {

    public static AccessibilityManager.AccessibilityServicesStateChangeListener a(Object obj) {
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) obj;
    }
}
