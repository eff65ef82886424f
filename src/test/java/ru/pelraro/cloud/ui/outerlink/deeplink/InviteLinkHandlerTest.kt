package ru.pelraro.cloud.ui.outerlink.deeplink

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 12, shared-folder invite links: which links the invite handler claims. */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE, application = Application::class)
class InviteLinkHandlerTest {
    /** A link is an invite only on a cloud.pelraro.ru host (subdomains too) under /shared/incoming. */
    @Test
    fun invitesAreClaimedOnlyOnTheCloudHostUnderSharedIncoming() {
        val handler = InviteLinkHandler()
        fun claims(url: String) = handler.isOpenFolderUri(null, Uri.parse(url))

        assertTrue(claims("https://cloud.pelraro.ru/shared/incoming?token=t1&recipient=a%40b.ru"))
        assertTrue(claims("https://m.cloud.pelraro.ru/shared/incoming/"))
        assertFalse(claims("https://cloud.pelraro.ru/home/shared/incoming"))
        assertFalse(claims("https://cloud.pelraro.ru.example.org/shared/incoming?token=t1"))
        assertFalse(claims("cloudmailru://mail.app/open/home?recipient=a%40b.ru"))
    }
}
