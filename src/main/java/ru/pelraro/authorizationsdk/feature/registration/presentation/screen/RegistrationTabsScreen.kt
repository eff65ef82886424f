/*
 * Builds a registration screen with two tabs: a toolbar, a tab switcher and a horizontal pager
 * that shows an adult form on page 0 and a child form on page 1. RegistrationTabsScreen owns the
 * pager state and shares it with CustomTabIndicator. The indicator highlights the current page,
 * and a tap on a tab asks the pager to animate to that index through a coroutine scope. Both page
 * composables read the same ViewModel state object and receive the same field callbacks, so they
 * render one set of first name, last name, birthday, gender, login and domain values. The child
 * page shows the full form only when the state holds a non-blank parent email; otherwise it shows
 * a separate screen for a child with no parent.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import kotlinx.coroutines.launch

import pn.StringIds
import unlimitedUploadAfterPayDialog.StringResources
import xtDependency.TextUnits

import app.ui.theme.ThemeLocals

import data.items.ItemSource

import ru.pelraro.authorizationsdk.feature.registration.domain.model.Gender
import ru.pelraro.authorizationsdk.feature.registration.presentation.delegates.ItemsHolderAlt
import ru.pelraro.authorizationsdk.feature.registration.presentation.model.RegField
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.ChildNoParent
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.RegToolbar
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform.RenderForm
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.regform.regForm

import scrollbar.ScrollBarConfig
import scrollbar.verticalScrollbar

/**
 * Takes the ViewModel state as a State holder rather than a snapshot value, and hands that holder
 * down unread. The value is read only inside the page composables, so a state change recomposes
 * the page content. Every callback passes through unchanged to both pages, except
 * onChangeParentClick, which only the child page receives, and onBackClick, which only the toolbar
 * uses.
 */
@Composable
internal fun RegistrationTabsScreen(
    modifier: Modifier = Modifier,
    state: State<RegistrationViewModel.RegistrationViewModelState>,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onLoginChanged: (String) -> Unit,
    onDomainChanged: (String) -> Unit,
    onLoginSuggestClicked: (String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onDomainClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSubmitForm: () -> Unit,
    onRegFieldFocus: (RegField, Boolean) -> Unit,
    onBirthdaySelected: (Long) -> Unit,
    onGenderSelected: (Gender) -> Unit,
    onChangeParentClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // Tab titles are resolved through the Android Context, not through the StringResources helper
    // that the toolbar title below uses.
    val localContext = LocalContext.current
    // The list order sets the page indices: the adult title is index 0 and the child title is
    // index 1, which must match the branches of the when in the pager. With no remember keys, the
    // titles are resolved on first composition and kept afterwards.
    val tabs = remember {
        ItemsHolderAlt(
            items = listOf(
                localContext.getString(StringIds.tab_adult),
                localContext.getString(StringIds.tab_child)
            )
        )
    }
    // The page count is read lazily from the tab list, so it is 2 here. A tab added to the list
    // without a matching when branch would give a page with nothing in it.
    val pagerState = rememberPagerState(pageCount = { tabs.items.size })
    // The scope is bound to this composition, so a tab-switch animation still running when the
    // screen leaves is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    // The Scaffold has no bars here; its content padding is still applied to the column so the
    // content respects any insets the Scaffold reports.
    Scaffold { contentPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(ThemeLocals.colors.current.surface)
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The back handler goes to the toolbar only, and 12dp of start padding insets the
            // toolbar's contents.
            RegToolbar(
                contentPadding = PaddingValues(start = 12.dp),
                onBackClick = onBackClick,
                title = StringResources.stringResource(StringIds.registration_title)
            )

            Spacer(modifier = Modifier.height(12.dp))

            // The indicator shares the pager's state instead of keeping its own selection. A swipe
            // therefore moves the highlight too, not only a tap on a tab.
            CustomTabIndicator(
                modifier = Modifier.padding(horizontal = 32.dp),
                tabs = tabs,
                pagerState = pagerState,
                onTabClick = { index ->
                    coroutineScope.launch {
                        // animateScrollToPage is a suspend call, which is why it runs in a
                        // launched coroutine from the click lambda. Tapping index 1 while on page
                        // 0 animates the pager to page 1; the pager's current page then changes
                        // and the indicator recomposes with the new highlight.
                        pagerState.animateScrollToPage(index)
                    }
                }
            )

            // The pager fills all the space left under the toolbar and the indicator, and calls
            // the lambda below with each page index it composes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                when (page) {
                    // Page 0 is the adult tab and gets every field callback except the
                    // parent-change handler.
                    0 -> {
                        AdultRegistrationContent(
                            uiState = state,
                            onFirstNameChanged = onFirstNameChanged,
                            onLastNameChanged = onLastNameChanged,
                            onLoginChanged = onLoginChanged,
                            onDomainChanged = onDomainChanged,
                            onLoginSuggestClicked = onLoginSuggestClicked,
                            onDismissSuggestions = onDismissSuggestions,
                            onDomainClick = onDomainClick,
                            onLoginClick = onLoginClick,
                            onSubmitForm = onSubmitForm,
                            onRegFieldFocus = onRegFieldFocus,
                            onBirthdaySelected = onBirthdaySelected,
                            onGenderSelected = onGenderSelected
                        )
                    }

                    // Page 1 is the child tab; it is the only page wired to onChangeParentClick.
                    1 -> {
                        ChildRegistrationContent(
                            uiState = state,
                            onFirstNameChanged = onFirstNameChanged,
                            onLastNameChanged = onLastNameChanged,
                            onLoginChanged = onLoginChanged,
                            onDomainChanged = onDomainChanged,
                            onLoginSuggestClicked = onLoginSuggestClicked,
                            onDismissSuggestions = onDismissSuggestions,
                            onDomainClick = onDomainClick,
                            onLoginClick = onLoginClick,
                            onSubmitForm = onSubmitForm,
                            onRegFieldFocus = onRegFieldFocus,
                            onBirthdaySelected = onBirthdaySelected,
                            onGenderSelected = onGenderSelected,
                            onChangeParentClick = onChangeParentClick
                        )
                    }
                }
            }
        }
    }
}


