/*
 * Provides Compose input widgets: a labelled Material text field, a tag picker built from filter
 * chips, a bordered free-text field with a context icon and an error line, a clickable read-only
 * dropdown field, and text that shrinks until it fits. The text and tag widgets keep no copy of
 * the value being edited; text and selected tags come in as parameters and every change goes back
 * out through callbacks, so callers must pass the new value back in for it to show. The tag picker
 * hands its lists to a private two-row chip layout that turns each tag into a chip. AutoResizeText
 * repeats layout passes, lowering a remembered font size until the text fits its height.
 */
package com.velrilix.android.signin.ui.theme

import androidx.annotation.AnyRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrilix.android.signin.R
import timber.log.Timber

// The purpose of this source file is to mainly give classes for textfield based variants.
@Composable
fun ComposeTextField(
    modifier: Modifier,
    text: String,
    onChange: (String) -> Unit,
    onNext: () -> Unit,
    label: String,
    options: KeyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Words,
        keyboardType = KeyboardType.Text,
        imeAction = ImeAction.Next,
    )
) {
    // The caller's modifier is applied to the Row. Typing is forwarded unchanged to onChange, and
    // the keyboard's Next action calls onNext. With the default options, words are capitalised and
    // the IME shows a Next key.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // All three container colors are set to the theme background, so the field has no tinted
        // fill in the focused, unfocused or disabled state.
        TextField(
            value = text,
            onValueChange = { onChange(it) },
            modifier = modifier.padding(vertical = AppDimensions.marginLarge),
            textStyle = MaterialTheme.typography.bodyMedium,
            label = { Text(label) },
            keyboardOptions = options,
            keyboardActions = KeyboardActions(
                onNext = { onNext() }
            ),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = MaterialTheme.colorScheme.background,
                unfocusedContainerColor = MaterialTheme.colorScheme.background,
                disabledContainerColor = MaterialTheme.colorScheme.background
            )
        )
    }
}

/**
 * Shows a label, then a bordered box holding the selected tags, then the unselected tags below it.
 * Tapping a chip only calls onTagAdded or onTagRemoved. The caller must update selectedTags for
 * the chip to move between the two areas.
 */
@Composable
fun TaggableTextField(
    modifier: Modifier,
    tags: List<String>,
    labelString: String = "",
    selectedTags: List<String>,
    onTagRemoved: ((String) -> Unit),
    onTagAdded: ((String) -> Unit)
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is marked not focusable, so keyboard focus goes straight to the chips.
        Text(
            modifier = Modifier
                .padding(
                    bottom = AppDimensions.marginMedium
                )
                .fillMaxWidth(1.0f)
                .focusable(false),
            text = labelString,
            style = MaterialTheme.typography.labelLarge
        )
        Box(
            modifier = Modifier
                .padding(
                    bottom = AppDimensions.marginMedium
                )
                .fillMaxWidth(1.0f)
                .wrapContentHeight()
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.onSurface,
                    shape = RoundedCornerShape(AppDimensions.roundRectangleRadius)
                )
        ) {
            // The selected chips sit on a padded inner layer of the bordered box. When there are
            // no selected tags, this layer is empty and the placeholder layer below sets the
            // height.
            Box(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(AppDimensions.marginMedium)
            ) {
                // The selected list is split in half across two rows. For example, five tags give
                // 5 / 2 = 2, so the first row gets indices 0..1 and the second row gets 2..4. An
                // empty list gives two empty sublists.
                MultipleListTags(selectedTags.subList(0, selectedTags.size / 2), selectedTags, onTagRemoved, onTagAdded, selectedTags.subList(selectedTags.size / 2, selectedTags.size))
            }

            // Invisible placeholder row that keeps the box height when nothing is selected
            if (selectedTags.isEmpty()) {
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(AppDimensions.marginMedium)
                        .alpha(0.0f)
                ) {
                    // A single empty-label chip with no-op callbacks is drawn at alpha 0. It takes
                    // up one chip row of height but stays invisible.
                    MultipleListTags(listOf(""), selectedTags, {}, {}, listOf())
                }
            }
        }

        // Copies the full tag list so that removing the selected tags does not touch the caller's
        // list.
        val remainingTags = tags.toMutableList()
        // removeAll drops every occurrence of each selected tag, so duplicated tags in the list
        // disappear together once one is selected.
        remainingTags.removeAll(selectedTags)
        // The unselected tags get the same half split as the selected ones. For example, four
        // remaining tags give two chips per row.
        MultipleListTags(remainingTags.subList(0, remainingTags.size / 2), selectedTags, onTagRemoved, onTagAdded, remainingTags.subList(remainingTags.size / 2, remainingTags.size))
    }
}

/**
 * Puts both rows inside one LazyRow item, so the two rows scroll sideways together as a single
 * block rather than independently.
 */
