/*
 * Renders a Compose screen that takes a user through moving data from one account to another,
 * driven by a TransferStage value. TransferAccountViewScreen collects the stage from
 * TransferAccountViewModel's stageFlow and passes it, with caller-supplied emails and labels, to
 * the stateless TransferAccountView. That view chooses the top icon, central indicator, title,
 * description, two account cards and bottom action from the stage. Titles and descriptions go
 * through textMultiStyle, which turns a formatted string resource into an AnnotatedString and
 * styles the first occurrence of each listed substring. In the Ask stage the action button calls
 * the view model's startTransfer; the other buttons invoke the caller's logout and onBackClick
 * lambdas.
 */
package ru.pelraro.cloud.auth_problems.ui.transferaccount

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.painterResource
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * Shows the centred body text under the title. The text comes from a string resource formatted
 * with email and name, then passed through textMultiStyle so those values can carry their own
 * style.
 */
@Composable
private fun transferDescriptionTextBox(stage: TransferStage, email: String, name: String) {
    // The fixed 66dp height keeps the account cards below at the same position whichever
    // description is shown, even when descriptions of different lengths wrap onto a different
    // number of lines.
    Box(modifier = Modifier.fillMaxWidth().height(66.dp).testTag("CLOUD_TRANSFER_SPLASH_DESCRIPTION_TEST_TAG")) {
        Text(modifier = Modifier.fillMaxWidth(), color = LocalCloudColors.current.text.primary,
                fontSize = 16.sp, textAlign = TextAlign.Center,
                fontWeight = FontWeight.Companion.Normal, fontFamily = LocalCloudFonts.current.fontFamily,
                text = when(stage) {
                    // email and name are both format arguments of the resource and styled
                    // substrings, so textMultiStyle finds them inside the formatted text and
                    // applies the body style to the first match of each.
                    TransferStage.Ask -> {
                        textMultiStyle(
                                originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_description, email, name),
                                customTextList = listOf(
                                        TextWithStyle(
                                                customText = email,
                                                style = LocalCloudTextStyles.current.body
                                        ),
                                        TextWithStyle(
                                                customText = name,
                                                style = LocalCloudTextStyles.current.body
                                        )
                                )
                        )

                    }
                    // The progress description has no arguments, so an empty list leaves the
                    // AnnotatedString without spans.
                    TransferStage.Progress -> {
                        textMultiStyle(
                                originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_progress_description),
                                customTextList = emptyList()
                        )
                    }
                    // Success and WasTransferred share one description. The literal "Camera
                    // Uploads" is styled only if the resource text contains exactly that
                    // substring; otherwise indexOf returns -1 and textMultiStyle skips it.
                    TransferStage.Success, TransferStage.WasTransferred -> {
                        textMultiStyle(
                                originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_success_description, email),
                                customTextList = listOf(
                                        TextWithStyle(
                                                customText = "Camera Uploads",
                                                style = LocalCloudTextStyles.current.body
                                        ),
                                        TextWithStyle(
                                                customText = email,
                                                style = LocalCloudTextStyles.current.body
                                        )
                                )
                        )
                    }
                })
    }
}

/**
 * Chooses the title resource for the stage. Only WasTransferred formats the email into it.
 */
@Composable
private fun TransferAccountTitleText(stage: TransferStage,
                                     email: String
) {
    Text(modifier = Modifier.fillMaxWidth().testTag("CLOUD_TRANSFER_SPLASH_TITLE_TEST_TAG"),
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            color = LocalCloudColors.current.text.primary,
            fontFamily = LocalCloudFonts.current.fontFamily,
            fontWeight = FontWeight.Companion.Medium,
            text = when(stage) {
                // Ask, Progress and Success pass empty style lists, so their titles are plain text
                // in the Medium weight set on the Text.
                TransferStage.Ask -> {
                    textMultiStyle(
                        originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_ask_title),
                        customTextList = listOf(),
                    )
                }
                TransferStage.Progress -> {
                    textMultiStyle(
                        originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_progress_title),
                        customTextList = listOf(),
                    )
                }
                TransferStage.Success -> {
                    textMultiStyle(
                            originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_success_title),
                            customTextList = listOf(),
                    )
                }
                // The email is styled with the body text style, recoloured to the theme link
                // colour, so it stands out inside the title.
                TransferStage.WasTransferred -> {
                    textMultiStyle(
                            originalText = stringResource(R.string.mailcloud_app_splash_account_transfer_was_transferred_title, email),
                            customTextList = listOf(
                                    TextWithStyle(
                                            customText = email,
                                            style = LocalCloudTextStyles.current.body.copy(
                                                    color = LocalCloudColors.current.text.link
                                            )
                                    )
                            ),
                    )
                }
            })
}