/**
 * Переключатель табов с подсветкой текущей страницы
 *
 * @param tabs - список названий табов
 * @param pagerState - состояние pager
 * @param onTabClick - обработчик нажатия на таб
 */
@Composable
fun CustomTabIndicator(
    modifier: Modifier = Modifier,
    tabs: ItemSource<String>,
    pagerState: PagerState,
    onTabClick: (Int) -> Unit
) {
    // The row is clipped to a 10dp rounded shape before its background is drawn, so the container
    // color stays inside the rounded outline.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(ThemeLocals.colors.current.background),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Tabs are drawn in list order, and each index is compared with the pager's current page,
        // so the list order and the page order must stay the same. Each Box gets weight 1f, so
        // with two titles each tab takes half of the row's width.
        tabs.items.forEachIndexed { index, title ->
            val backgroundColor = if (index == pagerState.currentPage) {
                // Only the tab whose index equals the current page gets the selected color.
                ThemeLocals.colors.current.selectedTab
            } else {
                // Unselected tabs stay transparent, so the row's own background shows through
                // them.
                Color.Transparent
            }

            // The modifier order matters. The outer 2dp padding leaves a gap between the highlight
            // and the container edge. Clipping comes before background and clickable, so both the
            // fill and the press effect stay inside the 6dp rounded shape. The inner 8dp vertical
            // padding comes after clickable, so that padding is part of the touch area.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(2.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        color = backgroundColor
                    )
                    .clickable { onTabClick(index) }
                    .padding(vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // The text color is the same for selected and unselected tabs; only the background
                // shows which tab is selected. The font family comes from the theme's labelLarge
                // style, but the size is a fixed 16sp.
                Text(
                    text = title,
                    style = TextStyle(
                        color = ThemeLocals.colors.current.onSurface,
                        fontSize = TextUnits.sp(16),
                        fontFamily = ThemeLocals.typography.current.labelLarge.fontFamily
                    )
                )
            }
        }
    }
}

