/*
 * Adds the viewer menu to the host and opens the weblink dialog for the model when the share item
 * is chosen. That item is shown only when the model's canShare is true.
 */
package team.vk.cloud.r7office.presentation

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import r7res.Ids
import r7res.Menus
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog
import team.vk.cloud.r7office.domain.feature.R7OfficeModel

class WeblinkMenuProvider(
    private val activity: FragmentActivity,
    private val weblinkDialog: IR7OfficeWeblinkDialog,
    private val r7OfficeModel: R7OfficeModel,
) : MenuProvider {

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(Menus.viewerMenu, menu)
        menu.findItem(Ids.shareWeblink)?.isVisible = r7OfficeModel.canShare
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == Ids.shareWeblink) weblinkDialog.show(activity, r7OfficeModel)
        // Returns false even after the dialog is shown, so the selection is not reported as
        // handled.
        return false
    }
}