/**
 * Draws one account row: an avatar icon, the email and, except in WasTransferred, a status line.
 * isTransferred marks the target account. It adds an accent border and picks the status text, and
 * with selected it chooses the avatar.
 */
@Composable
internal fun AccountCard(stage: TransferStage,
                         email: String,
                         isTransferred: Boolean,
                         name: String = "",
                         transferAccountEmail: String = "",
                         selected: Boolean = false) {
    // The background is drawn first, then the optional border is joined with then, so both share
    // the same 12dp rounded shape.
    Row(modifier = Modifier.fillMaxWidth().height(68.dp)
            .background(color = LocalCloudColors.current.background.secondary, shape = RoundedCornerShape(12.dp)) then
            if (isTransferred) {
                Modifier.border(
                        width = 1.dp,
                        color = LocalCloudColors.current.accent.primary,
                        shape = RoundedCornerShape(12.dp)
                )
            } else Modifier) {
        Spacer(Modifier.width(16.dp))
        Image(contentDescription = "Contact profile picture",
                modifier = Modifier.size(44.dp).align(Alignment.CenterVertically),
                painter = painterResource(when {
                    // The first match wins: a target account with selected true shows the checked
                    // icon, a target account alone shows the selected icon, and any other account
                    // shows the gray one.
                    isTransferred && selected -> R.drawable.ic_profile_account_checked
                    isTransferred -> R.drawable.ic_profile_account_selected
                    else -> R.drawable.ic_profile_gray
                }))
        Spacer(Modifier.width(20.dp))
        Column(modifier = Modifier.align(Alignment.CenterVertically)) {
            Text(
                    fontSize = 15.sp,
                    text = email,
                    fontWeight = FontWeight.Companion.Medium,
                    color = LocalCloudColors.current.text.primary,
                    fontFamily = LocalCloudFonts.current.fontFamily
            )
            Spacer(Modifier.height(4.dp))
            // In WasTransferred only the email line is shown, and the 4dp spacer above stays in
            // the layout.
            if (stage != TransferStage.WasTransferred) {
                val accountTransferText = if (isTransferred) {
                    // For the target card the status line is formatted with transferAccountEmail
                    // and name as the two arguments. TransferAccountView fills these from
                    // spaceAvailable and spaceTotal.
                    stringResource(R.string.mailcloud_app_splash_accounts_card_list_account_selected, transferAccountEmail, name)
                } else {
                    stringResource(R.string.mailcloud_app_splash_accounts_card_list_account_not_selected)
                }
                Text(
                        fontSize = 14.sp,
                        text = accountTransferText,
                        fontWeight = FontWeight.Companion.Normal,
                        color = LocalCloudColors.current.text.secondary,
                        fontFamily = LocalCloudFonts.current.fontFamily)
            }
        }
    }
}

/**
 * Stateless layout for one stage. Everything it shows comes from its parameters, and every action
 * goes out through the three lambdas. A Box stacks the optional top icon, a centred column of
 * content and the optional bottom button.
 */
