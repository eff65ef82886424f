/*
 * Shows a bottom sheet for the OFFER_FAIL action, with its width taken from a dimension resource
 * and opened fully expanded. onCreate reads the width, and onStart applies it to the window.
 * onViewCreated fills a Groupie list with an image item and a detail item. The action button
 * publishes a fragment result under OFFER_KEY and then dismisses the sheet.
 */
package ru.pelraro.cloud.offer

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import offers.OfferFailDetailItem
import promo.items.BottomDialogImageItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.OfferFailDialogBinding
import ru.pelraro.cloud.promotion.model.ActionType
import ru.pelraro.utils.BundleUtils

class OfferFailDialog : BottomSheetDialogFragment() {

    /**
     * Binds to the view returned by onCreateView, so it can only be read from onViewCreated on,
     * while that view exists.
     */
    private val binding: OfferFailDialogBinding by viewBinding(CreateMethod.BIND)

    private val adapter by lazy { createAdapter() }

    /**
     * Starts as MATCH_PARENT and is replaced in onCreate, before onStart reads it.
     */
    private var dialogWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A non-positive dimension falls back to full width. For example, 0 gives MATCH_PARENT,
        // while 360 gives a window 360 px wide.
        val width: Int = requireContext().resources.getDimensionPixelSize(R.dimen.bottom_dialog_width).let {
            if (it <= 0) {
                ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                it
            }
        }

        // The size is applied to the dialog window once it is shown.
        dialogWidth = width
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the width is applied again whenever the fragment restarts; the
        // height always fills the parent.
        dialog?.window?.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.offer_fail_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Expanding on show opens the sheet at full height instead of its collapsed peek height.
        dialog?.setOnShowListener { dialogInterface -> expandBottomSheet(dialogInterface) }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@OfferFailDialog.adapter
        }

        // The list holds the image item for ActionType.OFFER_FAIL, followed by one detail item.
        adapter.D(
            listOf(BottomDialogImageItem(ActionType.OFFER_FAIL, true)) +
                OfferFailDetailItem()
        )
        binding.actionButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onCloseClicked(view: View) {
        // The result carries this class's TAG under OFFER_TAG_ID, so a listener for OFFER_KEY can
        // see which dialog closed.
        setFragmentResult("OFFER_KEY", BundleUtils.bundleOf("OFFER_TAG_ID" to TAG))
        dismiss()
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        if (dialogInterface is BottomSheetDialog) {
            // design_bottom_sheet is the Material container that holds the BottomSheetBehavior; if
            // it is not found, the sheet keeps its default state.
            dialogInterface.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun createAdapter(): GroupAdapter<GroupieViewHolder> {
        return GroupAdapter<GroupieViewHolder>()
    }

    companion object {
        val TAG = OfferFailDialog::class.java.simpleName

        fun newInstance(args: Bundle): OfferFailDialog {
            val fragment = OfferFailDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
