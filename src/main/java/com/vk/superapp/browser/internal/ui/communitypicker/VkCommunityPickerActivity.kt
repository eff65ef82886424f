/*
 * Lists the group containers passed in the launching intent and returns the chosen group's id and
 * a push flag as the activity result. A row click goes from PickerAdapter to the presenter, which
 * calls back either showError or showContainer. showContainer opens a confirm dialog or a checkbox
 * bottom sheet depending on the container's checkbox state. Confirming either one ends in
 * finishWithGroup, which sets RESULT_OK and finishes; leaving any other way sets no result.
 */
package com.vk.superapp.browser.internal.ui.communitypicker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import browserres.BrowserIds
import browserres.LayoutIds
import browserres.StringRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.core.ui.ViewIds
import com.vk.core.ui.bottomsheet.BottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.ScreenUtils
import com.vk.superapp.api.dto.app.AppsGroupsContainer
import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.core.CoreDefaults
import com.vk.superapp.ext.BottomSheetExt
import com.vk.superapp.ui.toolbar.VkAuthToolbar
import icons.IconResources
import app.resids.ResourceIds
import app.resids.SakThemeRes
import sdk.ui.VkSdkActivity
import theme.ThemeColors

internal class VkCommunityPickerActivity : VkSdkActivity(), PickerView {

    /**
     * Built with this activity as its view, so presenter calls come straight back into
     * showContainer or showError.
     */
    private val presenter: GroupPickListener = PickerPresenter(this)

    override fun shouldUseEdgeToEdge(): Boolean {
        return true
    }

    /**
     * Returns true (light bars) only when the bridge reports a non-dark theme.
     */
    override fun getLightSystemBars(): Boolean? {
        val isDarkTheme = SuperappBridges.superappUi.run {
            this.isDarkTheme()
        }
        return !isDarkTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate and setContentView so the layout inflated below
        // uses it.
        setTheme(SuperappBridges.superappInternalUi.getSakTheme(SuperappBridges.superappUi))

        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.communityPickerActivity)

        val toolbar = findViewById<VkAuthToolbar>(BrowserIds.toolbar)
        val context = toolbar.context
        
        toolbar.navigationIcon = ThemeColors.tintedDrawable(context, IconResources.navigationIcon, ResourceIds.iconColor)
        toolbar.setNavigationContentDescription(getString(CoreDefaults.navigationDescription))
        toolbar.setNavigationOnClickListener { onNavigationClick(it) }

        // A missing extras bundle or a missing KEY_GROUPS entry both yield an empty list, so the
        // screen shows no rows instead of failing.
        val list = intent.extras
            ?.getParcelableArrayList<AppsGroupsContainer>(KEY_GROUPS)
            .orEmpty()

        val groupRecycler = findViewById<RecyclerView>(BrowserIds.recycler)
        groupRecycler.layoutManager = LinearLayoutManager(this)
        groupRecycler.adapter = PickerAdapter(list, presenter::pickGroup)
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    override fun showContainer(appsGroupsContainer: AppsGroupsContainer) {
        // HIDDEN offers no push choice, so a plain confirm dialog is used; every other state,
        // DISABLE included, goes to the checkbox sheet.
        when (appsGroupsContainer.checkboxState) {
            AppsGroupsContainer.CheckboxState.HIDDEN -> {
                showConfirmDialog(appsGroupsContainer)
            }
            else -> {
                showCheckboxSheet(appsGroupsContainer)
            }
        }
    }

    private fun showCheckboxSheet(container: AppsGroupsContainer) {
        val view = layoutInflater.inflate(LayoutIds.pickGroupSheet, null)
        val checkboxView = view.findViewById<CheckBox>(BrowserIds.checkbox)
        val checkboxState = container.checkboxState
        
        // DISABLE dims the label and locks the box unchecked, so confirming sends shouldSendPush
        // as false. AVAILABLE starts the box checked. Any other state keeps the checkbox as the
        // layout inflated it.
        if (checkboxState == AppsGroupsContainer.CheckboxState.DISABLE) {
            view.findViewById<TextView>(BrowserIds.label)?.alpha = 0.4f
            checkboxView.isChecked = false
            checkboxView.isEnabled = false
        } else if (checkboxState == AppsGroupsContainer.CheckboxState.AVAILABLE) {
            checkboxView.isChecked = true
        }

        view.findViewById<TextView>(BrowserIds.sheetTitle).text =
            getString(StringRes.groupTitle, container.group.name)

        val sheet = BottomSheetDialog(this, SakThemeRes.bottomSheetTheme)
        sheet.setContentView(view)
        view.findViewById<TextView>(BrowserIds.cancelButton)
            .setOnClickListener { sheet.dismiss() }
        // isChecked is read when confirm is clicked, so the user's last toggle decides the push
        // flag.
        view.findViewById<TextView>(BrowserIds.confirmButton).setOnClickListener {
            finishWithGroup(
                group = container.group,
                shouldSendPush = checkboxView.isChecked,
            )
            sheet.dismiss()
        }
        // Runs once the sheet is on screen and its view has a measured height. The peek height is
        // set to that full height and the state is set to expanded, so the whole content shows
        // without dragging. If no view with that id is found, nothing is adjusted.
        sheet.setOnShowListener {
            sheet.findViewById<View>(ViewIds.bottomSheet)?.let { bottomSheet ->
                sheet.behavior.peekHeight = bottomSheet.height
                sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // The width is capped only on wide screens. For example, if screenWidth returns
                // 1600 and MAX_WIDTH is 1440, the sheet becomes 1440 wide; at 1080 it keeps its
                // layout width. requestLayout then applies the new size.
                if (ScreenUtils.screenWidth() > MAX_WIDTH) {
                    bottomSheet.layoutParams.width = MAX_WIDTH
                }
                bottomSheet.parent.requestLayout()
            }
        }
        sheet.show()
    }

