/*
 * Holds Compose UI lambdas for the child registration form: placeholders for three text fields, a
 * birthday icon, and a preview that renders the whole form. Each lambda is stored in a val of a
 * singleton object, so it is created once and the same instance is reused wherever it is passed.
 * The placeholders all go through FieldPlaceHolder, each with its own string resource.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform

import androidx.compose.foundation.layout.p
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import strings.StringIds
import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.presentation.delegates.EmailSuggestionsDelegate
import ru.pelraro.authorizationsdk.feature.registration.presentation.delegates.ItemsHolder
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.BirthdayIcon
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.FieldPlaceHolder

/**
 * Callers pass these vals straight into slots that take a composable with no arguments and no
 * return value.
 */
internal object ChildRegFormSingletons {
    /**
     * stringResource resolves the text during composition, so the placeholder follows the current
     * resources, such as the locale.
     */
    internal val firstFieldPlaceholder: @Composable () -> Unit = { ->
            FieldPlaceHolder(
                stringResource(StringIds.regFormFirstPlaceholder),
            )
        }
    /**
     * Same as the first placeholder, with the second field's string id.
     */
    internal val secondFieldPlaceholder: @Composable () -> Unit = { ->
            FieldPlaceHolder(
                stringResource(StringIds.regFormSecondPlaceholder),
            )
        }
    /**
     * Same as the first placeholder, with the third field's string id.
     */
    internal val thirdFieldPlaceholder: @Composable () -> Unit = { ->
            FieldPlaceHolder(
                stringResource(StringIds.regFormThirdPlaceholder),
            )
        }
    /**
     * BirthdayIcon is called with no arguments, so it renders with its own defaults.
     */
    internal val birthdayIcon: @Composable () -> Unit = { ->
            BirthdayIcon(
            )
        }

    // Form filled with sample data and no-op callbacks.
    private val regFormPreview: @Composable () -> Unit = { ->
            RenderForm(
                Modifier.p(32.dp),
                "",
                "@pelraro.ru",
                "",
                "",
                "10.12.1996",
                ({ it:String ->
                    Unit
                }),
                ({ it:String ->
                    Unit
                }),
                ({ dateInMillis:Long? ->
                    Unit
                }),
                ({ regField:RegField, focused:Boolean ->
                    Unit
                }),
                null,
                ({ it:Gender ->
                    Unit
                }),
                ItemsHolder(
                    listOf(
                        "@internet.ru",
                        "@pelraro.ru",
                        "@xmail.ru"
                    )
                ),
                EmailSuggestionsDelegate(),
                ({ it:String ->
                    Unit
                }),
                ({ it:String ->
                    Unit
                }),
                ({ it:String ->
                    Unit
                }),
                ({  ->
                    Unit
                }),
                ({  ->
                    Unit
                }),
                ({  ->
                    Unit
                }),
                ({  ->
                    Unit
                }),
                "",
                false,
                null,
                null,
                null,
                null,
                null,
                "sada",
                ({  ->
                    Unit
                }),
            )
        }
}
