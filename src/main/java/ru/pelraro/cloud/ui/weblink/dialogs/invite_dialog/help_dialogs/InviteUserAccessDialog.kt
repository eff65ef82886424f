/*
 * Shows a bottom-sheet dialog in which the user picks one of three access levels for a folder
 * invite, then hands the saved invite back to the fragment that opened it. The companion's show
 * puts the invite and source in the arguments and targets the caller with request code 4002. Each
 * option click logs the change, shows a progress toast, checks that option at once and asks the
 * view model to change access. The view model replies through viewLiveEvent: success sends the
 * invite to the target's onActivityResult and closes the dialog, while failure only shows a fail
 * toast. The caller then passes that result to handleActivityResult to get the invite back.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.help_dialogs

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import app.analytics.sharing.SharingEventTracker
import app.sharelink2.ShareLinkToasts
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutAccessBinding
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.invites.InviteAccessType
import ru.pelraro.cloud.presentation.weblink.InviteUserAccessDialogViewModel
import ru.pelraro.cloud.presentation.weblink.InviteUserAccessDialogViewModel.ViewEvent
import ru.pelraro.cloud.ui.weblink.dialogs.BaseShareLinkDialog
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType
import ru.pelraro.utils.BundleUtils

class InviteUserAccessDialog : BaseShareLinkDialog() {

    /**
     * viewModels() scopes the view model to this fragment, so it outlives configuration changes
     * along with the dialog.
     */
    private val viewModel: InviteUserAccessDialogViewModel by viewModels()

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView instead of inflating a new one,
     * so the binding is usable only from onViewCreated on.
     */
    private val binding: DialogShareLinkLayoutAccessBinding by viewBinding(createMethod = CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_share_link_layout_access, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.imageButton.setOnClickListener { onCloseClicked(it)  }
        // Draws the starting selection from the view model's current access type before any
        // observer has fired.
        updateAccessSelection(viewModel.getAccessType())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using viewLifecycleOwner stops delivery once the dialog's view is destroyed.
        viewModel.viewLiveEvent.observe(viewLifecycleOwner) { onViewEvent(it) }
        viewModel.viewLiveState.observe(viewLifecycleOwner) { onViewState(it) }
    }

    private fun onViewEvent(viewEvent: ViewEvent) {
        when(viewEvent) {
            is ViewEvent.ChangeAccessResult -> {
                val context = requireContext()
                // A null t counts as success, and any other value counts as failure and leaves the
                // dialog open.
                if (viewEvent.t == null) {
                    ShareLinkToasts.showToggleLinkToast(context, ShareLinkToastType.SUCCESS)
                    sendResult(viewModel.getFolderInvite())
                } else {
                    ShareLinkToasts.showToggleLinkToast(context, ShareLinkToastType.FAIL)
                }
            }
        }
    }

    /**
     * The Unit state carries no data, so each emission simply redraws the options from
     * getAccessType().
     */
    private fun onViewState(unit: Unit) {
        updateAccessSelection(viewModel.getAccessType())
    }

    private fun onCloseClicked(view: View) {
        onCloseClick()
    }

    /**
     * At most one option ends up checked, for example WRITE gives second false, third true and
     * first false. The listeners are set again on each call, which replaces the earlier ones.
     */
    private fun updateAccessSelection(inviteAccessType: InviteAccessType) {
        binding.secondOption.setChecked(inviteAccessType == InviteAccessType.READ)
        binding.thirdOption.setChecked(inviteAccessType == InviteAccessType.WRITE)
        binding.firstOption.setChecked(inviteAccessType == InviteAccessType.NO_ACCESS)
        binding.secondOption.setOnClickListener { onReadClicked(it) }
        binding.thirdOption.setOnClickListener { onWriteClicked(it) }
        binding.firstOption.setOnClickListener { onNoAccessClicked(it) }
    }

    private fun onReadClicked(view: View) {
        SharingEventTracker.logUserAccessChange(getSource(), InviteAccessType.READ)
        val context = requireContext()
        ShareLinkToasts.showToggleLinkToast(context, ShareLinkToastType.PROGRESS)
        // The option is checked before the view model confirms the change, and the PROGRESS toast
        // covers the wait.
        updateAccessSelection(InviteAccessType.READ)
        viewModel.changeAccess(InviteAccessType.READ)
    }

    private fun onWriteClicked(view: View) {
        SharingEventTracker.logUserAccessChange(getSource(), InviteAccessType.WRITE)
        val context = requireContext()
        ShareLinkToasts.showToggleLinkToast(context, ShareLinkToastType.PROGRESS)
        updateAccessSelection(InviteAccessType.WRITE)
        viewModel.changeAccess(InviteAccessType.WRITE)
    }

    private fun onNoAccessClicked(view: View) {
        SharingEventTracker.logUserAccessChange(getSource(), InviteAccessType.NO_ACCESS)
        val context = requireContext()
        ShareLinkToasts.showToggleLinkToast(context, ShareLinkToastType.PROGRESS)
        updateAccessSelection(InviteAccessType.NO_ACCESS)
        viewModel.changeAccess(InviteAccessType.NO_ACCESS)
    }

    private fun sendResult(folderInvite: FolderInvite) {
        val intent = Intent()
        intent.putExtra(EXTRA_FOLDER_INVITE, folderInvite)
        // Throws if the dialog was shown without a target fragment, which show always sets.
        val target = targetFragment ?: throw IllegalStateException("non target fragment")
        // 4002 must match the code used in show and checked in handleActivityResult.
        target.onActivityResult(4002, Activity.RESULT_OK, intent)
        close()
    }

    companion object {
        private const val TAG = "InviteUserAccessDialog"
        private const val EXTRA_FOLDER_INVITE = "EXTRA_FOLDER_INVITE"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"

        fun show(targetFragment: Fragment, folderInvite: FolderInvite, source: String) {
            // If a dialog with TAG is already in the parent fragment manager, nothing happens, so
            // repeated taps never stack two dialogs.
            if (targetFragment.parentFragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            val dialog = InviteUserAccessDialog()
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeWhiteCloud)
            dialog.arguments = BundleUtils.bundleOf(EXTRA_FOLDER_INVITE to folderInvite, EXTRA_SOURCE to source)
            dialog.setTargetFragment(targetFragment, 4002)
            dialog.show(targetFragment.parentFragmentManager, TAG)
        }

        // Returns true when the result belongs to this dialog's request code.
        fun handleActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
            callback: ((FolderInvite) -> Unit)
        ): Boolean {
            // Returns true for 4002 whatever the result, for example RESULT_CANCELED returns true
            // with no callback. Any other request code returns false.
            when(requestCode) {
                4002 -> {
                    when(resultCode) {
                        Activity.RESULT_OK -> {
                            if (data != null) {
                                // The cast throws if the extra is missing or holds another type.
                                val folderInvite : FolderInvite = data.getSerializableExtra(EXTRA_FOLDER_INVITE) as FolderInvite
                                callback.invoke(folderInvite)
                            }
                        }
                    }
                }
                else -> {
                    return false
                }
            }
            return true
        }
    }

}
