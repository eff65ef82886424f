package contract

import androidx.activity.result.contract.ActivityResultContract

/** An activity-result contract whose output is null when the activity gives no result back. */
typealias ResultContract<I, O> = ActivityResultContract<I, O?>
