/*
 * Wraps accessibility calls for label views. One method fires a focus event, and one sets spoken
 * state text through the AccessibilityUtils extension. Four attach a click action whose
 * description is a LabelResources string resolved through the label's own context. The class holds
 * no state, so calls need no order.
 */
package accessibility

import android.view.View
import android.view.accessibility.AccessibilityEvent
import labels.LabelResources
import ru.pelraro.ui.utils.AccessibilityUtils
import ru.pelraro.ui.utils.AccessibilityUtils.setStateDescription as setStateDescriptionCompat

class LabelAccessibility() {
    fun sendFocusEvent(label: View) {
        label.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    fun setStateDescription(label: View, stateText: String) {
        with(AccessibilityUtils) { label.setStateDescriptionCompat(stateText) }
    }

    fun describeCategory(categoryLabel: View) {
        with(AccessibilityUtils) { categoryLabel.addClickAction(categoryLabel.context.getString(LabelResources.category)) }
    }

    fun describeDate(dateLabel: View) {
        with(AccessibilityUtils) { dateLabel.addClickAction(dateLabel.context.getString(LabelResources.date)) }
    }

    fun describeFolder(folderLabel: View) {
        with(AccessibilityUtils) { folderLabel.addClickAction(folderLabel.context.getString(LabelResources.folder)) }
    }

    fun describeTag(tagLabel: View) {
        with(AccessibilityUtils) { tagLabel.addClickAction(tagLabel.context.getString(LabelResources.tag)) }
    }
}
