/*
 * Bottom sheet that shows a fixed list of an image, a centred title and a description in a
 * RecyclerView. Tapping either the close or the done button calls unblock and then showNext on the
 * shared PromoManager, then dismisses the sheet. The layout is inflated in onCreateView, and the
 * binding and adapter are used only from onViewCreated onward.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.viewbinding.BindableItem
import auth.ui.AuthDescriptionItem as DescriptionItem
import auth.ui.AuthImageItem as ImageItem
import auth.ui.AuthTitleCenteredItem as TitleItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.LinkMobileSuccesfullDialogBinding
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.ui.base.BaseBottomSheetDialog

class LinkMobileSuccesfullBottomSheetDialog : BaseBottomSheetDialog(R.layout.link_mobile_succesfull_dialog) {

    companion object;

    /**
     * BIND attaches to the view already inflated in onCreateView rather than inflating a new one,
     * so the binding may only be read once that view exists.
     */
    private val bindingDelegate = viewBinding<LinkMobileSuccesfullDialogBinding>(CreateMethod.BIND)
    private val binding by bindingDelegate
    private val adapter by lazy { GroupAdapter<GroupieViewHolder>() }
    private val promoManager = PromoManager.getInstance()

    private fun createItems(): List<BindableItem<*>> {
        return listOf(
            ImageItem(R.drawable.mobile_added),
            TitleItem(R.string.link_mobile_emergency_number_added_title),
            DescriptionItem(R.string.link_mobile_emergency_number_added_description, true)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.link_mobile_succesfull_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Both buttons run the same three steps in the same order: unblock, then showNext,
            // then dismiss.
            closeButton.setOnClickListener {
                promoManager.unblock()
                promoManager.showNext()
                dismiss()
            }
            doneButton.setOnClickListener {
                promoManager.unblock()
                promoManager.showNext()
                dismiss()
            }
            // The adapter is attached to the list before any items are handed to it.
            recyclerView.adapter = adapter
            bindItems()
        }
    }

    private fun bindItems() {
        adapter.O(createItems())
    }

}
