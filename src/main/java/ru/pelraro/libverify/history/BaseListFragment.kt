/*
 * Base fragment for a list screen: it keeps the list's scroll position across saved state and
 * shows the delete menu action only while the adapter has items. A saved position goes from
 * onSaveInstanceState to onCreate, then to the adapter in bindList, and the data observer applies
 * it once the adapter's count reaches it. onResume registers the observer and starts the adapter,
 * and onPause undoes both, so data-driven menu refreshes happen only while resumed. Subclasses
 * call bindList with their list and adapter, handle menu clicks, and may use buildConfirmDialog to
 * reset verification for a package before running a callback.
 */
package ru.pelraro.libverify.history

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.database.DataSetObserver
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import dialogs.DialogUtils
import res.Ids
import res.Menus
import res.Strings
import ru.pelraro.libverify.adapter.AddToUserAlbumEffect
import ru.pelraro.libverify.api.VerificationApiProvider

abstract class BaseListFragment : Fragment() {
    private var adapter: AddToUserAlbumEffect? = null
    private var listView: ListView? = null
    private var listPosition = 0

    /**
     * Runs on every adapter change: it rebuilds the menu and then handles the pending scroll
     * position.
     */
    private val dataObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            refreshMenuProvider()
            val a = adapter
            val l = listView
            // Restores the saved scroll position once enough items are loaded
            if (a != null && l != null) {
                // A saved position of 15 waits until count is at least 15, then selects row 15 and
                // clears to 0 so later updates do not jump back.
                if (listPosition != 0 && a.count >= listPosition) {
                    l.setSelection(listPosition)
                    listPosition = 0
                } else if (listPosition == 0 && a.isEmpty) {
                    listPosition = l.firstVisiblePosition
                }
            }
        }
    }

    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(Menus.listMenu, menu)
            val deleteItem = menu.findItem(Ids.deleteAction)
            // A missing adapter counts as zero items, which hides and disables the delete action.
            val hasItems = (adapter?.count() ?: 0) != 0
            deleteItem.isEnabled = hasItems
            deleteItem.isVisible = hasItems
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return this@BaseListFragment.onMenuItemSelected(menuItem)
        }
    }

    // Re-adds the menu provider so the menu is rebuilt for the current item count
    private fun refreshMenuProvider() {
        // Removing first keeps the provider from being registered twice; tying it to
        // viewLifecycleOwner drops it when the view is destroyed.
        requireActivity().removeMenuProvider(menuProvider)
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    /**
     * Call after onCreate so a restored position is passed to the adapter before the list shows
     * it.
     */
    fun bindList(listView: ListView, adapter: AddToUserAlbumEffect) {
        adapter.setInitialPosition(listPosition)
        this.adapter = adapter
        listView.adapter = adapter
        this.listView = listView
    }

    /**
     * Final, so the restore of the saved position cannot be skipped by a subclass.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            listPosition = savedInstanceState.getInt(LIST_POSITION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Same remove-then-add as refreshMenuProvider, so the menu exists before any data change.
        requireActivity().removeMenuProvider(menuProvider)
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onDestroy() {
        super.onDestroy()
        if (listView != null) {
            // Detaches the adapter from the list view when the fragment is destroyed.
            listView?.adapter = null
        }
    }

    abstract fun onMenuItemSelected(menuItem: MenuItem): Boolean

    final override fun onPause() {
        super.onPause()
        // Unregistering before stop means changes while paused neither refresh the menu nor
        // consume the pending position.
        adapter?.unregisterDataSetObserver(dataObserver)
        adapter?.stop()
    }

    /**
     * Not final; an override must call super, or the observer is never registered and the adapter
     * never started.
     */
    override fun onResume() {
        super.onResume()
        adapter?.registerDataSetObserver(dataObserver)
        adapter?.start()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // With no list bound, nothing is written, so the next onCreate keeps position 0.
        if (listView != null) {
            listPosition = listView!!.firstVisiblePosition
            outState.putInt(LIST_POSITION, listPosition)
        }
    }

    companion object {
        private const val LIST_POSITION: String = "list_position"

        @JvmStatic
        protected fun buildConfirmDialog(context: Context, packageName: String, callback: () -> Unit): AlertDialog {
            return DialogUtils.create(
                context,
                AlertDialog.Builder(context)
                    .setTitle(context.getString(Strings.confirmTitle, packageName))
                    .setNegativeButton(context.getString(Strings.cancel), null)
                    .setPositiveButton(context.getString(Strings.confirm)) { dialog, which ->
                        onConfirmDialogPositive(context, packageName, callback, dialog, which)
                    }
            )
        }

        private fun onConfirmDialogPositive(
            context: Context?,
            packageName: String,
            callback: () -> Unit,
            dialog: DialogInterface,
            which: Int
        ) {
            // Resets verification state for the package, then runs the caller's callback.
            VerificationApiProvider.getInstance(context).reset(packageName, null)
            callback()
        }
    }
}