@Composable
internal fun TransferAccountView(stage: TransferStage,
                        firstEmail: String,
                        secondEmail: String,
                        isEmailTransferred: Boolean,
                        spaceAvailable: String,
                        spaceTotal: String,
                        transferringDataPercent: Boolean,
                        startTransfer: () -> Unit,
                        logout: () -> Unit,
                        onBackClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .background(LocalCloudColors.current.background.primary)
            .testTag("CLOUD_TRANSFER_SPLASH_TEST_TAG")
    ) {
        // Ask shows a back arrow at top-start. Success, and WasTransferred when isEmailTransferred
        // is false, show a close icon at top-end. Progress, and WasTransferred with
        // isEmailTransferred true, show no top button. Both buttons use the same test tag and call
        // onBackClick.
        if (stage == TransferStage.Ask) {
            IconButton(
                    onClick = { onBackClick() },
                    modifier = Modifier
                            .align(Alignment.TopStart)
                            .size(36.dp)
                            .testTag("CLOUD_TRANSFER_SPLASH_CLOSE_BUTTON_TEST_TAG")
            ) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        } else if (stage == TransferStage.Success || (stage == TransferStage.WasTransferred && !isEmailTransferred)) {
            IconButton(
                    onClick = { onBackClick() },
                    modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(36.dp)
                            .testTag("CLOUD_TRANSFER_SPLASH_CLOSE_BUTTON_TEST_TAG")
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
        Column(
                modifier = Modifier.align(Alignment.Center).padding(8.dp)
        ) {
            // Each branch takes 70dp in total: Progress and Success use a 50dp icon plus a 20dp
            // spacer, and Ask and WasTransferred use a 70dp spacer. The title therefore starts at
            // the same height in every stage.
            when (stage) {
                TransferStage.Progress -> {
                    // The progress colours are the theme's secondary background and accent
                    // primary.
                    CircularProgressIndicator(
                        modifier = Modifier.size(50.dp).align(Alignment.CenterHorizontally),
                        color = LocalCloudColors.current.background.secondary,
                        trackColor = LocalCloudColors.current.accent.primary
                    )
                    Spacer(modifier = Modifier.size(20.dp))
                }
                TransferStage.Success -> {
                    val doneIcon = R.drawable.ic_photo_row_backup_done
                    Icon(
                            contentDescription = null,
                            painter = painterResource(doneIcon),
                            modifier = Modifier
                                    .size(50.dp)
                                    .align(Alignment.CenterHorizontally),
                            tint = LocalCloudColors.current.icon.success)
                    Spacer(modifier = Modifier.size(20.dp))
                }
                TransferStage.WasTransferred, TransferStage.Ask -> {
                    Spacer(modifier = Modifier.size(70.dp))
                }
            }
            // The title gets secondEmail, which only the WasTransferred title uses.
            TransferAccountTitleText(
                    email = secondEmail,
                    stage = stage
            )
            Spacer(modifier = Modifier.size(12.dp))
            // The description's email argument is firstEmail and its name argument is secondEmail.
            transferDescriptionTextBox(
                    stage = stage,
                    email = firstEmail,
                    name = secondEmail
            )
            Spacer(modifier = Modifier.size(32.dp))
            // The first card is the source account. With isTransferred false it never gets the
            // border, and its avatar is always gray.
            AccountCard(
                    stage = stage,
                    email = firstEmail,
                    isTransferred = false
            )
            Spacer(modifier = Modifier.size(8.dp))
            // The 26dp leading spacer puts the connector icon under the avatar column of the cards
            // above and below.
            Row {
                Spacer(modifier = Modifier.size(26.dp))
                Icon(
                        contentDescription = null,
                        painter = painterResource(2131232219),
                        modifier = Modifier
                                .size(24.dp),
                        tint = LocalCloudColors.current.accent.primary,
                )
            }
            Spacer(modifier = Modifier.size(8.dp))
            // The second card is the target account. spaceAvailable and spaceTotal fill its status
            // line, and transferringDataPercent decides between the checked and the plain selected
            // avatar.
            AccountCard(
                    stage = stage,
                    email = secondEmail,
                    isTransferred = true,
                    name = spaceTotal,
                    transferAccountEmail = spaceAvailable,
                    selected = transferringDataPercent
            )
        }
        // No action button is drawn during Progress, so the transfer cannot be started twice from
        // this screen while it runs.
        if (stage != TransferStage.Progress) {
            TextButton(
                    onClick = {
                        when(stage) {
                            // The button's action depends on the stage: Ask starts the transfer,
                            // WasTransferred logs out, and Success goes back. The else branch is
                            // reached only by Success, because Progress never shows the button.
                            TransferStage.Ask -> startTransfer()
                            TransferStage.WasTransferred -> logout()
                            else -> onBackClick()
                        }
                    },
                    modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp)
                            .height(56.dp)
                            .testTag("CLOUD_TRANSFER_SPLASH_ACTION_BUTTON_TEST_TAG"),
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalCloudColors.current.accent.primary
                    ),
                    content = {
                        TransferActionButtonText(stage)
                    }
            )
        }
    }
}

