package ecosystem.verification

import android.os.SystemClock
import com.vk.auth.smartflow.api.data.VerificationMethodTypes
import java.util.concurrent.TimeUnit

/**
 * The expiry moment is fixed when the object is created, not when the server sent the response.
 */
class VerificationMethodInfo(

  /** Тип способа верификации. */
  val type: VerificationMethodTypes,

  /** Таймаут ожидания. */
  val timeout: Int,

  /** Приоритет способа верификации. */
  val priority: Int,

  /** Дополнительная информация для типа верификации. */
  val info: String,

  /** Может ли проверка инициировать fallback. */
  private val canFallback: Boolean,
) {

  /** Время истечения проверки. */
  private val expiresAt = SystemClock.elapsedRealtime()
    .plus(TimeUnit.SECONDS.toMillis(timeout.toLong()))

  /**
   * Возвращает признак того, что fallback разрешён и время ожидания истекло.
   */
  fun isFallbackExpired(): Boolean {
    // elapsedRealtime is monotonic, so changing the wall clock cannot move the expiry. For
    // example, with timeout = 30, this becomes true 30000 ms after construction.
    val canByTime = SystemClock.elapsedRealtime() >= expiresAt

    // Without canFallback this is always false, however much time has passed.
    return canFallback && canByTime
  }
}
