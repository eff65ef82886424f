/*
 * Wraps a platform QuotaUsage as a V8 object, copying its total and converting each usage detail
 * into a V8UsageDetail inside a JavaScript array.
 */
package ru.pelraro.synolio.services.userquota

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

public abstract class V8QuotaUsage private constructor(
  runtime: V8,
  protected val scope: CoroutineScope,
): V8Object(runtime), QuotaUsage {
  public companion object {
    fun of(other: QuotaUsage, scope: CoroutineScope, runtime: V8) : V8QuotaUsage {
      return FromPlatform(other, scope, runtime)
    }
  }

  class FromPlatform(
    private val other: QuotaUsage,
    scope: CoroutineScope,
    runtime: V8,
  ): V8QuotaUsage(runtime, scope) {
    override val totalBytes: String
      get() = other.totalBytes
    override val detailed: Array<UsageDetail>?
      get() = other.detailed

    init {
      add("totalBytes", totalBytes)
      // The let block ends with forEach, which yields Unit, so the elvis branch runs only when
      // detailed is null and gives JavaScript an explicit null; an empty array still becomes an
      // empty V8Array.
      detailed?.map {
        V8UsageDetail.of(it, scope, runtime)
      }?.let {
        val array = V8Array(runtime)
        it.forEach { item -> array.push(item) }
        add("detailed", array)
        // The local handles are released once the values are stored in this object
        array.close()
        it.forEach { item -> item.close() }
      } ?: addNull("detailed")
    }
  }
}