@Composable
private fun MultipleListTags(firstList: List<String>, selectedTags: List<String>, onTagRemoved: ((String) -> Unit), onTagAdded: ((String) -> Unit), secondList: List<String>) {
    LazyRow(modifier = Modifier) {
        item {
            Column {
                Row {
                    // Each chip's selected state comes from a contains lookup in selectedTags, so
                    // the chip state always matches the caller's list.
                    firstList.forEach { tag ->
                        TagField(tag, selectedTags.contains(tag), onTagRemoved, onTagAdded)
                    }
                }
                Row {
                    secondList.forEach { tag ->
                        TagField(tag, selectedTags.contains(tag), onTagRemoved, onTagAdded)
                    }
                }
            }
        }
    }
}

/**
 * A chip acts as a toggle request. A selected chip shows a delete icon and a tap reports removal.
 * An unselected chip shows an add icon and a tap reports addition.
 */
@Composable
private fun TagField(
    tag: String,
    selected: Boolean,
    onTagRemoved: ((String) -> Unit),
    onTagAdded: ((String) -> Unit)
) {
    FilterChip(
        selected = selected,
        onClick = {
            if (selected) {
                onTagRemoved(tag)
            } else {
                onTagAdded(tag)
            }
        },
        label = {
            Text(text = tag)
        },
        trailingIcon = {
            if (selected) {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = "",
                    modifier = Modifier.size(AssistChipDefaults.IconSize)
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = "",
                    modifier = Modifier.size(AssistChipDefaults.IconSize),
                )
            }
        },
        shape = RoundedCornerShape(AppDimensions.roundButtonRadius),
    )
}

// A rounded text field with an optional placeholder, trailing icon and error message.
@Composable
fun RoundCornerTextField(
    modifier: Modifier,
    text: String,
    onTextChange: ((String) -> Unit?)? = null,
    onSendClicked: ((String) -> Unit)? = null,
    enabled: Boolean = true,
    placeholder: String = "",
    shape: Shape = RoundedCornerShape(AppDimensions.roundRectangleSmallRadius),
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(
        capitalization = KeyboardCapitalization.Sentences
    ),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = MaterialTheme.typography.bodySmall,
    singleLine: Boolean = false,
    readOnly: Boolean = false,
    cursorColor: Color = MaterialTheme.colorScheme.onBackground,
    isSend: Boolean = false,
    errorMessage: String? = null,
    @AnyRes iconDrawable: Int? = null,
    onIconClicked: (() -> Unit)? = null,
) {
    // copy() with no arguments keeps the ambient content color unchanged. The same color is used
    // for the typed text and, at half alpha, for the placeholder.
    val contentColor = LocalContentColor.current.copy()
    // The hint flag starts from whether the initial text is empty. After that, it only changes
    // inside onValueChange, that is, when the user types.
    var isHintDisplayed by remember { mutableStateOf(text.isEmpty()) }

    // An error message thickens the border from 1dp to 2dp and switches its color to the theme
    // error color.
    val border = BorderStroke(
        width = if (errorMessage != null) 2.dp else 1.dp,
        color = if (errorMessage != null) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
    )

    Surface(
        modifier = modifier.heightIn(min = 56.dp),
        shape = shape,
        color = backgroundColor,
        border = border
    ) {
        // The placeholder is drawn in the same Surface before the column, so it sits behind the
        // editable text. It is hidden while an error message is shown or the placeholder string is
        // empty.
        if (isHintDisplayed && placeholder.isNotEmpty() && errorMessage == null) {
            Row(
                modifier = Modifier
                    .wrapContentSize()
                    .fillMaxWidth()
                    .padding(AppDimensions.marginMedium),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = placeholder, style = textStyle.copy(color = contentColor.copy(alpha = 0.5f)))
            }
        }
        Column(modifier = Modifier.wrapContentHeight(Alignment.CenterVertically)) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text field takes all remaining row width through weight, which leaves the
                // trailing icon only its own size. Every edit is reported through onTextChange, if
                // set, before the hint flag is updated.
                BasicTextField(
                    value = text,
                    onValueChange = {
                        onTextChange?.invoke(it)
                        isHintDisplayed = it.isEmpty()
                    },
                    modifier = Modifier
                        .padding(AppDimensions.marginMedium)
                        .weight(1.0f),
                    enabled = enabled,
                    readOnly = readOnly,
                    textStyle = textStyle.copy(color = contentColor),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    cursorBrush = SolidColor(cursorColor)
                )
                // No trailing icon is shown unless a change callback exists. This also lets
                // onTextChange("") below be called without a null check.
                if (onTextChange != null) {
                    // The icon appears when a custom drawable is given or the field has text. If
                    // the text is empty, iconDrawable must be non-null here, so the !! fallback in
                    // the next line is reached only in that case.
                    if (iconDrawable != null || text.isNotEmpty()) {
                        // The drawable is chosen by priority: the error icon, then send, then
                        // clear when there is text, then the custom drawable. For example, with
                        // text "ab", no error and isSend false, the clear icon is shown.
                        val icon = if (errorMessage != null) R.drawable.ic_textfield_error else if (isSend) R.drawable.ic_send else if (text.isNotEmpty()) R.drawable.ic_clear else iconDrawable!!
                        val tintColor = if (errorMessage != null) MaterialTheme.colorScheme.error else if (iconDrawable == null && text.isEmpty()) MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f) else MaterialTheme.colorScheme.onSurface
                        // The description follows the same priority as the drawable. Only the
                        // custom-drawable case with empty text gets an empty description.
                        val contentDescription = if (errorMessage != null) stringResource(R.string.errorContentDescription) else if (isSend) stringResource(R.string.sendContentDescription) else if (text.isNotEmpty()) stringResource(R.string.enterOtpClearButtonDescription) else ""

                        Icon(
                            painter = painterResource(id = icon),
                            contentDescription = contentDescription,
                            modifier = Modifier
                                .padding(horizontal = AppDimensions.marginMedium)
                                .align(Alignment.CenterVertically)
                                .clickable {
                                    // The click action does not depend on the error state. With a
                                    // custom drawable and empty text, it calls onIconClicked.
                                    // Otherwise a send field passes the current text to
                                    // onSendClicked, and any other field clears its text through
                                    // onTextChange.
                                    if (iconDrawable != null && text.isEmpty()) {
                                        onIconClicked?.invoke()
                                    } else if (isSend) {
                                        onSendClicked?.invoke(text)
                                    } else {
                                        onTextChange("")
                                    }
                                },
                            tint = tintColor
                        )
                    }
                }
            }

            // The error text is placed below the input row inside the same bordered surface, which
            // makes the surface grow taller.
            if (errorMessage != null) {
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(AppDimensions.marginMedium),
                    style = MaterialTheme.typography.bodySmall.copy(color = MaterialTheme.colorScheme.error)
                )
            }
        }
    }
}

