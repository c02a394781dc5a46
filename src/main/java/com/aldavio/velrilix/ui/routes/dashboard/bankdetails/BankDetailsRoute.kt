/*
 * Shows the bank details screen as a navigation destination and draws the note box that reports
 * the account's activation status. The route gets its view model from Hilt and collects the view
 * model's UI state flow. It also builds one key-event modifier and one set of keyboard actions
 * from the focus manager. The Scaffold hands these, with the state and view model, to the top bar
 * and content composables. TextInputField puts a title above a rounded text field, and NoteBox
 * maps a status string to colours, a message and an optional icon.
 */
package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.velrilix.android.data.navigation.NavRoute
import com.velrilix.android.data.navigation.NavigationRoute
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * Implements NavRoute by supplying the route descriptor, the view model factory and the screen
 * content.
 */
object BankDetailsRoute : NavRoute<BankDetailsViewModel> {

     /**
      * The route is built only from this fixed name, and nothing here adds arguments to it.
      */
     override val route: NavigationRoute =
        NavigationRoute(
            name = "bankDetailsRoute/"
        )

    @Composable
    override fun viewModel(): BankDetailsViewModel {
        // Inside a NavHost, hiltViewModel scopes the instance to the current back stack entry, so
        // recompositions reuse the same view model.
        return hiltViewModel<BankDetailsViewModel>()
    }

    @Composable
    override fun Content(viewModel: BankDetailsViewModel) {
        // The State object itself is passed on, so its value is read inside BankDetailsContent and
        // not in this function.
        val state = viewModel.uiStateFlow.collectAsState()
        val focusManager = LocalFocusManager.current
        // onPreviewKeyEvent gets key events before the focused child does, so the handler can act
        // on them first; every field given this modifier shares the same handler.
        val contentTextModifier = Modifier
            .onPreviewKeyEvent(BankDetailsTabFocusHandler(focusManager))
        // onNext runs when the keyboard's Next action fires on any field that uses these actions.
        val contentKeyboardActions = KeyboardActions(
            onNext = BankDetailsNextFocusAction(focusManager)
        )
        // Scaffold passes innerPadding to the content so the body is laid out below the top bar.
        Scaffold (
            topBar = {
                BankDetailsAppBarContent(viewModel)()
            },
            content = { innerPadding ->
                BankDetailsContent(innerPadding, state, contentTextModifier, contentKeyboardActions, viewModel)
            }
        )
    }

    /**
     * The caller's modifier goes only to the text field, never to the title or the column.
     */
    @Composable
    internal fun TextInputField(
        modifier: Modifier = Modifier,
        textStyle: TextStyle,
        value: String,
        fieldTitle: String,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        onValueChange: (String) -> Unit
    ) {
        val focusManager = LocalFocusManager.current
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginMedium
                    ),
                text = fieldTitle,
                style = textStyle,
            )
            // The padding is appended after the caller's modifier, so the caller's modifiers wrap
            // outside this side margin.
            RoundCornerTextField(
                modifier = modifier.padding(horizontal = AppDimensions.screenMarginSide),
                text = value,
                onTextChange = onValueChange,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions
            )
        }

    }

    @Composable
    internal fun NoteBox(
        activationStatus: String? = null,
        serviceErrorDescription: String? = null
    ) {
        // State mapping table for colors
        val (borderColor, backgroundColor, contentColor) = when (activationStatus) {
            "activated",
            "under_review",
            "requested" -> {
                Triple(
                    MaterialTheme.colorScheme.onBackground,
                    MaterialTheme.colorScheme.background,
                    MaterialTheme.colorScheme.onBackground
                )
            }
            "suspended",
            "create_linked_account_service_error",
            "needs_clarification" -> {
                Triple(
                    MaterialTheme.colorScheme.error,
                    MaterialTheme.colorScheme.errorContainer,
                    MaterialTheme.colorScheme.onErrorContainer
                )
            }
            else -> {
                Triple(
                    MaterialTheme.colorScheme.onBackground,
                    MaterialTheme.colorScheme.background,
                    MaterialTheme.colorScheme.onBackground
                )
            }
        }

        // Only a null status shows the lightbulb icon. An unknown non-null status, such as "foo",
        // gets Pair(false, bankDetailsNoteLabel): the same default text but no icon.
        val (showIcon, messageText) = when (activationStatus) {
            null -> Pair(true, stringResource(id = R.string.bankDetailsNoteLabel))
            "suspended" -> Pair(false, stringResource(id = R.string.bankDetailsNoteSuspendedLabel))
            "create_linked_account_service_error" -> {
                // serviceErrorDescription is used only in this branch. When it is null, the
                // default description is used, and either one is formatted into
                // bankDetailsErrorLabel as its argument.
                val error = serviceErrorDescription ?: stringResource(id = R.string.bankDetailsDefaultErrorDescriptionLabel)
                Pair(false, stringResource(id = R.string.bankDetailsErrorLabel, error))
            }
            "activated" -> Pair(false, stringResource(id = R.string.bankDetailsNoteActivatedLabel))
            "under_review", "requested" -> Pair(false, stringResource(id = R.string.bankDetailsNoteUnderReviewLabel))
            "needs_clarification" -> Pair(false, stringResource(id = R.string.bankDetailsNoteNeedsClarificationLabel))
            else -> Pair(false, stringResource(id = R.string.bankDetailsNoteLabel))
        }

        // The padding comes first in the chain, so the background and border are drawn inside the
        // outer margin, not around it.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = AppDimensions.screenMarginSide,
                    vertical = AppDimensions.marginLarge
                )
                .background(backgroundColor, RoundedCornerShape(8.dp))
                .border(1.dp, borderColor, RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This leading spacer keeps the icon, or the text when there is no icon, away from the
            // left border.
            Spacer(modifier = Modifier.size(AppDimensions.marginLarge))
            if (showIcon) {
                // align(Alignment.CenterVertically) centres only this 38dp box, overriding the
                // Row's Top alignment, while the text stays top-aligned.
                Box(
                    modifier = Modifier
                        .size(38.dp)
                        .align(Alignment.CenterVertically)
                        .background(
                            color = MaterialTheme.colorScheme.surfaceContainer,
                            shape = RoundedCornerShape(AppDimensions.roundRectangleXSmallRadius)
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        imageVector = Icons.Outlined.Lightbulb,
                        contentDescription = "",
                        tint = contentColor
                    )
                }
            }

            // The text takes contentColor, so it follows the palette chosen for the status above.
            Text(
                modifier = Modifier
                    .padding(
                        horizontal = AppDimensions.marginMedium,
                        vertical = AppDimensions.marginLarge
                    ),
                text = messageText,
                color = contentColor,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }


}
