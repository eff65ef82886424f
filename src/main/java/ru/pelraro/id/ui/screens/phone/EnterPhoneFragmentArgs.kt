/*
 * Holds an optional phone string as navigation arguments and moves it to and from a Bundle under
 * the "phone" key. Equality and hashing depend on phone alone.
 */
package ru.pelraro.id.ui.screens.phone

import android.os.Bundle
import androidx.navigation.NavArgs

class EnterPhoneFragmentArgs(
  val phone: String? = null
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("phone", this.phone)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EnterPhoneFragmentArgs) return false

    if (phone != other.phone) return false

    return true
  }

  override fun hashCode(): Int {
    // A null phone hashes to 0.
    var result = phone?.hashCode() ?: 0
    return result
  }

  override fun toString(): String {
    return "EnterPhoneFragmentArgs(phone=$phone)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EnterPhoneFragmentArgs {
      bundle.classLoader = EnterPhoneFragmentArgs::class.java.classLoader
      val __phone : String?
      if (bundle.containsKey("phone")) {
        __phone = bundle.getString("phone")
      } else {
        __phone = null
      }
      return EnterPhoneFragmentArgs(
          __phone
      )
    }
  }
}
