/*
 * Shows the duplicates info block only when the state is InfoBlockShow. A FrameLayout hosts the
 * native view the provider builds from the state's config and params. Both the initial factory and
 * each later update rebuild that view and swap it in as the container's single child.
 */
package team.vk.cloud.duplicates.impl.internal.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentActivity
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded

/**
 * Composable для отображения EvsaNix блока информации о дубликатах.
 *
 * Создает нативную EvsaNix view через [DuplicatesEvsaNixViewProvider] и встраивает её
 * в Compose UI через AndroidView.
 *
 * @param modifier Модификатор Compose для настройки layout
 * @param infoBlockState Состояние блока информации (InfoBlockShow/InfoBlockNone)
 * @param duplicatesEvsaNixViewProvider Provider для создания EvsaNix view
 */
@Composable
@Suppress("FragmentActivity")
fun DuplicatesEvsaNixContainer(
    modifier: Modifier = Modifier,
    infoBlockState: DuplicatesLoaded.InfoBlockState = DuplicatesLoaded.InfoBlockState.InfoBlockNone,
    duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider
) {
    // Any other state, including the InfoBlockNone default, composes no AndroidView, so a block
    // shown earlier is removed.
    if (infoBlockState is DuplicatesLoaded.InfoBlockState.InfoBlockShow) {
        AndroidView(
            factory = { context: Context ->
                FrameLayout(context).apply {
                    // Full width and content height, so the container takes the native view's
                    // measured height.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The hosting context must itself be a FragmentActivity; any other context,
                    // such as a wrapper, makes this cast throw.
                    val activity = context as FragmentActivity
                    infoBlockState.let { state ->
                        duplicatesEvsaNixViewProvider.createView(
                            activity = activity,
                            config = state.config,
                            params = state.params
                        )?.let { evsaNixView ->
                            removeAllViews()
                            // Clearing first keeps at most one child. A null from the provider
                            // skips this step and leaves the container empty.
                            addView(evsaNixView, 0)
                        }
                    }
                }
            },
            modifier = modifier,
            update = { frameLayout ->
                val activity = frameLayout.context as FragmentActivity
                duplicatesEvsaNixViewProvider.createView(
                    activity = activity,
                    config = infoBlockState.config,
                    params = infoBlockState.params
                )?.let { evsaNixView ->
                    frameLayout.removeAllViews()
                    // Runs after the factory and again when the state changes, replacing the old
                    // view with a fresh one. A null result keeps the previous child.
                    frameLayout.addView(evsaNixView, 0)
                }
            }
        )
    }
}
