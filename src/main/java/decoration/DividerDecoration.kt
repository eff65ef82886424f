package decoration

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The theme's list divider under each row of a vertical list. */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
