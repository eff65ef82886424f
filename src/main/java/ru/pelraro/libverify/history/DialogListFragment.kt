/*
 * Lists the dialogs that have notification history, using a DialogListAdapter over the
 * verification API. A tap on a row opens DialogHistoryFragment for that dialog, and a long press
 * shows the base class confirmation dialog with an empty action. The clear menu action asks for
 * confirmation before clearing all history. The title and up button are set in onResume rather
 * than onCreateView, so they come back after DialogHistoryFragment, which sets its own title, is
 * popped from the back stack.
 */
package ru.pelraro.libverify.history

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import analytics.EventLogger
import dialogs.DialogBuilderHelper
import res.Ids
import res.Layouts
import res.Strings
import ru.pelraro.libverify.adapters.DialogListAdapter
import ru.pelraro.libverify.api.VerificationApi
import ru.pelraro.libverify.api.VerificationApiProvider
import ru.pelraro.libverify.events.AppEvent
import ru.pelraro.libverify.events.AppEventType
import ru.pelraro.libverify.notifications.SettingsActivity

/**
 * Displays the list of dialogs that have notification history.
 */
class DialogListFragment : BaseListFragment() {

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId == Ids.clearAction) {
            createClearAllDialog(requireActivity()).show()
            return true
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, group, bundle)
        val layout = inflater.inflate(Layouts.listFragment, group, false)

        val view: ListView = layout.findViewById(Ids.list)
        view.setOnItemClickListener { parent, _, position, _ ->
            openDialogHistory(this, parent, position)
        }
        val dialogList = VerificationApiProvider.get(requireContext())
        val adapter = DialogListAdapter(requireContext(), dialogList, Layouts.dialogListItem)
        view.setOnItemLongClickListener { parent, _, position, _ ->
            onDialogLongClick(this, parent, position)
        }

        bindList(view, adapter)
        // Logged with a null name, unlike the per-dialog history screen, which passes its dialog
        // name.
        EventLogger.log(requireContext(), AppEvent.create(AppEventType.UI_NOTIFICATION_HISTORY_OPENED, null))
        return layout
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(getString(Strings.dialogListTitle))

        (requireActivity() as? AppCompatActivity)?.let {
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    companion object {
        private fun openDialogHistory(fragment: DialogListFragment, parent: AdapterView<*>, position: Int) {
            val info = parent.getItemAtPosition(position) as VerificationApi.DialogItem
            val activity = fragment.activity
            val dialogId = info.id
            val dialogName = info.name
            // Outside SettingsActivity a tap does nothing.
            if (activity is SettingsActivity) {
                val historyFragment = DialogHistoryFragment()
                val params = Bundle()
                // These keys must match those read in DialogHistoryFragment.setArguments; a
                // missing name makes its onCreateView throw.
                params.putLong("dialog_id", dialogId)
                params.putString("dialog_name", dialogName)
                historyFragment.arguments = params
                activity.supportFragmentManager.beginTransaction()
                    .replace(Ids.container, historyFragment)
                    .addToBackStack("history_$dialogName")
                    .commit()
            }
        }

        private fun onDialogLongClick(fragment: DialogListFragment, parent: AdapterView<*>, position: Int): Boolean {
            val info = parent.getItemAtPosition(position) as VerificationApi.DialogItem
            // Passing NoOpAction means confirming here triggers no follow-up action from this
            // fragment.
            BaseListFragment.buildConfirmDialog(fragment.requireContext(), info.name, NoOpAction).show()
            return true
        }

        private fun createClearAllDialog(activity: FragmentActivity): AlertDialog {
            return DialogBuilderHelper.create(activity, AlertDialog.Builder(activity)
                .setTitle(activity.getString(Strings.clearAllTitle))
                .setNegativeButton(activity.getString(Strings.cancel), null)
                .setPositiveButton(activity.getString(Strings.confirm)) { _, _ ->
                    VerificationApiProvider.get(activity).clearAll()
                })
        }
    }
}
