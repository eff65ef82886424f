/*
 * Expandable panel of search filters: three checkboxes plus folder, date range, category and tag
 * rows, each showing its selection or a not-selected label, with a clear button. Each selection
 * setter stores the value, calls onFiltersChanged and refreshes its own row's text, checked state,
 * clear button and accessibility description. filtersConfig reads the checkboxes and selections
 * into one FiltersConfig, and setConfig writes one back. Instance state nests the parent's state
 * in a Bundle with the four selections and restores them before refreshing every row.
 */
package ru.pelraro.ui.advancedfiltersview

import DatePickerResources.IdRes
import DatePickerResources.LabelResources
import DatePickerResources.LayoutRes
import accessibility.LabelAccessibility
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import java.util.Date
import ru.pelraro.ui.view.CheckableLinearLayout

class AdvancedFiltersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExpandableViewGroup(context, attrs, defStyleAttr) {

    /**
     * Runs before the property initializers below, since Kotlin runs initializers and init blocks
     * in declaration order; the findViewById calls need the inflated layout to find their views.
     */
    init {
        inflate(context, LayoutRes.advanced_filters_view, this)
    }

    private val unreadCheckBox: CheckBox = findViewById(IdRes.unread_checkbox)
    private val flaggedCheckBox: CheckBox = findViewById(IdRes.flagged_checkbox)
    private val attachmentsCheckBox: CheckBox = findViewById(IdRes.attachments_checkbox)
    private val attachmentsSearchRow: View = findViewById(IdRes.attachments_search_row)
    private val folderText: TextView = findViewById(IdRes.folder_text)
    private val folderRow: CheckableLinearLayout = findViewById(IdRes.folder_row)
    private val folderClearButton: View = findViewById(IdRes.folder_clear_button)
    private val datesText: TextView = findViewById(IdRes.dates_text)
    private val datesRow: CheckableLinearLayout = findViewById(IdRes.dates_row)
    private val datesClearButton: View = findViewById(IdRes.dates_clear_button)
    private val categoryText: TextView = findViewById(IdRes.category_text)
    private val categoryRow: CheckableLinearLayout = findViewById(IdRes.category_row)
    private val categoryClearButton: View = findViewById(IdRes.category_clear_button)
    private val categoryIcon: View = findViewById(IdRes.category_icon)
    private val tagTitle: TextView = findViewById(IdRes.tag_title)
    private val tagText: TextView = findViewById(IdRes.tag_text)
    private val tagRow: CheckableLinearLayout = findViewById(IdRes.tag_row)
    private val tagClearButton: View = findViewById(IdRes.tag_clear_button)
    private val tagIcon: View = findViewById(IdRes.tag_icon)
    private val tagSubtitle: TextView = findViewById(IdRes.tag_subtitle)
    /**
     * Accessibility helper: gives each selectable row its description, state text and focus
     * events.
     */
    private val checkableGroup = LabelAccessibility()

    /**
     * False only while setConfig or onRestoreInstanceState is applying values, true otherwise.
     */
    private var isRestoringState = true
    /**
     * Starts as the config with every checkbox off and no selection.
     */
    var prevFilterConfig = FiltersConfig(
        isWithAttachments = false,
        isFlagged = false,
        isUnread = false,
        folder = null,
        datesRange = null,
        category = null,
        tag = null
    )

    private var transactionsFeatureSupported = false
    private var labelsFeatureSupported = false

    /**
     * Each of the four selection setters stores the value, calls onFiltersChanged, then refreshes
     * its row; assigning null returns the row to the not-selected label and hides the clear
     * button.
     */
    var selectedFolder: FolderData? = null
        set(selectedFolder) {
            field = selectedFolder
            onFiltersChanged()
            updateFolderText()
        }
    var selectedDatesRange: DatesRange? = null
        set(selectedDatesRange) {
            field = selectedDatesRange
            onFiltersChanged()
            updateDatesText()
        }
    var selectedCategory: TransactionData? = null
        set(selectedAlias) {
            field = selectedAlias
            onFiltersChanged()
            updateCategoryText()
        }
    var selectedTag: TagData? = null
        set(selectedTag) {
            field = selectedTag
            onFiltersChanged()
            updateTagText()
        }

    /**
     * Built fresh on each read from the checkbox states and the four selections.
     */
    val filtersConfig: FiltersConfig
        get() = FiltersConfig(isWithAttachments = attachmentsCheckBox.isChecked, isFlagged = flaggedCheckBox.isChecked, isUnread = unreadCheckBox.isChecked, folder = selectedFolder, datesRange = selectedDatesRange, category = selectedCategory, tag = selectedTag)

