package team.vk.cloud.ai.image.generation.impl.domain

import app.aiimage.AiImageGenerationLockerParams
import app.aiimage.AiImageGenerationPromoConfig
import app.count.Count
import app.count.CountSet
import app.count.CountUpdate
import app.count.Helper
import app.count.HelperSet
import app.count.HelperUpdate
import app.count.UpdateHelperRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import team.vk.cloud.ai.image.generation.api.data.model.AiImageGenerationConfig
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository
import testsupport.stub

/** Job 22: the daily generation limit, counted in the user's mail helper, renews 24 hours after the helper's time. */
class AiGenerationLockerInteractorTest {
    private val now = 1_700_000_000L
    private val promo = AiImageGenerationPromoConfig()
    private val config = AiImageGenerationConfig(lockParams = AiImageGenerationLockerParams(freemiumUsageCount = 3, paymiumUsageCount = 20),
        helperIndex = 582, galleryInfoblockConfig = promo, ctaInfoblockConfig = promo, albumsInfoblockConfig = promo, splashConfig = promo)
    private val clock = object : TimeRepository { override val currentTimeInSeconds = now; override val timeOffsetInSeconds = 0L }
    private var helper = Helper(582)
    private val sent = mutableListOf<UpdateHelperRequest>()
    private val helpers = object : MailHelperRepository by stub() {
        override suspend fun getHelperResult(index: Int) = if (index == 582) Result.success(helper) else Result.failure(IllegalStateException())
        override suspend fun updateHelper(helperRequest: UpdateHelperRequest) = Result.success(Unit).also { sent += helperRequest }
    }
    private val locker = AiGenerationLockerInteractor(config, stub(), clock, Dispatchers.Unconfined, helpers)

    /** A free user has the freemium limit less today's uses, never below 0; a day after the helper's time it is whole again. */
    @Test
    fun generationsLeftCountsTodaysUsesAndRenewsAfterADay() = runBlocking {
        helper = Helper(582, time = now - 100, count = Count(show = 2))
        assertEquals(1, locker.countOfGenerationsLeft().getOrThrow())
        helper = Helper(582, time = now - 100, count = Count(show = 7))
        assertEquals(0, locker.countOfGenerationsLeft().getOrThrow())
        helper = Helper(582, time = now - 86_400, count = Count(show = 7))
        assertEquals(3, locker.countOfGenerationsLeft().getOrThrow())
    }

    /** A use within the day raises the count by one; the first use after the day restarts the count at 1 and renews the time. */
    @Test
    fun generationUseCountsWithinDayAndRestartsAfter() = runBlocking {
        helper = Helper(582, time = now - 100, count = Count(show = 1))
        locker.generationUse()
        helper = Helper(582, time = now - 86_400, count = Count(show = 3))
        locker.generationUse()

        assertEquals(listOf(
            UpdateHelperRequest(582, update = HelperUpdate(time = false, count = CountUpdate(show = true))),
            UpdateHelperRequest(582, update = HelperUpdate(time = true), set = HelperSet(CountSet(1))),
        ), sent)
    }
}