/**
 * Works as a clickable selector styled like an input. The text field is disabled and its change
 * handler does nothing, so the text can't be edited and taps reach the Surface's click handler.
 * The shown text changes only when the caller passes a new value.
 */
@Composable
fun RoundCornerDropdownInputField(
    modifier: Modifier,
    text: String,
    shape: Shape = RoundedCornerShape(10.dp),
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    textStyle: TextStyle = MaterialTheme.typography.labelMedium,
    onClicked: () -> Unit,
) {
    val contentColor = LocalContentColor.current.copy()
    Surface(
        modifier = modifier
            .heightIn(min = 56.dp)
            .clickable { onClicked.invoke() },
        shape = shape,
        color = backgroundColor,
        border = BorderStroke(
            width = 1.dp,
            color = MaterialTheme.colorScheme.onSurface
        )
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BasicTextField(
                value = text,
                onValueChange = {},
                modifier = Modifier
                    .padding(AppDimensions.marginMedium)
                    .weight(1.0f),
                enabled = false,
                textStyle = textStyle.copy(color = contentColor),
                singleLine = false
            )
            // The arrow icon has a null description, so accessibility services skip it. Only the
            // text is announced.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(horizontal = AppDimensions.marginMedium)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}

// Text that shrinks its font size step by step until it fits its height, drawn only once it fits.
@Suppress("NAME_SHADOWING")
@Composable
fun AutoResizeText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 16.sp,
    fontSizeRange: FontSizeRange = FontSizeRange(8.sp, 24.sp),
    color: Color = Color.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {

    // The size is held in remembered state, so it carries across recompositions and is not reset
    // to fontSize when the text changes.
    var fontSizeValue by remember { mutableFloatStateOf(fontSize.value) }
    // readyToDraw is never set back to false, so once the text has been drawn, a later overflow no
    // longer shrinks it.
    var readyToDraw by remember { mutableStateOf(false) }
    val fontSize = fontSizeValue.sp

    // The callback is rebuilt only when fontSizeRange changes. It reads and writes the state
    // through the delegated vars, so it always sees the current size.
    val onTextLayout: (TextLayoutResult) -> Unit = remember(fontSizeRange) {
        { result ->
            Timber.d("onTextLayout")
            when {
                // Only height overflow triggers shrinking. Each pass lowers the size by one step
                // and causes a new layout. For example, with size 16, minimum 8 and step 2,
                // repeated overflow goes 16, 14, 12, 10. At 10 the next value, 8, is not above the
                // minimum, so the size is set to 8 and drawing starts.
                result.didOverflowHeight && !readyToDraw -> {
                    Timber.d("Did Overflow height, calculate next font size value")
                    val nextFontSizeValue = fontSizeValue - fontSizeRange.step.value
                    if (nextFontSizeValue <= fontSizeRange.min.value) {
                        // Reached minimum, draw the text at the minimum size
                        fontSizeValue = fontSizeRange.min.value
                        readyToDraw = true
                    } else {
                        // Still too big, need to be shrink more
                        fontSizeValue = nextFontSizeValue
                    }
                }
                else -> {
                    // It fits
                    readyToDraw = true
                }
            }
        }
    }

    Text(
        text = text,
        modifier = modifier.drawWithContent {
            // Layout passes still run at each trial size, but nothing is painted until the size is
            // final. This keeps the larger, overflowing sizes from flashing on screen.
            if (readyToDraw) {
                drawContent()
            }
        },
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style,
        onTextLayout = onTextLayout
    )
}

@Preview("Drawable preview", showBackground = true)
@Composable
private fun TextFieldsPreview() {
    AppTheme {

    }
}
