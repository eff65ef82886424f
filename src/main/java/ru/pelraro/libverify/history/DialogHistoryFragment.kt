/*
 * Shows the notification history of one dialog, identified by the id and name passed in its
 * arguments bundle. setArguments stores those values, and onCreateView refuses to build without
 * them. With them, onCreateView wires a HistoryAdapter for that id to the list, sets the activity
 * title to the name and logs an opening event. A long press on an entry offers to delete it
 * through the verification API, and the clear menu action goes through the base class confirmation
 * dialog.
 */
package ru.pelraro.libverify.history

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import analytics.EventLogger
import dialogs.DialogBuilderHelper
import res.Ids
import res.Layouts
import res.Strings
import ru.pelraro.libverify.adapters.HistoryAdapter
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.api.VerificationApiProvider
import ru.pelraro.libverify.events.AppEvent
import ru.pelraro.libverify.events.AppEventType

class DialogHistoryFragment : BaseListFragment() {
    private var dialogId: Long? = null
    private var dialogName: String? = null

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == Ids.clearAction) {
            dialogName?.let {
                buildConfirmDialog(requireActivity(), it) {
                    requireActivity().supportFragmentManager.i1()
                }.show()
            }
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        val layout = inflater.inflate(Layouts.listFragment, group, false)

        // Fails fast when the arguments lacked a name or the bundle was null.
        val dialogName: String = dialogName ?: throw IllegalStateException()
        val dialogId = dialogId ?: throw IllegalStateException()

        val view: ListView = layout.findViewById(Ids.list)
        val adapter = HistoryAdapter(requireContext(), VerificationApiProvider.get(requireContext()), dialogId, Layouts.historyListItem)
        view.setOnItemLongClickListener { parent, _, position, _ ->
            onHistoryItemLongClick(this, dialogName, parent, position)
        }

        bindList(view, adapter)
        requireActivity().setTitle(dialogName)
        (requireActivity() as? AppCompatActivity)?.let {
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        EventLogger.log(requireContext(), AppEvent.create(AppEventType.UI_NOTIFICATION_HISTORY_OPENED, dialogName))

        return layout
    }

    /**
     * Each field is taken only while still null, so a later call cannot replace the dialog already
     * shown. With a null bundle both stay null and onCreateView throws. getLong yields 0 when the
     * key is absent, so a missing id is not caught.
     */
    override fun setArguments(bundle: Bundle?) {
        super.setArguments(bundle)
        if (dialogId == null) {
            dialogId = bundle?.getLong("dialog_id")
        }
        if (dialogName == null) {
            dialogName = bundle?.getString("dialog_name")
        }
    }

    companion object {
        private fun onHistoryItemLongClick(fragment: DialogHistoryFragment, dialogName: String, parent: AdapterView<*>, position: Int): Boolean {
            // The cast assumes the adapter yields HistoryItem entries; any other type throws
            // ClassCastException.
            val id = (parent.getItemAtPosition(position) as VerificationApi.HistoryItem).id
            createDeleteDialog(fragment.requireContext(), dialogName, id) {
                // childCount counts the list's current child views, checked when the delete is
                // confirmed, so one means a single row was on screen.
                if (parent.childCount == 1) fragment.requireActivity().supportFragmentManager.i1()
            }.show()
            return true
        }

        private fun createDeleteDialog(context: Context, name: String, id: Long, onDeleted: () -> Unit): AlertDialog {
            return DialogBuilderHelper.create(context, AlertDialog.Builder(context)
                .setTitle(context.getString(Strings.removeItemTitle, name))
                .setNegativeButton(context.getString(Strings.cancel), null)
                .setPositiveButton(context.getString(Strings.confirm)) { _, _ ->
                    VerificationApiProvider.get(context).removeDialog(name, null, id)
                    onDeleted()
                })
        }
    }
}
