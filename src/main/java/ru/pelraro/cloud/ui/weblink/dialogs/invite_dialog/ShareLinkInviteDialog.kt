package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.invites.InviteHeaderModel
import app.invites.InviteListPlaceholder
import ru.pelraro.cloud.models.invites.InviteChipInfo
import ru.pelraro.cloud.presentation.weblink.InviteDialogViewModel
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment
import ru.pelraro.cloud.ui.dialogs.sharedfolders.AddUserDialog
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders.InviteInputHolder
import ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders.InviteUserHolder
import ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders.PlaceholderHolder
import ui.actions.ActionHolder
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutInviteV2Binding
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

/**
 * The people the shared folder is open to: the header takes e-mail addresses (InviteInputHolder: the field, its check,
 * the rights and the send button), then one row per invite with the invitee's e-mail and name (InviteUserHolder).
 * Sending goes through InviteDialogViewModel.
 */
@AndroidEntryPoint
class ShareLinkInviteDialog : HiltShareLinkInviteDialogBase(), ActionListener2 {

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    @Inject
    lateinit var dirsProvider: DirsProvider

    private val inviteViewModel by viewModels<InviteDialogViewModel>()

    private val adapter = InvitesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogShareLinkLayoutInviteV2Binding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inviteViewModel.getAccessUpdates().observe(viewLifecycleOwner) { adapter.setItems(inviteViewModel.getItems()) }
        inviteViewModel.getEvents().observe(viewLifecycleOwner) { event ->
            if (event is InviteDialogViewModel.InviteEvent.SendInviteResult && event.t != null) {
                Toast.makeText(requireContext(), R.string.share_folder_send_invitation_empty, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun updateViewState() {
        super.updateViewState()
        // The rows are made once the folder's share info (its invites) is loaded.
        if (inviteViewModel.getItems().isEmpty() && !shareLinkViewModel.isLoadingShareInfo() && shareLinkViewModel.getShareInfo() != null) {
            inviteViewModel.createItems(shareLinkViewModel.getShareObject(), shareLinkViewModel.getShareInfo())
        }
    }

    override fun onItemAction(action: Int, position: Int, arg: Any?) {
        val path = shareLinkViewModel.getShareObject().getCloudFileSystemObject().fullPath
        when (action) {
            // the header's rights: read and write, or read only
            100 -> inviteViewModel.setWritable(!(arg as Boolean))
            // an invitee's row: the invite again
            101 -> (arg as FolderInvite).let { inviteViewModel.sendInvite(path, listOf(InviteChipInfo(it.email, it.name, true, false)), getSource()) }
            // the add button: one address with its rights in the add-user dialog
            102 -> BasePresenterDialogFragment.createFragment(
                AddUserDialog::class.java, bundleOf("arg01" to path, "arg05" to if (inviteViewModel.isWritable) 1 else 0)
            ).show(parentFragmentManager, "AddUserDialog")
            103 -> @Suppress("UNCHECKED_CAST") inviteViewModel.sendInvite(path, arg as List<InviteChipInfo>, getSource())
            104 -> @Suppress("UNCHECKED_CAST") inviteViewModel.saveChips(arg as List<InviteChipInfo>)
        }
    }

    private inner class InvitesAdapter : RecyclerView.Adapter<ActionHolder<Any>>() {

        private var items: List<Any> = emptyList()

        fun setItems(items: List<Any>) {
            this.items = items
            notifyDataSetChanged()
        }

        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is InviteHeaderModel -> 0
            is InviteListPlaceholder -> 1
            else -> 2
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionHolder<Any> {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> InviteInputHolder(inflater.inflate(R.layout.dialog_share_link_layout_invite_item_header, parent, false), this@ShareLinkInviteDialog, userAgentProvider, dirsProvider)
                1 -> PlaceholderHolder(inflater.inflate(R.layout.dialog_share_link_layout_invite_list_header, parent, false), this@ShareLinkInviteDialog)
                else -> InviteUserHolder(inflater.inflate(R.layout.dialog_share_link_layout_invite_list_item_user, parent, false), thumbBind, this@ShareLinkInviteDialog)
            }
        }

        override fun onBindViewHolder(holder: ActionHolder<Any>, position: Int) = holder.bind(items[position])

        override fun onViewRecycled(holder: ActionHolder<Any>) = holder.reset()

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val TAG = "ShareLinkInviteDialog"

        fun show(fragmentManager: FragmentManager, shareObject: ShareObject, source: String) {
            // One invite dialog at a time, as the other share dialogs do.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            val dialog = ShareLinkInviteDialog().apply {
                arguments = bundleOf(
                    "EXTRA_SHARE_OBJECT" to shareObject,
                    "EXTRA_SOURCE" to source
                )
                setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme)
            }
            dialog.show(fragmentManager, TAG)
        }
    }
}
