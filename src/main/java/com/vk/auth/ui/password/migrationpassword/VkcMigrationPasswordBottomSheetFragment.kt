/*
 * Shows the migration password screen in a bottom sheet dialog that opens fully expanded at full
 * height. Callers build the fragment's arguments with createArguments, which stores the
 * ask-password data under one key. onViewCreated reads that data back, hands it to the
 * VkcMigrationPasswordView from the layout and gives that view focus. The toolbar's navigation
 * icon hides the keyboard and dismisses the dialog.
 */
package com.vk.auth.ui.password.migrationpassword

import authres.Ids
import authres.Layouts
import authres.Styles
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.ui.AuthBottomSheetFragment
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.utils.AuthUtils
import com.vk.core.ui.CoreIds

internal class VkcMigrationPasswordBottomSheetFragment : AuthBottomSheetFragment() {

    private var layoutId: Int = Layouts.vkcMigrationPasswordSheet
    private lateinit var askPasswordData: VkAskPasswordData

    override fun getLayoutId(): Int = layoutId

    override fun getTheme(): Int = Styles.bottomSheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        val sheetFragment = this
        // The sheet container is looked up each time the dialog is shown. If the lookup returns
        // null, expandSheet is skipped and the sheet keeps its default behaviour.
        dialog.setOnShowListener {
            val bottomSheetInternal = dialog.findViewById<View>(CoreIds.bottomSheet)
            bottomSheetInternal?.let {
                sheetFragment.expandSheet(it)
            }
        }
        return dialog
    }

    // Stretches the sheet to full height and opens it expanded.
    private fun expandSheet(bottomSheetInternal: View) {
        val behavior = BottomSheetBehavior.from(bottomSheetInternal)
        bottomSheetInternal.layoutParams = bottomSheetInternal.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! makes a missing arguments bundle or a missing key throw, so the fragment must get
        // its arguments from createArguments.
        askPasswordData = arguments?.getParcelable<VkAskPasswordData>(EXTRA_EXTEND_TOKEN_PASSWORD_DATA)!!
        val migrationPasswordView = view.findViewById<VkcMigrationPasswordView>(Ids.migrationPassword)
        migrationPasswordView.setAskPasswordData(askPasswordData)
        migrationPasswordView.requestFocus()

        val toolbar = view.findViewById<VkAuthToolbar>(Ids.toolbar)
        toolbar.setNavigationIconVisible(true)
        toolbar.setNavigationOnClickListener {
            val context = it.context
            AuthUtils.hideKeyboard(context)
            dialog?.dismiss()
        }
    }

    companion object {
        private const val EXTRA_EXTEND_TOKEN_PASSWORD_DATA = "extra_extend_token_password_data"
        /**
         * Bundle(1) is sized for its single entry. onViewCreated reads the data back under the
         * same key, so both sides must use EXTRA_EXTEND_TOKEN_PASSWORD_DATA.
         */
        fun createArguments(extendTokenData: VkAskPasswordData): Bundle {
            val argumens = Bundle(1)
            argumens.putParcelable(EXTRA_EXTEND_TOKEN_PASSWORD_DATA, extendTokenData)
            return argumens
        }
    }
}
