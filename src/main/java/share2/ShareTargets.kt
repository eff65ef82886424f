/*
 * Adds one menu item for each queried share target, with a separator before and after the group,
 * but only when M_2.c is true, TextRange.h(selection) is false and the text is non-empty. Each
 * item is labelled by the package manager, and its action passes the text, editable flag and
 * TextRange.b(selection) to the provider's invoker, then closes the item session.
 */
package share2

import android.content.Context
import android.content.pm.ResolveInfo
import androidx.compose.foundation.M_2
import androidx.compose.ui.text.TextRange
import applicationScope.MenuBuilder
import applicationScope.addItem
import remoteParamsProvider.ItemIndex
import remoteParamsProvider.ItemSession

fun MenuBuilder.addShareTargets(
    context: Context,
    editable: Boolean,
    text: CharSequence,
    selection: Long
) {
    if (M_2.c && !TextRange.h(selection) && text.isNotEmpty()) {
        val packageManager = context.packageManager
        // An empty list adds nothing, not even the separators.
        val shareTargetList = ShareTargetsSource.provider.queryTargets(context)

        if (shareTargetList.isNotEmpty()) {
            addSeparator()
            // ItemIndex follows the order of the list returned by queryTargets, so item i always
            // invokes target i.
            for (i in shareTargetList.indices) {
                val shareTarget = shareTargetList[i]
                addItem(
                    itemIndex = ItemIndex(value = i),
                    text = shareTarget.loadLabel(packageManager).toString()
                ) { session ->
                    shareTarget.invokeShareTarget(
                        context, editable, text, selection, session
                    )
                }
            }
            addSeparator()
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
private inline fun ResolveInfo.invokeShareTarget(
    context: Context,
    editable: Boolean,
    text: CharSequence,
    selection: Long,
    session: ItemSession
) {
    ShareTargetsSource.provider.invoker().invoke(context, this, editable, text, TextRange.b(selection))
    session.close()
}