/**
 * Контент регистрации взрослого
 *
 * @param uiState - состояние ViewModel
 * @param onFirstNameChanged - обработчик изменения имени
 * @param onLastNameChanged - обработчик изменения фамилии
 * @param onLoginChanged - обработчик изменения логина
 * @param onDomainChanged - обработчик изменения домена
 * @param onLoginSuggestClicked - обработчик нажатия на предложенный логин
 * @param onDismissSuggestions - обработчик скрытия предложений
 * @param onDomainClick - обработчик нажатия на домен
 * @param onLoginClick - обработчик нажатия на логин
 * @param onSubmitForm - обработчик отправки формы
 * @param onRegFieldFocus - обработчик фокуса на поле регистрации
 * @param onBirthdaySelected - обработчик выбора дня рождения
 * @param onGenderSelected - обработчик выбора пола
 */
@Composable
internal fun AdultRegistrationContent(
    uiState: State<RegistrationViewModel.RegistrationViewModelState>,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onLoginChanged: (String) -> Unit,
    onDomainChanged: (String) -> Unit,
    onLoginSuggestClicked: (String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onDomainClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSubmitForm: () -> Unit,
    onRegFieldFocus: (RegField, Boolean) -> Unit,
    onBirthdaySelected: (Long) -> Unit,
    onGenderSelected: (Gender) -> Unit
) {
    // Each page remembers its own scroll state, so the scroll position of one tab does not affect
    // the other.
    val scrollState = rememberScrollState()

    // The 32dp horizontal padding is applied before the safe-drawing insets, so the insets are
    // added inside that margin, and the scrollbar is drawn within the padded area.
    Column(
        modifier = Modifier
            .padding(horizontal = 32.dp)
            .safeDrawingPadding()
            .fillMaxSize()
            .verticalScrollbar(
                state = scrollState,
                config = ScrollBarConfig(
                    indicatorColor = ThemeLocals.colors.current.indicatorColor,
                    padding = PaddingValues(4.dp)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The state value is read here, inside the page, so changes to any field recompose this
        // form.
        val currentState = uiState.value
        // The adult form always passes an empty parentEmail. The screen's onSubmitForm is passed
        // in as regForm's onSubmit; the error fields and isFormEnabled come straight from the
        // current state.
        regForm(
            firstName = currentState.firstName,
            lastName = currentState.lastName,
            birthday = currentState.birthdayText,
            gender = currentState.gender,
            login = currentState.login,
            domain = currentState.domain,
            loginSuggestion = currentState.loginSuggestion,
            domains = currentState.domains,
            suggestionsProvider = currentState.suggestionsProvider,
            onFirstNameChanged = onFirstNameChanged,
            onLastNameChanged = onLastNameChanged,
            onBirthdaySelected = onBirthdaySelected,
            onGenderSelected = onGenderSelected,
            onDomainChanged = onDomainChanged,
            onLoginChanged = onLoginChanged,
            onDismissSuggestions = onDismissSuggestions,
            onLoginSuggestClicked = onLoginSuggestClicked,
            onLoginClick = onLoginClick,
            onDomainClick = onDomainClick,
            onSubmit = onSubmitForm,
            onRegFieldFocus = onRegFieldFocus,
            isFormEnabled = currentState.isFormEnabled,
            firstNameError = currentState.firstNameError,
            lastNameError = currentState.lastNameError,
            birthdayError = currentState.birthdayError,
            parentEmail = ""
        )
    }
}

/**
 * Контент регистрации ребенка: форма при указанной почте родителя, иначе экран без родителя
 *
 * @param uiState - состояние ViewModel
 * @param onFirstNameChanged - обработчик изменения имени
 * @param onLastNameChanged - обработчик изменения фамилии
 * @param onLoginChanged - обработчик изменения логина
 * @param onDomainChanged - обработчик изменения домена
 * @param onLoginSuggestClicked - обработчик нажатия на предложенный логин
 * @param onDismissSuggestions - обработчик скрытия предложений
 * @param onDomainClick - обработчик нажатия на домен
 * @param onLoginClick - обработчик нажатия на логин
 * @param onSubmitForm - обработчик отправки формы
 * @param onRegFieldFocus - обработчик фокуса на поле регистрации
 * @param onBirthdaySelected - обработчик выбора дня рождения
 * @param onGenderSelected - обработчик выбора пола
 * @param onChangeParentClick - обработчик изменения родителя
 */
@Composable
internal fun ChildRegistrationContent(
    uiState: State<RegistrationViewModel.RegistrationViewModelState>,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onLoginChanged: (String) -> Unit,
    onDomainChanged: (String) -> Unit,
    onLoginSuggestClicked: (String) -> Unit,
    onDismissSuggestions: () -> Unit,
    onDomainClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSubmitForm: () -> Unit,
    onRegFieldFocus: (RegField, Boolean) -> Unit,
    onBirthdaySelected: (Long) -> Unit,
    onGenderSelected: (Gender) -> Unit,
    onChangeParentClick: () -> Unit
) {
    // The scroll state is remembered before the branch, at the same call position, so it is kept
    // when the parent email becomes blank or non-blank between recompositions.
    val scrollState = rememberScrollState()

    // isNotBlank treats an empty string and a string of only whitespace the same way: both lead to
    // the no-parent branch. Any other value shows the form.
    if (uiState.value.parentEmail.isNotBlank()) {
        // Unlike the adult page, this column has no horizontal padding of its own. The 32dp margin
        // is passed to RenderForm instead, so the scrollbar sits at the column's full width.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .fillMaxSize()
                .verticalScrollbar(
                    state = scrollState,
                    config = ScrollBarConfig(
                        indicatorColor = ThemeLocals.colors.current.indicatorColor,
                        padding = PaddingValues(4.dp)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is read again inside the column, so this form recomposes on state changes
            // in the same way as the adult page.
            val currentState = uiState.value
            // parentEmail is passed as an empty string, while the parent's details from state go
            // to childsParentName and childsParentEmail. onChangeParentClick reaches the form as
            // onChildParentChangeClick.
            RenderForm(
                modifier = Modifier.padding(horizontal = 32.dp),
                firstName = currentState.firstName,
                lastName = currentState.lastName,
                birthday = currentState.birthdayText,
                gender = currentState.gender,
                login = currentState.login,
                domain = currentState.domain,
                loginSuggestion = currentState.loginSuggestion,
                domains = currentState.domains,
                suggestionsProvider = currentState.suggestionsProvider,
                onRegFieldFocus = onRegFieldFocus,
                onFirstNameChanged = onFirstNameChanged,
                onLastNameChanged = onLastNameChanged,
                onBirthdaySelected = onBirthdaySelected,
                onGenderSelected = onGenderSelected,
                onDomainChanged = onDomainChanged,
                onLoginChanged = onLoginChanged,
                onLoginSuggestClicked = onLoginSuggestClicked,
                onDismissSuggestions = onDismissSuggestions,
                onLoginClick = onLoginClick,
                onDomainClick = onDomainClick,
                onSubmitForm = onSubmitForm,
                isFormEnabled = currentState.isFormEnabled,
                parentEmail = "",
                firstNameError = currentState.firstNameError,
                lastNameError = currentState.lastNameError,
                birthdayError = currentState.birthdayError,
                childsParentName = currentState.parentName,
                childsParentEmail = currentState.parentEmail,
                onChildParentChangeClick = onChangeParentClick
            )
        }
    } else {
        // The no-parent branch fills the safe drawing area but has no scrollbar and no scroll
        // state attached.
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // ChildNoParent gets empty lambdas for birthday and gender and a fixed isLoading of
            // false. None of this screen's callbacks are passed to it.
            ChildNoParent(
                onBirthdaySelected = {},
                onGenderSelected = {},
                isLoading = false,
            )
        }
    }
}
