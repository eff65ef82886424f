/*
 * Finds a dialog controller hosted in a fragment's child fragment manager, under a tag made of a
 * class name plus a suffix.
 */
package ru.pelraro.cloud.utils

import androidx.fragment.app.Fragment
import app.documents.dialogs.OneButtonControllerHolder
import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController

fun <T : OneButtonController<*, *>?> findDialogByTag(
        clazz: Class<T>,
        fragment: Fragment,
        additionalTag: String
): OneButtonController<*, *>? {
    // A missing tag gives null, while a fragment under that tag that is not a holder makes the
    // cast throw ClassCastException.
    val holder =
        fragment.childFragmentManager.findFragmentByTag(dialogTag(clazz, additionalTag)) as OneButtonControllerHolder?
    return holder?.controller
}

fun <T> dialogTag(clazz: Class<T>, additionalTag: String): String {
    return clazz.name + additionalTag
}
