/*
 * Renders the form for building a quiz game draft: a title, a description, a time per question
 * picked from a fixed list, and question cards, each with a question, a correct answer and three
 * wrong answers. Every edit is written straight into the draftGame object held in the view model's
 * UI state, and also into a remembered local copy that the field displays. The Add row appends a
 * new question to the draft and to a remembered card list together, so both keep the same order.
 * The create button hands that same draft to the view model. The UI state's showEmptyError flag
 * decides whether empty fields show their error text, and isLoading lays a dimmed progress overlay
 * over the form.
 */
package com.aldavio.velrilix.ui.routes.classtopic.addquizgame

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Lightbulb
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties

import com.velrilix.android.data.cloud.request.AddQuizGameRequest
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.RoundCornerDropdownInputField
import com.velrilix.android.signin.ui.theme.RoundCornerTextField
import com.aldavio.velrilix.R

/**
 * Holds the UI state and the view model it reports to. Reading uiState.value inside invoke
 * subscribes the composition to that State, so each new UI state recomposes the form.
 */
internal class AddQuizGameRouteContent2(
    private val uiState: State<AddQuizGameViewModel.UiState>,
    private val viewModel: AddQuizGameViewModel,
) {
    /**
     * Called as a function with the padding the enclosing layout reserves. The form and the
     * loading overlay share one Box, and the overlay is declared after the form, so it draws on
     * top of it.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // The draft is read from the current UI state and then changed in place by the field
            // callbacks below. Every callback therefore writes to the same object that the create
            // button passes on, and no separate copy has to be merged back before saving.
            val draftGame = uiState.value.draftGame
            // The horizontal screen margin is applied after verticalScroll, so it sits inside the
            // scrolling area and scrolls along with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .widthIn(max = 900.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimensions.screenMarginSide),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // rememberSaveable reads draftGame.title only on first composition and restores
                // the saved text after recreation. If uiState later holds a different draft, this
                // field keeps showing the saved text rather than the new draft's title.
                var quizTitle by rememberSaveable {
                    mutableStateOf(draftGame.title)
                }
                var quizDescription by rememberSaveable {
                    mutableStateOf(draftGame.description)
                }
                Text(
                    text = stringResource(R.string.addNewQuizGameSelectTitleLabel),
                    modifier = Modifier
                        .padding(
                            top = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginMedium
                        ),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleMedium
                )
                // Each keystroke updates both the draft and the local copy. The copy is what the
                // field shows and what the empty check reads: for example, text "" with
                // showEmptyError true shows the error, while "" with showEmptyError false passes
                // null and shows none.
                RoundCornerTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppDimensions.marginLarge),
                    text = quizTitle,
                    onTextChange = {
                        draftGame.title = it
                        quizTitle = it
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences
                    ),
                    singleLine = false,
                    errorMessage = if (quizTitle.isEmpty() && uiState.value.showEmptyError)
                        stringResource(R.string.addNewQuizGameSelectTitleError)
                    else
                        null
                )
                Text(
                    text = stringResource(R.string.addNewQuizGameSelectDescriptionLabel),
                    modifier = Modifier
                        .padding(
                            top = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginMedium
                        ),
                    color = MaterialTheme.colorScheme.onBackground,
                    style = MaterialTheme.typography.titleMedium,
                )
                // Follows the same pattern as the title field. The 140 dp minimum height keeps the
                // box tall even while the description is empty.
                RoundCornerTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .sizeIn(minHeight = 140.dp)
                        .padding(vertical = AppDimensions.marginLarge),
                    text = quizDescription,
                    onTextChange = {
                        draftGame.description = it
                        quizDescription = it
                    },
                    keyboardOptions = KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Sentences
                    ),
                    singleLine = false,
                    errorMessage = if (quizDescription.isEmpty() && uiState.value.showEmptyError)
                        stringResource(R.string.addNewQuizGameSelectDescriptionError)
                    else
                        null
                )
                // Starts from the draft's timePerQuestion. Once an item is picked from the menu,
                // both this state, which sets the field text, and the draft are updated.
                var timeLimit by rememberSaveable {
                    mutableIntStateOf(draftGame.timePerQuestion)
                }
                // Menu visibility uses plain remember, so it is not saved and starts closed again
                // after the activity is recreated.
                var showMenu by remember { mutableStateOf(false) }
                Box {
                    // menuSize, dropdownPosition and pressOffset are filled in by the field's
                    // onGloballyPositioned callback. Until the field has been laid out once they
                    // stay zero, so a menu opened before that would get a zero width and offset.
                    var menuSize by remember { mutableStateOf(IntSize.Zero) }
                    var dropdownPosition by remember { mutableStateOf(Offset.Zero) }
                    var pressOffset by remember { mutableStateOf(Offset.Zero) }
                    // Dismissal only arrives while the menu is shown, so flipping showMenu here
                    // closes it. usePlatformDefaultWidth is turned off so that the menu's width
                    // follows the width given to its items.
                    DropdownMenu(
                        expanded = showMenu,
                        onDismissRequest = {
                            showMenu = !showMenu
                        },
                        modifier = Modifier,
                        offset = DpOffset(dropdownPosition.x.dp, dropdownPosition.y.dp),
                        properties = PopupProperties(usePlatformDefaultWidth = false)
                    ) {
                        // The choices are fixed. The field text comes from timeLimit rather than
                        // from this list, so a draft value that is not listed still shows in the
                        // field until another value is picked.
                        val items = listOf(1, 2, 5, 10, 15, 20, 30, 45, 60, 120)
                        // Each item is given the field's measured width, converted from pixels to
                        // dp with the current density. For example, a 600 px field at density 2.0
                        // gives 300 dp items, so the menu matches the field. Picking an item
                        // closes the menu and writes the value to both the local state and the
                        // draft.
                        items.forEach { item ->
                            DropdownMenuItem(
                                modifier = Modifier.width(with(LocalDensity.current) { menuSize.width.toDp() }),
                                text = {
                                    Text(
                                        text = item.toTimeLimitText(LocalContext.current),
                                        color = MaterialTheme.colorScheme.onBackground,
                                        style = MaterialTheme.typography.labelLarge
                                    )
                                },
                                onClick = {
                                    showMenu = !showMenu
                                    timeLimit = item
                                    draftGame.timePerQuestion = item
                                }
                            )
                        }
                    }
                    // onGloballyPositioned runs again after each layout pass. It re-records the
                    // field's size and position, so the menu follows the field if the form is
                    // resized or scrolled.
                    RoundCornerDropdownInputField(
                        modifier = Modifier.onGloballyPositioned {
                            menuSize = it.size
                            // positionInParent is measured in pixels relative to the enclosing
                            // Box, while positionInWindow on the next line is relative to the
                            // whole window.
                            dropdownPosition = it.positionInParent()
                            pressOffset = it.positionInWindow()
                        },
                        text = timeLimit.toTimeLimitText(LocalContext.current),
                        onClicked = {
                            showMenu = !showMenu
                        }
                    )
                }
                // A bordered hint row with a lightbulb badge. Its text comes from the
                // addClassPriceHintLabel string resource.
                Row(
                    modifier = Modifier
                        .padding(vertical = AppDimensions.marginLarge)
                        .background(
                            MaterialTheme.colorScheme.background,
                            RoundedCornerShape(8.dp)
                        )
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.onBackground,
                            RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                        )
                ) {
                    Spacer(Modifier.size(AppDimensions.marginLarge))
                    Box(
                        modifier = Modifier
                            .size(38.dp)
                            .align(Alignment.CenterVertically)
                            .background(
                                MaterialTheme.colorScheme.surfaceContainer,
                                RoundedCornerShape(AppDimensions.roundRectangleXSmallRadius)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon has an empty content description, and the hint text beside it
                        // carries the meaning.
                        Icon(
                            imageVector = Icons.Outlined.Lightbulb,
                            contentDescription = "",
                            modifier = Modifier.size(AssistChipDefaults.IconSize)
                        )
                    }
                    Text(
                        text = stringResource(R.string.addClassPriceHintLabel),
                        modifier = Modifier.padding(
                            horizontal = AppDimensions.marginMedium,
                            vertical = AppDimensions.marginLarge
                        ),
                        color = MaterialTheme.colorScheme.onBackground,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Whether each card is open lives only in this remembered list and is not saved.
                // Every card starts open, whether its question was already in the draft or was
                // added here.
                var questionStates by remember {
                    // Built once from the draft's questions, in the same order and using the same
                    // question objects. Card i therefore wraps draftGame.questions[i], and the Add
                    // row appends to both lists to keep that pairing.
                    mutableStateOf(draftGame.questions.map { QuestionState(it, true) })
                }
                // Cards are only ever appended and never reordered or removed. Each card therefore
                // keeps its position in this loop from one composition to the next, and the
                // remembered field values below stay with the same question.
                for (questionState in questionStates) {
                    val question = questionState.question
                    // Every QuestionState created in this file has isOpen set to true, so each
                    // card shows all of its fields.
                    val open = questionState.isOpen
                    // Each field's text is seeded from the question on first composition. The
                    // wrong answers read options 0, 1 and 2 with getOrElse, so a new question with
                    // an empty options list starts with three blank fields instead of failing on a
                    // missing index.
                    var questionQuestion by rememberSaveable {
                        mutableStateOf(questionState.question.question)
                    }
                    var questionAnswer by rememberSaveable {
                        mutableStateOf(questionState.question.answer)
                    }
                    var questionWrongAnswer1 by rememberSaveable {
                        mutableStateOf(questionState.question.options.getOrElse(0) { "" })
                    }
                    var questionWrongAnswer2 by rememberSaveable {
                        mutableStateOf(questionState.question.options.getOrElse(1) { "" })
                    }
                    var questionWrongAnswer3 by rememberSaveable {
                        mutableStateOf(questionState.question.options.getOrElse(2) { "" })
                    }
                    Spacer(Modifier.size(AppDimensions.marginLarge))
                    // clip comes before background and border, so the card's contents are cut to
                    // the rounded corners.
                    Column(
                        modifier = Modifier
                            .padding(vertical = AppDimensions.marginLarge)
                            .clip(RoundedCornerShape(AppDimensions.roundRectangleSmallRadius))
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            )
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.onBackground,
                                RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            )
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = AppDimensions.marginLarge)
                        ) {
                            if (open) {
                                Text(
                                    text = stringResource(R.string.addNewQuizGameSelectAddQuestionQuestionLabel),
                                    modifier = Modifier
                                        .padding(
                                            top = AppDimensions.marginLarge,
                                            bottom = AppDimensions.marginMedium
                                        ),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // The edit writes to question, which is the same object as in
                                // draftGame.questions, so the draft sees it at once. The error
                                // check reads the draft's value instead of the local copy, and
                                // both are set together on each keystroke.
                                RoundCornerTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = AppDimensions.marginLarge),
                                    text = questionQuestion,
                                    onTextChange = {
                                        question.question = it
                                        questionQuestion = it
                                    },
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        capitalization = KeyboardCapitalization.Sentences
                                    ),
                                    singleLine = false,
                                    errorMessage = if (question.question.isEmpty() && uiState.value.showEmptyError)
                                        stringResource(R.string.addNewQuizGameSelectAddQuestionQuestionError)
                                    else
                                        null
                                )
                                Text(
                                    text = stringResource(R.string.addNewQuizGameSelectAddQuestionCorrectAnswerLabel),
                                    modifier = Modifier
                                        .padding(
                                            top = AppDimensions.marginLarge,
                                            bottom = AppDimensions.marginMedium
                                        ),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // Besides question.answer, the text is also written into the
                                // options list, so the two always hold the same correct answer
                                // after an edit.
                                RoundCornerTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = AppDimensions.marginLarge),
                                    text = questionAnswer,
                                    onTextChange = {
                                        question.answer = it
                                        questionAnswer = it
                                        // The correct answer is also kept as the fourth option,
                                        // after the three wrong answers.
                                        question.options = question.options.toMutableList().apply {
                                            // With options empty, typing "Paris" pads the list to
                                            // four entries and gives ["", "", "", "Paris"]. With
                                            // three wrong answers already present, padding adds
                                            // only the fourth slot. If four already exist, only
                                            // index 3 is replaced.
                                            while (size < 4) add("")
                                            set(3, it)
                                        }
                                    },
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        capitalization = KeyboardCapitalization.Sentences
                                    ),
                                    singleLine = false,
                                    errorMessage = if (question.answer.isEmpty() && uiState.value.showEmptyError)
                                        stringResource(R.string.addNewQuizGameSelectAddQuestionCorrectAnswerError)
                                    else
                                        null
                                )
                                Text(
                                    text = stringResource(R.string.addNewQuizGameSelectAddQuestionWrongAnswer1Label),
                                    modifier = Modifier
                                        .padding(
                                            top = AppDimensions.marginLarge,
                                            bottom = AppDimensions.marginMedium
                                        ),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // Unlike the question and answer fields, the text is stored only
                                // in options, at index 0, next to the local copy. The empty check
                                // reads that slot with getOrElse, so a missing slot counts as
                                // empty.
                                RoundCornerTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = AppDimensions.marginLarge),
                                    text = questionWrongAnswer1,
                                    onTextChange = {
                                        questionWrongAnswer1 = it
                                        // Pad the options so the edited slot exists
                                        question.options = question.options.toMutableList().apply {
                                            // The list is padded only up to the edited slot.
                                            // Editing wrong answer 1 on an empty list gives ["x"],
                                            // and a later edit of the correct answer extends it to
                                            // ["x", "", "", answer].
                                            while (size < 1) add("")
                                            set(0, it)
                                        }
                                    },
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        capitalization = KeyboardCapitalization.Sentences
                                    ),
                                    singleLine = false,
                                    errorMessage = if (question.options.getOrElse(0) { "" }.isEmpty() && uiState.value.showEmptyError)
                                        stringResource(R.string.addNewQuizGameSelectAddQuestionWrongAnswerError)
                                    else
                                        null
                                )
                                Text(
                                    text = stringResource(R.string.addNewQuizGameSelectAddQuestionWrongAnswer2Label),
                                    modifier = Modifier
                                        .padding(
                                            top = AppDimensions.marginLarge,
                                            bottom = AppDimensions.marginMedium
                                        ),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // Uses the same slot rule as wrong answer 1, at index 1. A list
                                // shorter than two entries makes the error check treat this answer
                                // as empty.
                                RoundCornerTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = AppDimensions.marginLarge),
                                    text = questionWrongAnswer2,
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        capitalization = KeyboardCapitalization.Sentences
                                    ),
                                    errorMessage = if (question.options.getOrElse(1) { "" }.isEmpty() && uiState.value.showEmptyError)
                                        stringResource(R.string.addNewQuizGameSelectAddQuestionWrongAnswerError)
                                    else
                                        null,
                                    onTextChange = {
                                        questionWrongAnswer2 = it
                                        question.options = question.options.toMutableList().apply {
                                            // With options ["a"], typing "b" gives ["a", "b"].
                                            // With an empty list it gives ["", "b"], and slot 0
                                            // then still shows its empty error while
                                            // showEmptyError is set.
                                            while (size < 2) add("")
                                            set(1, it)
                                        }
                                    },
                                    singleLine = false
                                )
                                Text(
                                    text = stringResource(R.string.addNewQuizGameSelectAddQuestionWrongAnswer3Label),
                                    modifier = Modifier
                                        .padding(
                                            top = AppDimensions.marginLarge,
                                            bottom = AppDimensions.marginMedium
                                        ),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                // Works like the other wrong answers, at index 2, and is the last
                                // slot before the correct answer.
                                RoundCornerTextField(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(vertical = AppDimensions.marginLarge),
                                    text = questionWrongAnswer3,
                                    keyboardOptions = KeyboardOptions.Default.copy(
                                        capitalization = KeyboardCapitalization.Sentences
                                    ),
                                    errorMessage = if (question.options.getOrElse(2) { "" }.isEmpty() && uiState.value.showEmptyError)
                                        stringResource(R.string.addNewQuizGameSelectAddQuestionWrongAnswerError)
                                    else
                                        null,
                                    onTextChange = {
                                        questionWrongAnswer3 = it
                                        question.options = question.options.toMutableList().apply {
                                            // Pads up to three entries. If the correct answer has
                                            // already filled slot 3, the list is at least four
                                            // long, so no padding happens and only index 2
                                            // changes.
                                            while (size < 3) add("")
                                            set(2, it)
                                        }
                                    },
                                    singleLine = false
                                )
                            }
                        }
                    }
                }
                // The Add row is shown only while the draft has fewer than 15 questions, so adding
                // the fifteenth question hides it. The check runs again because the click also
                // writes questionStates, which recomposes the form.
                if (draftGame.questions.size < 15) {
                    // The label is read once, so the visible text and the row's accessibility
                    // description stay the same.
                    val addQuestionText = stringResource(R.string.addNewQuizGameAddQuestionButton)
                    Spacer(Modifier.size(AppDimensions.marginLarge))
                    Row(
                        modifier = Modifier
                            .padding(vertical = AppDimensions.marginLarge)
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(AppDimensions.roundRectangleSmallRadius))
                            .background(
                                MaterialTheme.colorScheme.background,
                                RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            )
                            .clickable {
                                // A new question starts with empty text and no options. Its option
                                // slots are created as the wrong-answer and correct-answer fields
                                // are edited.
                                val newQuestion = AddQuizGameRequest.Question(
                                    question = "",
                                    answer = "",
                                    options = emptyList()
                                )
                                // Both lists are replaced with new lists rather than changed in
                                // place. The draft gets the question first, then the card list.
                                // The write to questionStates, which is Compose state, is what
                                // makes the new card appear.
                                draftGame.questions = draftGame.questions + newQuestion
                                questionStates = questionStates + QuestionState(newQuestion, true)
                            }
                            .semantics {
                                contentDescription = addQuestionText
                            }
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.onBackground,
                                RoundedCornerShape(AppDimensions.roundRectangleSmallRadius)
                            )
                    ) {
                        Text(
                            text = addQuestionText,
                            modifier = Modifier.padding(
                                horizontal = AppDimensions.marginMedium,
                                vertical = AppDimensions.marginLarge
                            ),
                            color = MaterialTheme.colorScheme.onBackground,
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The weighted spacer takes up the free width, so the plus badge is pushed
                        // to the end of the row.
                        Spacer(Modifier.weight(1f))
                        Box(
                            modifier = Modifier
                                .size(38.dp)
                                .align(Alignment.CenterVertically)
                                .background(
                                    MaterialTheme.colorScheme.primaryContainer,
                                    RoundedCornerShape(100.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Add,
                                contentDescription = "",
                                modifier = Modifier.size(AssistChipDefaults.IconSize)
                            )
                        }
                        Spacer(Modifier.size(AppDimensions.marginLarge))
                    }
                }
                // All edits are already in draftGame, so the button passes it on unchanged. The
                // view model decides what happens next, including any change to showEmptyError or
                // isLoading.
                PrimaryButton(
                    text = stringResource(R.string.addNewQuizGameCreateButton),
                    onClick = {
                        viewModel.onAddClicked(draftGame)
                    },
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }
            // The overlay is declared after the form in the same Box. While isLoading is true it
            // covers the whole area with the surface colour at half opacity and shows a centred
            // spinner.
            if (uiState.value.isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.5f))
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    }
}

// A question of the draft together with whether its input fields are shown
internal class QuestionState(val question: AddQuizGameRequest.Question, val isOpen: Boolean)
