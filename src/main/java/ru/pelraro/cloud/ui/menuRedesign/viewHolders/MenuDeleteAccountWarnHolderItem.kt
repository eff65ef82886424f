/*
 * Renders a list row warning that the account is marked for deletion, with a button that cancels
 * the mark. Groupie binds the row through a view binding of menu_delete_account_warn_item, and
 * bind fills its ComposeView with a themed row of icon, message and button. The message comes from
 * getWarningText, which adds a pluralized remaining time when one is known. The button only calls
 * the callback passed in, so the caller does the actual unmarking.
 */
package ru.pelraro.cloud.ui.menuRedesign.viewHolders

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import com.xwray.groupie.viewbinding.BindableItem
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.MenuDeleteAccountWarnItemBinding
import ru.pelraro.cloud.resources.composereplacer.DrawableResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * deleteTime is the count fed to the time plurals; null leaves the time out of the message.
 */
class MenuDeleteAccountWarnHolderItem(
    private val deleteTime: Int?,
    private val onUnmarkAccountDeleteClicked: () -> Unit
) : BindableItem<MenuDeleteAccountWarnItemBinding>() {

    override fun bind(viewBinding: MenuDeleteAccountWarnItemBinding, position: Int) {
        viewBinding.composeView.apply {
            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the row detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Each bind replaces the earlier content, so a recycled view shows this item's
            // deleteTime and callback.
            setContent {
                CloudTheme {
                    // The test tags on the row, text and button let UI tests find each part of the
                    // warning.
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .testTag("DELETE_ACCOUNT_WARNING_TEST_TAG")
                    ) {
                        // The icon is decorative, with a null content description, and is tinted
                        // with the theme's warning colour.
                        Image(
                            painter = DrawableResources.painterResource(R.drawable.ic_delete),
                            null,
                            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                            colorFilter = ColorFilter.tint(LocalCloudColors.current.icon.warning)
                        )
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // context is the ComposeView's own, so the strings resolve with that
                            // view's configuration.
                            Text(
                                modifier = Modifier
                                    .padding(top = 16.dp)
                                    .testTag("DELETE_ACCOUNT_WARNING_TEXT_TEST_TAG"),
                                text = getWarningText(context, deleteTime),
                                color = LocalCloudColors.current.text.primary,
                                style = LocalCloudTextStyles.current.body
                            )
                            // The custom appearance uses the button container colour as background
                            // and primary text colour for content.
                            CloudMediumTextButton(
                                modifier = Modifier
                                    .padding(top = 12.dp, bottom = 16.dp)
                                    .testTag("DELETE_ACCOUNT_WARNING_BUTTON_TEST_TAG"),
                                text = context.getString(R.string.delete_account_revert_btn),
                                appearance = CloudButtonAppearance.custom(
                                    background = LocalCloudColors.current.button.container,
                                    content = LocalCloudColors.current.text.primary
                                ),
                                onClick = {
                                    onUnmarkAccountDeleteClicked()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun initializeViewBinding(view: View): MenuDeleteAccountWarnItemBinding {
        return MenuDeleteAccountWarnItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.menu_delete_account_warn_item
    }

    companion object {
        /**
         * Example: deleteTime 3 picks the time_plurals form for quantity 3 and formats 3 into it.
         * That text goes into delete_account_warn_time, and the result fills
         * delete_account_warn_message's argument.
         */
        fun getWarningText(context: Context, deleteTime: Int?) =
            if (deleteTime != null) {
                context.getString(
                    R.string.delete_account_warn_message,
                    context.getString(
                        R.string.delete_account_warn_time,
                        context.resources.getQuantityString(
                            R.plurals.time_plurals,
                            deleteTime,
                            deleteTime
                        )
                    )
                )
            } else {
                // With no time, the message template's argument is left blank, so one template
                // serves both cases.
                context.getString(
                    R.string.delete_account_warn_message,
                    ""
                )
            }
    }
}
