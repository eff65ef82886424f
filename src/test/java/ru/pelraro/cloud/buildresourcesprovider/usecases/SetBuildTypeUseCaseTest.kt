package ru.pelraro.cloud.buildresourcesprovider.usecases

import app.flags.FeatureFlag
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.pelraro.cloud.buildresourcesprovider.entities.BuildTypes
import testsupport.stub

/** Job 40: the debug build-type switch points every host at the chosen test environment. */
class SetBuildTypeUseCaseTest {
    @Test
    fun devBuildTypeWithEnvNumberSelectsThatEnvironmentsHosts() {
        val stored = mutableMapOf<Any?, Any?>()
        val preferences = stub<ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences> { name, a ->
            if (name.startsWith("save")) { stored[a!![0]] = a[1]; Unit } else stored[a!![0]] ?: a[1]
        }
        val provider = DravoTecProvider(preferences, stub())
        val useCase = SetBuildTypeUseCase(preferences)

        useCase.setBuildType(BuildTypes.DEV)
        useCase.setDevEnvNumber(7)

        assertEquals(BuildTypes.DEV, provider.getBuildType())
        assertEquals("https://android-api.cloud7.test-portal.example", provider.getDravoTec().androidApiHost)
        assertEquals("https://dispatcher.cloud7.test-portal.example/", provider.getDravoTec().dispatcherUrl)
    }

    /** No or unknown stored type means production (alt domain; the payment flag picks the billing page); mini-mail without a number uses env 1. */
    @Test
    fun unknownTypeFallsBackToProductionAndMiniMailDefaultsToEnv1() {
        val stored = mutableMapOf<Any?, Any?>()
        val preferences = stub<ru.pelraro.cloud.library.utils.preferences.KeyValuePreferences> { name, a ->
            if (name.startsWith("save")) { stored[a!![0]] = a[1]; Unit } else stored[a!![0]] ?: a[1]
        }
        var newPayment = false
        val provider = DravoTecProvider(preferences, stub<FeatureFlag> { name, _ -> if (name == "isEnabled") newPayment else null })

        assertEquals(BuildTypes.PRODUCTION, provider.getBuildType())
        assertEquals("https://alt-cloud.portal.example/subscriptions?client=android&webview=true", provider.getDravoTec().billingWebViewUrl)
        newPayment = true
        assertEquals("https://alt-cloud.portal.example/promo/quota/tariffs/new?client=android&webview=true", provider.getDravoTec().billingWebViewUrl)
        stored[DravoTecProvider.BUILD_TYPE_KEY] = "removed_type"
        assertEquals(BuildTypes.PRODUCTION, provider.getBuildType())
        SetBuildTypeUseCase(preferences).setBuildType(BuildTypes.MINI_MAIL)
        assertEquals("https://android-api.cloud1.test-portal.example", provider.getDravoTec().androidApiHost)
        assertEquals("https://internal-api.e.test-portal.example", provider.getDravoTec().mailApiService)
    }
}