    /**
     * Runs after the view lookups above; row clicks go to empty handlers, so only the clear
     * buttons change a selection.
     */
    init {
        unreadCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> handleCheckChanged(buttonView, isChecked) }
        flaggedCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> handleCheckChanged(buttonView, isChecked) }
        attachmentsCheckBox.setOnCheckedChangeListener { buttonView, isChecked -> handleCheckChanged(buttonView, isChecked) }
        folderRow.setOnClickListener { ignoreFolderClick() }
        folderClearButton.setOnClickListener { clearSelectedFolder() }
        datesRow.setOnClickListener { ignoreDatesClick() }
        datesClearButton.setOnClickListener { clearSelectedDatesRange() }
        categoryRow.setOnClickListener { ignoreCategoryClick() }
        categoryClearButton.setOnClickListener { clearSelectedCategory() }
        tagRow.setOnClickListener { ignoreTagClick() }
        tagClearButton.setOnClickListener { clearSelectedTag() }
        checkableGroup.describeDate(datesRow)
        checkableGroup.describeFolder(folderRow)
        checkableGroup.describeCategory(categoryRow)
        checkableGroup.describeTag(tagRow)
    }

    private fun handleCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        onFiltersChanged()
    }

    // Clicks on the rows themselves do nothing; only the clear buttons act.
    private fun ignoreFolderClick() {
    }

    /**
     * The setter first refreshes the row and hides its clear button; the focus event is then sent
     * for the row.
     */
    private fun clearSelectedFolder() {
        selectedFolder = null
        checkableGroup.sendFocusEvent(folderRow)
    }

    private fun ignoreDatesClick() {
    }

    private fun clearSelectedDatesRange() {
        selectedDatesRange = null
        checkableGroup.sendFocusEvent(datesRow)
    }

    private fun ignoreCategoryClick() {
    }

    private fun clearSelectedCategory() {
        selectedCategory = null
        checkableGroup.sendFocusEvent(categoryRow)
    }

    private fun ignoreTagClick() {
    }

    private fun clearSelectedTag() {
        selectedTag = null
        checkableGroup.sendFocusEvent(tagRow)
    }

    /**
     * Empty body; every selection setter and checkbox change calls it.
     */
    private fun onFiltersChanged() {}

    /**
     * -1 is the default passed to getLong, so a missing key maps to null; e.g. an absent
     * extra_begin_date gives -1 and then null, while a stored 0 stays 0.
     */
    private fun nullIfUnset(value: Long): Long? {
        return if (value != -1L) value else null
    }

    /**
     * The formatter returns null only for a null range, which then shows the not-selected label.
     * INVISIBLE keeps the clear button's space in the row.
     */
    private fun updateDatesText() {
        val dates = AdvancedFiltersFormatter.formatDatesRange(context, selectedDatesRange)
        val hasDates = selectedDatesRange != null
        val datesString = dates ?: context.getString(LabelResources.filter_not_selected)

        datesText.text = datesString
        datesRow.isChecked = hasDates
        datesClearButton.visibility = if (hasDates) View.VISIBLE else View.INVISIBLE
        checkableGroup.setStateDescription(datesRow, datesString)
    }

    /**
     * The checked state follows whether a folder is set, not its name: FolderData(5, null) shows
     * the not-selected label, yet the row is checked and the clear button visible.
     */
    private fun updateFolderText() {
        val checkedFolder = selectedFolder
        val title = checkedFolder?.name ?: context.getString(LabelResources.filter_not_selected)

        folderText.text = title
        folderClearButton.visibility = if (checkedFolder == null) View.INVISIBLE else View.VISIBLE
        folderRow.isChecked = checkedFolder != null
        checkableGroup.setStateDescription(folderRow, title)
    }

    /**
     * Same pattern as the folder row, keyed on whether a tag is set.
     */
    private fun updateTagText() {
        val checkedTag = selectedTag
        val title = checkedTag?.name ?: context.getString(LabelResources.filter_not_selected)

        tagText.text = title
        tagClearButton.visibility = if (checkedTag == null) View.INVISIBLE else View.VISIBLE
        tagRow.isChecked = checkedTag != null
        checkableGroup.setStateDescription(tagRow, title)
    }

    private fun updateCategoryText() {
        val checkedCategory = selectedCategory
        val title = checkedCategory?.name ?: context.getString(LabelResources.filter_not_selected)

        categoryText.text = title
        categoryClearButton.visibility = if (checkedCategory == null) View.INVISIBLE else View.VISIBLE
        categoryRow.isChecked = checkedCategory != null
        checkableGroup.setStateDescription(categoryRow, title)
    }

    /**
     * Only a Bundle is unpacked; any other state goes to the parent unchanged. A selection is
     * assigned only when its keys are present, so a missing one keeps the current value.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        var finalState: Parcelable? = state
        if (state is Bundle) {
            isRestoringState = false
            // Both timestamps are needed; a Bundle with only a begin date restores no range.
            val beginDate = nullIfUnset(state.getLong("extra_begin_date", -1L))?.let { Date(it) }
            val endDate = nullIfUnset(state.getLong("extra_end_date", -1L))?.let { Date(it) }
            if (beginDate != null && endDate != null) {
                selectedDatesRange = DatesRange(beginDate, endDate)
            }
            val selectedFolderTitle = state.getString("extra_selected_folder_name", null)
            val selectedFolderId = nullIfUnset(state.getLong("extra_selected_folder_id", -1L))

            // getString with a default also returns the default for a stored null, so a folder
            // saved with a null name is not restored.
            if (selectedFolderId != null && selectedFolderTitle != null) {
                selectedFolder = FolderData(selectedFolderId, selectedFolderTitle)
            }

            val selectedCategoryId = state.getString("extra_selected_category_id", null)
            val selectedCategoryName = state.getString("extra_selected_category_name", null)
            if (selectedCategoryId != null && selectedCategoryName != null) {
                selectedCategory = TransactionData(selectedCategoryId, selectedCategoryName)
            }

            val selectedTagName = state.getString("extra_selected_tag_name", null)
            // The tag name alone decides restoration; the category id may stay null, and a custom
            // id of -1 becomes null, matching how onSaveInstanceState writes it.
            if (selectedTagName != null) {
                val selectedTagCategoryId = state.getString("extra_selected_tag_category_id", null)
                val selectedTagCustomId = state.getInt("extra_selected_tag_custom_id", -1)
                selectedTag = TagData(selectedTagCategoryId, if (selectedTagCustomId != -1) selectedTagCustomId else null, selectedTagName)
            }

            finalState = state.getParcelable("extra_super_state")

            isRestoringState = true
        }
        // Runs whether or not the state was a Bundle, so every row matches its current selection
        // before the parent restores.
        updateFolderText()
        updateDatesText()
        updateCategoryText()
        updateTagText()
        super.onRestoreInstanceState(finalState)
    }

    /**
     * Keys are written only for non-null selections; onRestoreInstanceState treats an absent key
     * as no selection. The parent's state is nested under extra_super_state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = Bundle()
        state.putParcelable("extra_super_state", superState)

        selectedDatesRange?.let { it ->
            state.putLong("extra_begin_date", it.beginDate.time)
            state.putLong("extra_end_date", it.endDate.time)
        }
        selectedFolder?.let { it ->
            state.putLong("extra_selected_folder_id", it.id)
            state.putString("extra_selected_folder_name", it.name)
        }
        selectedCategory?.let { it ->
            state.putString("extra_selected_category_id", it.id)
            state.putString("extra_selected_category_name", it.name)
        }
        selectedTag?.let { it ->
            state.putString("extra_selected_tag_category_id", it.categoryId)
            // A null custom id is written as -1, which restore turns back into null; an id that is
            // really -1 also reads back as null.
            state.putInt("extra_selected_tag_custom_id", it.customTagId ?: -1)
            state.putString("extra_selected_tag_name", it.name)
        }
        return state
    }

    fun setAdvancedFiltersListener(listener: AdvancedFiltersListener) {}

    /**
     * GONE removes the row from layout, unlike the INVISIBLE used for clear buttons.
     */
    fun setAttachmentsSearchSupported(isSupported: Boolean) {
        attachmentsSearchRow.visibility = if (isSupported) View.VISIBLE else View.GONE
    }

    /**
     * Each checkbox fires its listener only when its checked state changes; the four selections
     * then go through their setters, so every row refreshes.
     */
    fun setConfig(config: FiltersConfig) {
        this.isRestoringState = false
        unreadCheckBox.isChecked = config.isUnread
        flaggedCheckBox.isChecked = config.isFlagged
        attachmentsCheckBox.isChecked = config.isWithAttachments
        selectedCategory = config.category
        selectedTag = config.tag
        selectedDatesRange = config.datesRange
        selectedFolder = config.folder
        isRestoringState = true
    }

    fun setLabelsFeatureSupported(isSupported: Boolean) {
        labelsFeatureSupported = isSupported
    }

    fun setTransactionsFeatureSupported(isSupported: Boolean) {
        transactionsFeatureSupported = isSupported
    }

    interface AdvancedFiltersListener {
    }

    /**
     * The name may be null; such a folder shows the not-selected label and is not restored from
     * saved state.
     */
    data class FolderData(val id: Long, val name: String?) {
    }

    /**
     * Data-class equality compares both Dates to the millisecond, which decides whether the
     * formatter shows one date or a range.
     */
    data class DatesRange(val beginDate: Date, val endDate: Date) {
    }

    data class TransactionData(val id: String, val name: String) {
    }

    data class TagData(val categoryId: String?, val customTagId: Int?, val name: String) {
    }

    data class FiltersConfig(
        val isWithAttachments: Boolean,
        val isFlagged: Boolean,
        val isUnread: Boolean,
        val folder: FolderData?,
        val datesRange: DatesRange?,
        val category: TransactionData?,
        val tag: TagData?
    ) {
    }

    companion object {
    }
}
