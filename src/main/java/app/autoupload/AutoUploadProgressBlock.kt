/*
 * Shows an upload progress panel while the manager state is Uploading and shows nothing for any
 * other state. The view is inflated once through a view binding, and the update step pushes the
 * latest progress, error count and remaining-count text into it. The error flag is kept in view
 * tags. The root tag tells the root click listener whether to send LearnMoreIntent or
 * ClickViewIntent. The icon tag holds the flag from the last bind, so the icon's menu listener is
 * rebuilt only when the flag changes or after onReset has cleared the tags for reuse.
 */
package app.autoupload

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidViewBinding
import androidx.core.view.isVisible
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.GalleryProgressSyncBinding
import ru.pelraro.cloud.gallery.v3.GalleryV3ViewModel.ViewIntent as UiEvent
import ru.pelraro.cloud.ui.widget.ItemMenuBinder
import ru.pelraro.cloud.utils.BitmapUtils2
import ru.pelraro.cloud.utils.FileActions

@SuppressLint("SetTextI18n")
@Composable
internal fun AutoUploadProgressBlock(
    state: State<AutoUploadManager>,
    onEvent: (UiEvent) -> Unit = {},
) {
    // Any non-Uploading value emits no view, so the panel leaves the layout as soon as the state
    // moves on.
    when (val autoUploadManagerValue = state.value) {
        is AutoUploadManager.Uploading -> {
            val values = autoUploadManagerValue.values
            AndroidViewBinding(
                factory = { inflater, parent, attachToParent ->
                    GalleryProgressSyncBinding.inflate(inflater, parent, attachToParent).apply {
                        // Seeding icon.tag here makes the first update see a non-null old flag
                        // equal to the current one, so it keeps this listener instead of building
                        // a second one.
                        icon.tag = values.unlimitedUploadMaxSizeError
                        root.tag = values.unlimitedUploadMaxSizeError
                        icon.setOnClickListener(
                            createMenuClickListener(
                                unlimitedUploadMaxSizeError = values.unlimitedUploadMaxSizeError,
                                onCancelAll = { onEvent(UiEvent.CancelAllIntent) },
                                onLearnMore = { onEvent(UiEvent.LearnMoreIntent) },
                            )
                        )
                        // The tag is read when the click happens rather than taken from the
                        // captured values, so later updates that rewrite root.tag change the
                        // action; a missing or non-Boolean tag falls back to ClickViewIntent.
                        root.setOnClickListener {
                            val errorActive = root.tag as? Boolean
                            if (errorActive == null) {
                                onEvent(UiEvent.ClickViewIntent)
                            } else if (errorActive) {
                                onEvent(UiEvent.LearnMoreIntent)
                            } else {
                                onEvent(UiEvent.ClickViewIntent)
                            }
                        }
                        // The title's leading icon is set only at inflation, because update never
                        // changes it.
                        title.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapUtils2.getDrawableById(title.context, R.drawable.new_ico_restore_failed),
                            null,
                            null,
                            null,
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                onReset = { binding ->
                    binding.icon.setOnClickListener(null)
                    binding.root.setOnClickListener(null)
                    binding.icon.tag = null
                },
                update = { binding ->
                    binding.progress.setFirstProgress(values.progress)

                    binding.subtitle.text = "${values.progress}%"
                    binding.title.text = "${values.errors}.\u00A0"
                    binding.title.isVisible = values.errors > 0
                    if (values.isBatteryLow) {
                        // Low battery takes priority, and the remaining count is not shown while
                        // it holds.
                        binding.percent.setText(R.string.gallery_restore_low_battery_error)
                    } else {
                        // Remaining picks the plural form and also fills the placeholder, so 1 and
                        // 5 can read differently.
                        binding.percent.text = binding.percent.resources.getQuantityString(
                            R.plurals.gallery_restore_to_upload_many,
                            values.remaining,
                            values.remaining,
                        )
                    }
                    binding.root.tag = values.unlimitedUploadMaxSizeError

                    // Rebuild the menu only when the error flag changed since the last bind, or
                    // when the view was reset for reuse
                    val oldValue = binding.icon.tag as? Boolean
                    if (oldValue == null) {
                        // A null icon tag means onReset cleared both listeners, so the root
                        // listener is put back with the same tag-driven choice as the one built at
                        // inflation.
                        binding.root.setOnClickListener {
                            if (binding.root.tag as? Boolean == true) {
                                onEvent(UiEvent.LearnMoreIntent)
                            } else {
                                onEvent(UiEvent.ClickViewIntent)
                            }
                        }
                    }
                    if (oldValue == null || oldValue != values.unlimitedUploadMaxSizeError) {
                        binding.icon.setOnClickListener(
                            createMenuClickListener(
                                unlimitedUploadMaxSizeError = values.unlimitedUploadMaxSizeError,
                                onCancelAll = { onEvent(UiEvent.CancelAllIntent) },
                                onLearnMore = { onEvent(UiEvent.LearnMoreIntent) },
                            )
                        )
                    }
                    binding.icon.tag = values.unlimitedUploadMaxSizeError
                },
            )
        }
        else -> Unit
    }
}

/**
 * MenuBuilder is a restricted library API, hence the suppression; a fresh menu is built on each
 * click from the flag captured when the listener was created.
 */
@SuppressLint("RestrictedApi")
private fun createMenuClickListener(
    unlimitedUploadMaxSizeError: Boolean,
    onCancelAll: () -> Unit,
    onLearnMore: () -> Unit,
) = View.OnClickListener { view ->
    val menu = MenuBuilder(view.context)
    if (unlimitedUploadMaxSizeError) {
        FileActions.addMenuItems(
            menu,
            arrayOf(
                FileActions.MenuEntry(R.id.close, R.string.cancel),
                FileActions.MenuEntry(R.id.more_details, R.string.more_details),
            )
        )
    } else {
        FileActions.addMenuItems(
            menu,
            arrayOf(FileActions.MenuEntry(R.id.close, R.string.cancel)),
        )
    }
    ItemMenuBinder.show(view, menu) {
        // Any other selected id is ignored.
        when (it.toInt()) {
            R.id.close -> onCancelAll()
            R.id.more_details -> onLearnMore()
        }
    }
}
