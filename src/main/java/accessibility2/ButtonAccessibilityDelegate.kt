/*
 * Supplies an accessibility delegate that reports a fixed class name for its host view; the
 * factory fixes it to Button, so any view using it is described as a button.
 */
package accessibility2

import android.view.View
import android.widget.Button
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class ButtonAccessibilityDelegate(
    private val clazz: Class<*>
) : AccessibilityDelegateCompat() {

    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        // Runs first so the default node data is filled in before the class name is overwritten.
        super.onInitializeAccessibilityNodeInfo(host, info)
        // передаёт имя класса clazz в сведения об узле
        info.setClassName(clazz.name)
    }

    companion object Factory {
        fun createButtonDelegate(): AccessibilityDelegateCompat = ButtonAccessibilityDelegate(Button::class.java)
    }
}
