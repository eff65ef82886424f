/*
 * Shows a bottom sheet whose list and button text come from MrimViewModel, and reports show, click
 * and close events to SplashScreenAnalytics2 with the stored userChangePasswordType. onViewCreated
 * tracks the show, expands the sheet once the dialog appears, and observes the view model: url
 * fills webUrl, and each state goes through bindViewState into the adapter. Tapping the image only
 * dismisses, which onDismiss records as a close. Tapping the sheet clears trackDismiss, records a
 * click, dismisses and starts MrimWebViewActivity with the last webUrl.
 */
package ru.pelraro.cloud.ui.mrim.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.hilt.android.AndroidEntryPoint
import holder.DescriptionHolderItem
import holder.ImageHolderItem
import holder.TitleHolderItem
import javax.inject.Inject
import mrim.MrimScreenData
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.SplashScreenAnalytics2
import ru.pelraro.cloud.databinding.MrimBottomSheetBinding
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

@AndroidEntryPoint
class MrimBlockBottomSheetDialog : MrimBlockBottomSheetDialogHiltBase() {

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    private val binding: MrimBottomSheetBinding by viewBinding()
    private val viewModel: MrimViewModel by viewModels()
    private val adapter = GroupAdapter<GroupieViewHolder>()

    // Cleared when the sheet is closed through the open button, so that no close event is tracked
    private var trackDismiss = true

    /**
     * Keeps its initial value until url emits; onOpenClicked passes whatever is stored here.
     */
    private var webUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has effect only before the dialog is created, so it runs in onCreate.
        setStyle(STYLE_NORMAL, R.style.MrimBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The viewBinding delegate binds to this inflated view, so binding is usable from
        // onViewCreated on.
        return inflater.inflate(R.layout.mrim_bottom_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // onDismiss runs after both click handlers call dismiss(), so this flag is what tells an
        // open from a close.
        if (trackDismiss) {
            SplashScreenAnalytics2.trackClose(preferencesProvider.invoke().userChangePasswordType)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each view creation, so a recreated view reports another show.
        SplashScreenAnalytics2.trackShow(preferencesProvider.invoke().userChangePasswordType)

        // The behavior can only be changed once the dialog is shown and its sheet view exists.
        dialog?.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialogInterface)
        }

        viewModel.url.observe(viewLifecycleOwner) {
            // The !! makes a null url throw instead of being stored.
            webUrl = it!!
        }

        viewModel.state.observe(viewLifecycleOwner) {
            bindViewState(it)
        }
    }

    /**
     * Each new state replaces the three items in the adapter.
     */
    private fun bindViewState(screen: MrimScreenData) {
        // The same adapter instance is set on every state; with no item animator, the
        // clear-and-add swap shows without animation.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null

        binding.title.text = screen.buttonTitle

        addDescriptionItems(screen.title, screen.description)

        // Dismisses with trackDismiss still true, so onDismiss records a close.
        binding.image.setOnClickListener {
            onCloseClicked(it)
        }

        binding.sheet.setOnClickListener {
            onOpenClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onOpenClicked(view: View) {
        // Cleared before dismiss() so the following onDismiss skips the close event.
        trackDismiss = false
        SplashScreenAnalytics2.trackClick(preferencesProvider.invoke().userChangePasswordType)
        dismiss()
        MrimWebViewActivity.start(requireActivity(), webUrl)
    }

    private fun addDescriptionItems(title: String?, description: String?) {
        // Clearing first keeps exactly three items: image, title and description, in that order.
        adapter.clear()
        adapter.add(ImageHolderItem(R.drawable.ic_stater_scrin_intro_two))
        adapter.add(TitleHolderItem(title))
        adapter.add(DescriptionHolderItem(description))
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // Returns without change if the dialog is not a BottomSheetDialog or sheet_layout is
        // missing.
        val bottomSheetDialog = dialogInterface as? BottomSheetDialog ?: return

        val bottomSheetBehavior = BottomSheetBehavior.from(
            bottomSheetDialog.findViewById<FrameLayout>(R.id.sheet_layout) ?: return
        )
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // When the sheet is hideable, a downward drag from expanded skips the collapsed state.
        bottomSheetBehavior.skipCollapsed = true
    }

    companion object
}
