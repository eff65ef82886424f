/*
 * Creates and shows one-button dialogs. A new controller instance is put into the fragment's
 * arguments under one shared key, and the fragment type is chosen by screen. The fragment is
 * tagged from the controller class and an extra tag, and launch looks dialogs up by that same
 * pair.
 */
package app.documents.dialogs

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.documents.ui.dialogs.base.OneButtonController
import ru.pelraro.cloud.utils.dialogTag
import ru.pelraro.cloud.utils.findDialogByTag
import ru.pelraro.cloud.utils.ScreenUtils

class OneButtonDialogs {
    companion object {
        private val CONTROLLER_KEY = "controllerKey"

        /**
         * Creates nothing; it only delegates to findDialogByTag with the class and extra tag that
         * createAndShow also passes to dialogTag.
         */
        fun <T : OneButtonController<*, *>> launch(clazz: Class<out T>, parent: Fragment, additionalTag: String = ""): OneButtonController<*, *>? {
            return findDialogByTag(clazz, parent, additionalTag)
        }

        val controllerKeyName: String
            get() = CONTROLLER_KEY

        // Tablets get a plain dialog, other devices a bottom sheet
        fun createDialogFragment(context: Context): DialogFragment {
            return if (ScreenUtils.hasTabletDisplay(context)) {
                OneButtonDialog()
            } else OneButtonBottomSheet()
        }

        fun <T : OneButtonController<*, *>> createAndShow(clazz: Class<out T>, context: Context?, fragmentManager: FragmentManager, bundle: Bundle = Bundle(), additionalTag: String = ""): T {
            // The controller class needs an accessible no-argument constructor, or newInstance
            // throws.
            val controller = clazz.newInstance()
            // With no context the controller is returned but no dialog is shown.
            if (context == null) {
                return controller
            }
            val dialogFragment = createDialogFragment(context)
            // The caller's bundle is used as given, so it also gains the controller entry.
            dialogFragment.arguments = bundle
            dialogFragment.arguments!!.putSerializable(controllerKeyName, controller)
            // Two shows with the same class and extra tag get the same tag, which is how launch
            // finds the dialog again.
            dialogFragment.show(fragmentManager, dialogTag(clazz, additionalTag))
            return controller
        }
    }
}
