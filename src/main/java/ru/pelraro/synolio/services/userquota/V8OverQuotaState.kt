/*
 * Wraps a platform OverQuotaState as a V8 JavaScript object whose three fields are copied once at
 * construction.
 */
package ru.pelraro.synolio.services.userquota

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import kotlinx.coroutines.CoroutineScope

public abstract class V8OverQuotaState private constructor(
  runtime: V8,
  protected val scope: CoroutineScope,
): V8Object(runtime), OverQuotaState {
  public companion object {
    /**
     * There is only one concrete wrapper, so this always returns FromPlatform.
     */
    fun of(other: OverQuotaState, scope: CoroutineScope, runtime: V8) : V8OverQuotaState {
      return FromPlatform(other, scope, runtime)
    }
  }

  class FromPlatform(
    private val other: OverQuotaState,
    scope: CoroutineScope,
    runtime: V8,
  ): V8OverQuotaState(runtime, scope) {
    override val isOverQuota: Boolean
      get() = other.isOverQuota
    override val warningStartDateSec: String
      get() = other.warningStartDateSec
    override val blockStartDateSec: String
      get() = other.blockStartDateSec

    /**
     * The Kotlin getters read the wrapped object live, but these JavaScript values are snapshots
     * taken here and do not follow later changes.
     */
    init {
      add("isOverQuota", isOverQuota)
      add("warningStartDateSec", warningStartDateSec)
      add("blockStartDateSec", blockStartDateSec)
    }
  }
}