    private fun showConfirmDialog(container: AppsGroupsContainer) {
        BottomSheet.Builder(this)
            .apply { BottomSheetExt.applyDefaultStyle(this) }
            .setIcon(IconResources.dialogIcon, ResourceIds.iconColor)
            .setTitle(getString(StringRes.groupTitle, container.group.name))
            .setPositiveButton(getString(StringRes.confirm)) {
                // This dialog has no checkbox, so this path always reports shouldSendPush as
                // false.
                pickGroupWithoutPush(container)
            }
            .setNegativeButton(getString(StringRes.cancel)) {
                // Cancelling leaves the activity open with no result set, so the user can pick
                // another row.
                doNothing()
            }
            .setCancelable(true)
            .show()
    }

    /**
     * Returns the group id and push flag under KEY_PICKED_GROUP_ID and KEY_SHOULD_SEND_PUSH, so
     * whoever reads the result must use the same keys. finish comes after setResult so that this
     * result is the one delivered.
     */
    fun finishWithGroup(group: WebGroup, shouldSendPush: Boolean) {
        setResult(
            RESULT_OK,
            Intent().apply {
                putExtra(KEY_PICKED_GROUP_ID, group.id)
                putExtra(KEY_SHOULD_SEND_PUSH, shouldSendPush)
            }
        )
        finish()
    }

    override fun showError() {
        Toast.makeText(
            this,
            StringRes.pickError,
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun doNothing() {
        // ничего не делаем
    }

    private fun pickGroupWithoutPush(container: AppsGroupsContainer) {
        finishWithGroup(
            group = container.group,
            shouldSendPush = false,
        )
    }

    companion object {
        /**
         * Computed once with the companion and compared with ScreenUtils.screenWidth each time a
         * checkbox sheet is shown.
         */
        private val MAX_WIDTH = ScreenUtils.dp(480f)

        /**
         * KEY_GROUPS is read from the launching intent; the other two keys name the extras of the
         * result intent.
         */
        private const val KEY_GROUPS = "groups"
        private const val KEY_PICKED_GROUP_ID = "picked_group_id"
        private const val KEY_SHOULD_SEND_PUSH = "should_send_push"
    }

    private class PickerAdapter(
        private val items: List<AppsGroupsContainer>,
        private val clickListener: (AppsGroupsContainer) -> Unit
    ) : RecyclerView.Adapter<GroupViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.communityPickerItem, parent, false)
            return GroupViewHolder(view, clickListener)
        }

        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private class GroupViewHolder(
        itemView: View,
        onGroupContainerClickListener: (AppsGroupsContainer) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(BrowserIds.label)
        private val subtitleView: TextView = itemView.findViewById(BrowserIds.subtitle)
        /**
         * Each holder creates its own image controller and adds its view to the image container
         * once, in init, so rebinding only reloads the photo.
         */
        private val imageController = SuperappBridges.superappImage.imageLoader.create(itemView.context)
        private val imageOptions = VKImageController.ImageParams(isCircle = true)
        /**
         * Stays null until bind runs, so a click before then does nothing. bind replaces it when
         * the holder is reused, so a click always reports the row currently shown.
         */
        private var container: AppsGroupsContainer? = null

        init {
            itemView.setOnClickListener { onItemClick(onGroupContainerClickListener, it) }
            itemView.findViewById<FrameLayout>(BrowserIds.imageContainer)
                .addView(imageController.view)
        }

        private fun onItemClick(
            onGroupContainerClickListener: (AppsGroupsContainer) -> Unit,
            view: View
        ) {
            container?.let(onGroupContainerClickListener)
        }

        fun bind(item: AppsGroupsContainer) {
            container = item
            imageController.load(item.group.photo, imageOptions)
            nameView.text = item.group.name
            subtitleView.text = item.description
        }
    }
}
