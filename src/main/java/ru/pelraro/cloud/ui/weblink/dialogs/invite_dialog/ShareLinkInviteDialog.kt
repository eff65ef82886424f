package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutInviteListItemUserBinding
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutInviteV2Binding
import ru.pelraro.cloud.models.invites.FolderInvite
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.ui.weblink.dialogs.BaseViewModelShareLinkDialog
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.UserAgentProvider
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind

/**
 * The people the shared folder is open to: one row per invite with the invitee's name and email.
 */
class ShareLinkInviteDialog : BaseViewModelShareLinkDialog() {

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var userAgentProvider: UserAgentProvider

    @Inject
    lateinit var dirsProvider: DirsProvider

    private val adapter = InvitesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogShareLinkLayoutInviteV2Binding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun updateViewState() {
        super.updateViewState()
        adapter.setInvites(shareLinkViewModel.getFolderInvites().orEmpty())
    }

    private class InvitesAdapter : RecyclerView.Adapter<InvitesAdapter.Holder>() {

        private var invites: List<FolderInvite> = emptyList()

        fun setInvites(invites: List<FolderInvite>) {
            this.invites = invites
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(DialogShareLinkLayoutInviteListItemUserBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val invite = invites[position]
            holder.binding.nameText.text = invite.name
            holder.binding.emailText.text = invite.email
            holder.binding.inviteButton.visibility = View.GONE
        }

        override fun getItemCount(): Int = invites.size

        class Holder(val binding: DialogShareLinkLayoutInviteListItemUserBinding) : RecyclerView.ViewHolder(binding.root)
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
