package listtype

import androidx.annotation.StringRes
import ru.pelraro.cloud.R

/**
 * Text of the trailing "another account" row that each kind of account list shows.
 */
object AccountListType {

    @StringRes
    val VKID: Int = R.string.anotherAccountButton
}
