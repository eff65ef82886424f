/*
 * Converts a GetConfig response payload into an UpdateConfig one. Enum fields are mapped by
 * matching constant names regardless of case, insets are rebuilt, and all other values pass
 * straight into the target constructor by position.
 */
package configmapping

import com.vk.superapp.core.js.bridge.api.events.GetConfig
import com.vk.superapp.core.js.bridge.api.events.UpdateConfig

fun GetConfig.Response.Data.toUpdateConfigData(): UpdateConfig.Response.Data {
    // Each of these lookups yields null if the source value is null or if no target constant has
    // the same name ignoring case, so unknown values are dropped without failing.
    val appNew = c()?.let { app ->
        UpdateConfig.Response.Data.App.entries.firstOrNull { it.name.equals(app.name, ignoreCase = true) }
    }
    val appearanceNew = e()?.let { appearance ->
        UpdateConfig.Response.Data.Appearance.entries.firstOrNull { it.name.equals(appearance.name, ignoreCase = true) }
    }
    val schemeNew = v()?.let { scheme ->
        UpdateConfig.Response.Data.Scheme.entries.firstOrNull { it.name.equals(scheme.name, ignoreCase = true) }
    }
    val adaptivityNew = a()?.let { adaptivity ->
        UpdateConfig.Response.Data.Adaptivity.entries.firstOrNull { it.name.equals(adaptivity.name, ignoreCase = true) }
    }
    val backButtonNew = g()?.let { backButton ->
        UpdateConfig.Response.Data.BackButton.entries.firstOrNull { it.name.equals(backButton.name, ignoreCase = true) }
    }
    val integrationNew = p()?.let { integration ->
        UpdateConfig.Response.Data.Integration.entries.firstOrNull { it.name.equals(integration.name, ignoreCase = true) }
    }
    // The source accessors are read in the order d, b, c, a, and that order must match the Insets
    // constructor parameters.
    val insetsNew = o()?.let { insets ->
        UpdateConfig.Response.Data.Insets(
            insets.d(),
            insets.b(),
            insets.c(),
            insets.a()
        )
    }
    // Arguments are positional, so reordering any of them would put values into the wrong fields
    // wherever their types coincide.
    return UpdateConfig.Response.Data(
        appNew,
        d(),
        appearanceNew,
        insetsNew,
        schemeNew,
        x(),
        b(),
        h(),
        w(),
        j(),
        u(),
        i(),
        k(),
        r(),
        f(),
        s(),
        l(),
        q(),
        m(),
        n(),
        adaptivityNew,
        backButtonNew,
        integrationNew,
        y(),
        z(),
        t()
    )
}