/**
 * Connects the view model to the stateless view. hiltViewModel() is the default, and the remaining
 * inputs come from the caller unchanged.
 */
@Composable
internal fun TransferAccountViewScreen(model: TransferAccountViewModel = hiltViewModel(),
                        firstEmail: String,
                        secondEmail: String,
                        isEmailTransferred: Boolean,
                        spaceAvailable: String,
                        spaceTotal: String,
                        transferringDataPercent: Boolean,
                        logout: () -> Unit,
                        onBackClick: () -> Unit) {
    // collectAsState recomposes this function each time stageFlow emits, so the whole view redraws
    // with the new stage.
    val state = model.stageFlow.collectAsState()
    // startTransfer is bound as a method reference to this model instance, while logout and
    // onBackClick are forwarded from the caller.
    TransferAccountView(
            stage = state.value,
            firstEmail = firstEmail,
            secondEmail = secondEmail,
            isEmailTransferred = isEmailTransferred,
            spaceAvailable = spaceAvailable,
            spaceTotal = spaceTotal,
            transferringDataPercent = transferringDataPercent,
            startTransfer = model::startTransfer,
            logout = logout,
            onBackClick = onBackClick
    )
}

/**
 * Selects the action button label. Any stage other than Ask and WasTransferred uses the success
 * label, and since Progress never shows the button, that means Success.
 */
@Composable
private fun TransferActionButtonText(stage: TransferStage) {
    val buttonLabel = stringResource(when(stage) {
        TransferStage.Ask -> R.string.mailcloud_app_splash_account_transfer_ask_button_text
        TransferStage.WasTransferred -> R.string.mailcloud_app_splash_account_transfer_was_transferred_button_text
        else -> R.string.mailcloud_app_splash_account_transfer_success_button_text
    })
    Text(text = buttonLabel,
            color = LocalCloudColors.current.accent.onPrimary,
            style = LocalCloudTextStyles.current.body)
}

/**
 * Returns an AnnotatedString of originalText. Each TextWithStyle's style, converted to a
 * SpanStyle, is applied to the first match of its customText. With an empty list the result is the
 * unstyled text.
 */
@Composable
internal fun textMultiStyle(originalText: String,
                            customTextList: List<TextWithStyle>): AnnotatedString {
    // Starts from a span-free copy; each loop step rebuilds the string from the previous result.
    var switchText = buildAnnotatedString { append(originalText) }
    // each entry styles the first occurrence of its text in the accumulated string
    customTextList.forEach { item ->
        switchText = (buildAnnotatedString {
            // indexOf returns -1 when the text is absent, so start becomes -1 and end becomes
            // length-1; a customText missing from the string resource is left unstyled.
            val firstStartIndex = switchText.indexOf(item.customText)
            // For example, in "Move a@x to b" the entry "a@x" gives start 5 and end 8, so the span
            // covers [5, 8).
            val firstEndIndex = firstStartIndex + item.customText.length
            // Appending the previous AnnotatedString keeps the spans added by earlier entries, so
            // styles build up across the list.
            append(switchText)
            // Matching always uses the first occurrence. If two entries have the same customText,
            // as when email equals name, both styles land on the same range, and a later
            // occurrence stays unstyled.
            if (firstStartIndex >= 0) {
                addStyle(
                        style = item.style.toSpanStyle(),
                        start = firstStartIndex,
                        end = firstEndIndex
                )
            }
        })
    }
    return switchText
}

/*
  TextStyle wrapper that has a customed text that must be found
  and must be the same as in  the original text so that the framework can
  distinguish it and apply the stylization
 */
internal data class TextWithStyle(
        val customText: String,
        val style: TextStyle
)
