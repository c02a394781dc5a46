/*
 * Provides the app's themed Compose buttons, each built on a Material3 Button, OutlinedButton or
 * TextButton, or on a clickable Box, with sizes from AppDimensions and colours from
 * MaterialTheme.colorScheme. PrimaryButton, SecondaryButton and the compact outlined button share
 * one pattern: an optional contentDescription is added through semantics, and a nullable isRound
 * flag picks the round or regular corner radius. An optional ButtonIcon can add a vector icon, a
 * drawable image, or both, ahead of the label. Loading shows as a small CircularProgressIndicator
 * after the label, and ButtonWithLoading is the only one that also blocks clicks while loading.
 * SmallerOutlinedButton is the public entry that hands its arguments to a private compact
 * OutlinedButton overload.
 */
package com.velrilix.android.signin.ui.theme

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton

/**
 * Filled primary action button whose look follows enabled: it uses primaryContainer colours when
 * enabled and a faded surfaceContainerLow when disabled. isLoading only appends a spinner; the
 * button stays clickable and onClick still fires while loading, so callers that must not repeat an
 * action need their own guard. isRound is nullable, and null behaves like false.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ButtonIcon? = null,
    isLoading: Boolean = false,
    contentDescription: String? = null,
    isRound: Boolean? = false,
) {
    // Remembered so that the same interaction source, and with it the pressed and focused state,
    // survives recompositions; it is handed to Button below.
    val interactionSource = remember { MutableInteractionSource() }
    // This sets only a minimum height, so the button can still grow taller than minButtonHeight
    // when its content needs more room.
    val customModifier = modifier
        .defaultMinSize(minHeight = AppDimensions.minButtonHeight)
        .let {
            // The semantics node is added only when a description is given. With null the modifier
            // passes through unchanged, and the button keeps the semantics its own content
            // provides.
            if (contentDescription != null) {
                it.semantics { this.contentDescription = contentDescription }
            } else {
                it
            }
        }

    // Dynamically determine the button style based on the 'enabled' state
    val buttonColors = if (enabled) {
        // If enabled, use outlined style with primary color
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    } else {
        // If disabled, use outlined style with a disabled background
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = MaterialTheme.colorScheme.surfaceContainerLow.copy(alpha = 0.5f),
        )
    }
    // The comparison with true treats both false and null as the regular buttonRadius; only an
    // explicit true selects roundButtonRadius.
    val shape = if (isRound == true) RoundedCornerShape(AppDimensions.roundButtonRadius) else RoundedCornerShape(AppDimensions.buttonRadius)
    // The file's 16dp by 8dp padding replaces Material's default content padding. When enabled is
    // false, the Button draws with the disabledContainerColor chosen above, which is
    // surfaceContainerLow at half alpha.
    Button(
        onClick = onClick,
        modifier = customModifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        contentPadding = PaddingValues(horizontal = PADDING_HORIZONTAL, vertical = PADDING_VERTICAL),
        interactionSource = interactionSource,
    ) {
        // The two branches differ in three ways: the icons, the start padding before the label,
        // and the spinner size, which is 16dp next to an icon and 12dp without one.
        if (icon != null) {
            // animateContentSize eases size changes over 300ms, for example when the spinner
            // appears or goes away, so the row does not jump. The padding keeps marginMedium on
            // both sides.
            Row(
                modifier = Modifier.animateContentSize(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing,
                    ),
                ).padding(start = AppDimensions.marginMedium, end = AppDimensions.marginMedium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                // The vector icon is tinted with onSecondaryContainer and carries no description,
                // so screen readers rely on the label or on the button's contentDescription.
                icon.imageVector?.let {
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSecondaryContainer,
                    )
                }
                // The drawable is cropped into a 24dp square. useDefaultTint decides whether it is
                // recoloured to onPrimaryContainer or keeps its own colours. When both icon kinds
                // are set, they render side by side.
                if (icon.iconResource != null) {
                    Image(
                        painter = painterResource(icon.iconResource),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Crop,
                        colorFilter = if (icon.useDefaultTint) ColorFilter.tint(MaterialTheme.colorScheme.onPrimaryContainer) else null,
                    )
                }
                // A single-line label given a font size range from half to the full bodyMedium
                // size; with a 14sp bodyMedium, for instance, the range would be 7sp to 14sp.
                AutoResizeText(
                    text = text,
                    modifier = Modifier.padding(start = AppDimensions.marginMedium),
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                    fontSizeRange = FontSizeRange(
                        MaterialTheme.typography.bodyMedium.fontSize / 2,
                        MaterialTheme.typography.bodyMedium.fontSize,
                    ),
                    maxLines = 1,
                    style =  MaterialTheme.typography.bodyMedium,
                )
                // The spinner sits 16dp after the label. No colour is passed, so the progress
                // indicator's default colour applies.
                if (isLoading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
            }
        } else {
            Row(
                modifier = Modifier.animateContentSize(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing,
                    ),
                ).padding(start = AppDimensions.marginMedium, end = AppDimensions.marginMedium),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                // The same label setup without start padding, since nothing comes before it in
                // this row.
                AutoResizeText(
                    text = text,
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                    fontSizeRange = FontSizeRange(
                        MaterialTheme.typography.bodyMedium.fontSize / 2,
                        MaterialTheme.typography.bodyMedium.fontSize,
                    ),
                    maxLines = 1,
                    style =  MaterialTheme.typography.bodyMedium,
                )
                // A smaller 12dp spinner is used in the row without an icon.
                if (isLoading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(12.dp)
                            .width(12.dp),
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}

/**
 * Filled button with caller-chosen colours that locks itself while loading. enabled becomes false
 * and the click lambda checks isLoading as well, so a tap during loading never reaches the caller.
 * Because the button is disabled while loading, Material's default disabled colours from
 * buttonColors replace containerColor and onContainerColor for that time. The 1dp border is always
 * drawn and is transparent by default.
 */
@Composable
fun ButtonWithLoading(
    modifier: Modifier,
    isLoading: Boolean = false,
    text: String,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    onContainerColor: Color = MaterialTheme.colorScheme.onPrimary,
    borderColor: Color = Color.Transparent,
    enabled: Boolean = true,
    icon: ButtonIcon? = null,
    isRound: Boolean = false,
    onClick: () -> Unit = {},
) {
    // The lambda checks isLoading again at click time, on top of the enabled flag set below.
    Button(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier,
        enabled = enabled && !isLoading,
        shape = if (isRound) RoundedCornerShape(AppDimensions.roundButtonRadius) else RoundedCornerShape(AppDimensions.buttonRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = onContainerColor,
        ),
        border = BorderStroke(1.dp, borderColor),
    ) {
        // Crossfade blends the loading and idle layouts over 500ms, and the whole row is composed
        // for both states during the fade. Only the spinner reads the crossfaded value; the icons
        // and the label read the outer parameters.
        Crossfade(
            targetState = isLoading,
            animationSpec = tween(durationMillis = 500),
            label = "",
        ) { loading ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both icon kinds can be shown together. The label and the vector icon take
                // onContainerColor; the image keeps its own colours.
                if (icon != null) {
                    if (icon.imageVector != null) {
                        Icon(
                            imageVector = icon.imageVector,
                            contentDescription = null,
                            tint = onContainerColor,
                        )
                    }

                    // The image is a fixed 24dp square, cropped to fill it.
                    if (icon.iconResource != null) {
                        Image(
                            painter = painterResource(icon.iconResource),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Crop,
                        )
                    }
                }

                // A plain single-line Text rather than the AutoResizeText used by PrimaryButton,
                // so a long label is clipped at one line instead of being given a size range.
                Text(
                    text = text,
                    style =  MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                )

                // This reads loading from Crossfade rather than isLoading, so the layout that is
                // fading out keeps its own spinner state until it disappears.
                if (loading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(16.dp),
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}

/**
 * Outlined counterpart of PrimaryButton. selected replaces the caller's colors with
 * primaryContainer colours. text may be null for an icon-only button, and isRound null or false
 * both give the regular radius. As in PrimaryButton, isLoading adds a spinner but does not stop
 * clicks.
 */
@Composable
fun SecondaryButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ButtonIcon? = null,
    isLoading: Boolean = false,
    selected: Boolean = false,
    colors: ButtonColors =
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        ),
    contentDescription: String? = null,
    isRound: Boolean? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val customModifier = modifier
        .defaultMinSize(minHeight = AppDimensions.minButtonHeight)
        .let {
            if (contentDescription != null) {
                it.semantics { this.contentDescription = contentDescription }
            } else {
                it
            }
        }

    // When selected, the colors argument is ignored entirely; when not selected, it is used as
    // given, including the disabled colours it carries.
    val buttonColors = if (selected) {
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            contentColor = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    } else {
        colors
    }
    val shape = if (isRound == true) {
        RoundedCornerShape(AppDimensions.roundButtonRadius)
    } else {
        RoundedCornerShape(AppDimensions.buttonRadius)
    }
    // Material3 OutlinedButton using the file's shared 16dp by 8dp padding. No border is passed,
    // so Material's default outline is drawn.
    OutlinedButton(
        onClick = onClick,
        modifier = customModifier,
        enabled = enabled,
        colors = buttonColors,
        shape = shape,
        contentPadding = PaddingValues(horizontal = PADDING_HORIZONTAL, vertical = PADDING_VERTICAL),
        interactionSource = interactionSource,
    ) {
        // The icon branch uses marginSmall side padding, which is narrower than PrimaryButton's
        // marginMedium.
        if (icon != null) {
            Row(
                modifier = Modifier.animateContentSize(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing,
                    ),
                ).padding(start = AppDimensions.marginSmall, end = AppDimensions.marginSmall),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                icon.imageVector?.let {
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }

                // ContentScale.Fit keeps the whole drawable visible inside 24dp, where
                // PrimaryButton crops it. With useDefaultTint set, the drawable is tinted
                // onSurface to match the vector icon.
                if (icon.iconResource != null) {
                    Image(
                        painter = painterResource(icon.iconResource),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = if (icon.useDefaultTint) {
                            ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        } else {
                            null
                        },
                    )
                }
                // weight(1F) gives the label all the width left after the icons and the spinner.
                // The style passed in pins its colour to onSurface, whatever contentColor the
                // colors argument holds.
                if (text != null) {
                    AutoResizeText(
                        text = text,
                        modifier = Modifier
                            .padding(start = AppDimensions.marginMedium)
                            .weight(1F),
                        fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                        ),
                    )
                }
                // The spinner is drawn in onSurface to match the label. It is 16dp here and 12dp
                // in the row without an icon.
                if (isLoading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        strokeWidth = 2.dp,
                    )
                }
            }
        } else {
            Row(
                modifier = Modifier.animateContentSize(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing,
                    ),
                ).padding(start = AppDimensions.marginSmall, end = AppDimensions.marginSmall),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                // Without an icon, and with text null and isLoading false, this row is empty and
                // only the outline shows.
                if (text != null) {
                    AutoResizeText(
                        text = text,
                        fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                        maxLines = 1,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                        ),
                    )
                }
                if (isLoading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(12.dp)
                            .width(12.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}

/**
 * Public entry for the compact outlined button. It creates and remembers the interaction source
 * and forwards every argument to the private overload below. The call resolves to that overload
 * because Material3's OutlinedButton has no selected, icon or text parameters.
 */
@Composable
fun SmallerOutlinedButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    icon: ButtonIcon? = null,
    isLoading: Boolean = false,
    selected: Boolean = false,
    colors: ButtonColors =
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer,
        ),
    contentDescription: String? = null,
    isRound: Boolean? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    OutlinedButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier,
        contentDescription = contentDescription,
        selected = selected,
        colors = colors,
        isRound = isRound,
        interactionSource = interactionSource,
        icon = icon,
        text = text,
        isLoading = isLoading,
    )
}

/**
 * Compact outlined button with a fixed 30dp height and tighter 11dp by 7dp padding. When selected,
 * it swaps in surfaceContainerHigh colours rather than primaryContainer. Labels use labelLarge in
 * onSurface, and the interaction source comes from the caller.
 */
@Composable
private fun OutlinedButton(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier,
    contentDescription: String?,
    selected: Boolean,
    colors: ButtonColors,
    isRound: Boolean?,
    interactionSource: MutableInteractionSource,
    icon: ButtonIcon?,
    text: String?,
    isLoading: Boolean,
) {
    // height fixes the button at exactly 30dp rather than setting a minimum. With 7dp of padding
    // at top and bottom, 16dp of that height remains for the content row.
    val customModifier = modifier
        .height(30.dp)
        .let {
            if (contentDescription != null) {
                it.semantics { this.contentDescription = contentDescription }
            } else {
                it
            }
        }

    // The selected state replaces the caller's colors with surfaceContainerHigh and onSurface.
    val buttonColors = if (selected) {
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            contentColor = MaterialTheme.colorScheme.onSurface,
        )
    } else {
        colors
    }
    val shape = if (isRound == true) {
        RoundedCornerShape(AppDimensions.roundButtonRadius)
    } else {
        RoundedCornerShape(AppDimensions.buttonRadius)
    }

    // This call passes shape and contentPadding, which the private overload lacks, so it resolves
    // to Material3's OutlinedButton instead of calling itself.
    OutlinedButton(
        onClick = onClick,
        modifier = customModifier,
        enabled = enabled,
        colors = buttonColors,
        shape = shape,
        contentPadding = PaddingValues(horizontal = 11.dp, vertical = 7.dp),
        interactionSource = interactionSource,
    ) {
        // Neither row here adds side padding of its own, so the 11dp content padding is the only
        // horizontal inset.
        if (icon != null) {
            Row(
                modifier = Modifier.animateContentSize(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing,
                    ),
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                icon.imageVector?.let {
                    Icon(
                        imageVector = it,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }

                if (icon.iconResource != null) {
                    Image(
                        painter = painterResource(icon.iconResource),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = if (icon.useDefaultTint) {
                            ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                        } else {
                            null
                        },
                    )
                }

                // The label fills the width left after the icons through weight(1F), is centred
                // within that space, and starts marginSmall after the icon.
                if (text != null) {
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = AppDimensions.marginSmall)
                            .align(Alignment.CenterVertically)
                            .weight(1F),
                        style = MaterialTheme.typography.labelLarge.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                            textAlign = TextAlign.Center,
                        ),
                    )
                }

                if (isLoading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        strokeWidth = 2.dp,
                    )
                }
            }
        } else {
            Row(
                modifier = Modifier.animateContentSize(
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing,
                    ),
                ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (text != null) {
                    // The text-only label keeps its natural width, and the row's centred
                    // arrangement positions it.
                    Text(
                        text = text,
                        style = MaterialTheme.typography.labelLarge.copy(
                            color = MaterialTheme.colorScheme.onSurface,
                        ),
                    )
                }

                if (isLoading) {
                    Spacer(modifier = Modifier.width(16.dp))
                    CircularProgressIndicator(
                        modifier = Modifier
                            .height(12.dp)
                            .width(12.dp),
                        color = MaterialTheme.colorScheme.onSurface,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }
}

/**
 * Thin wrapper that places one centred labelLarge Text, coloured with textColor, inside a text
 * button. The inner call gives no text argument, which this function requires, so it resolves to
 * Material3's TextButton.
 */
@Composable
fun TextButton(
    modifier: Modifier,
    text: String,
    textColor: Color = MaterialTheme.colorScheme.onSurface,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // The marginSmall side padding is added on top of the text button's own content padding.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = AppDimensions.marginSmall),
            color = textColor,
            style = MaterialTheme.typography.labelLarge.copy(
                textAlign = TextAlign.Center,
            ),
        )
    }
}

/**
 * Circular 48dp button drawn with a Box instead of a Material button: a containerColor background
 * with a 24dp drawable centred on it. contentDescription reaches only the Image, so when no
 * drawable is shown the circle has no description. enabled only decides whether the circle is
 * clickable; the colours stay the same either way.
 */
@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentDescription: String,
    iconDrawable: Int = -1,
    enabled: Boolean = true,
    contentColor: Color = MaterialTheme.colorScheme.onPrimary,
    containerColor: Color = MaterialTheme.colorScheme.primary,
    colorFilter: ColorFilter? = ColorFilter.tint(MaterialTheme.colorScheme.onPrimary),
) {
    // The local variable shadows the parameter. clickable is appended after clip, so the press
    // ripple is confined to the circle.
    var modifier = modifier
        .size(48.dp)
        .clip(CircleShape)
        .background(containerColor)
    // When disabled, no clickable is attached at all, which means no ripple, no click semantics
    // and no focus target.
    if (enabled) {
        modifier = modifier.clickable(onClick = onClick)
    }
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(48.dp)
            .clip(CircleShape)
            .background(containerColor),
    ) {
        // -1 is the marker for no drawable; any other value goes to painterResource as a resource
        // id. A null colorFilter keeps the drawable's own colours.
        if (iconDrawable != -1) {
            Image(
                painter = painterResource(iconDrawable),
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                contentScale = ContentScale.Crop,
                colorFilter = colorFilter,
            )
        }
    }
}

/**
 * Radio-style option row: a RadioButton and a label inside an OutlinedButton that has rounded
 * corners, no border and no padding. The caller owns the selection state. Both the button surface
 * and the radio call the same onClick, so a tap anywhere on the row reports one event. The default
 * colours come from secondaryFixedBasedOnTheme and onSecondaryFixedBasedOnTheme.
 */
@Composable
fun SingleSelectButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    enabled: Boolean = true,
    colors: ButtonColors =
        ButtonDefaults.outlinedButtonColors(
            containerColor = secondaryFixedBasedOnTheme(),
            contentColor = onSecondaryFixedBasedOnTheme(),
        ),
) {
    // selectableComponentHeight is only a minimum, so the row can grow taller.
    val customModifier =
        modifier
            .defaultMinSize(minHeight = AppDimensions.selectableComponentHeight)

    // The 0dp transparent border and zero contentPadding remove the outline and Material's inner
    // inset, so the radio sits against the start edge.
    OutlinedButton(
        onClick = onClick,
        modifier = customModifier,
        enabled = enabled,
        colors = colors,
        shape = RoundedCornerShape(AppDimensions.roundRectangleRadius),
        border = BorderStroke(0.dp, Color.Transparent),
        contentPadding = PaddingValues(0.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The radio sends its taps through the same onClick as the surrounding button.
            RadioButton(
                selected = selected,
                onClick = onClick,
                modifier = Modifier
                    .padding(end = AppDimensions.marginSmall),
            )
            // The label colour is fixed to onSecondaryFixedBasedOnTheme and the font to
            // poppinsFamily, whatever the colors argument holds.
            Text(
                text = text,
                color = onSecondaryFixedBasedOnTheme(),
                fontFamily = poppinsFamily,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}

/**
 * Pill-shaped chip with an optional 16dp tinted drawable before a labelSmall label. The 500dp
 * corner radius is larger than any chip's half-height, and RoundedCornerShape scales the corners
 * down to fit, so the ends come out fully round.
 */
@Composable
fun IconChip(
    modifier: Modifier = Modifier,
    text: String,
    contentDescription: String,
    iconDrawable: Int = -1,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Passing buttonColors to an OutlinedButton gives it a filled surfaceVariant background while
    // keeping the default outline border.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(500.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.surfaceVariant,
        ),
    ) {
        // Children align to the top instead of centring, so the 16dp icon and the label line up
        // along their top edges.
        Row(
            modifier = Modifier
                .padding(horizontal = AppDimensions.marginMedium),
            verticalAlignment = androidx.compose.ui.Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // -1 marks "no drawable", and in that case only the label is shown.
            if (iconDrawable != -1) {
                // FillBounds stretches the drawable to exactly 16dp, and the tint recolours it
                // onSurfaceVariant. contentDescription applies only when the drawable is shown.
                Image(
                    painter = painterResource(iconDrawable),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(16.dp),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurfaceVariant),
                )
            }
            // weight(1F) gives the label the width left after the icon. Its colour is set
            // directly, so the button's contentColor has no effect on it.
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = AppDimensions.marginMedium)
                    .weight(1F),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * The preview renders inside the full system UI under AppTheme.
 */
@Preview(showSystemUi = true)
@Composable
fun ButtonPreview() {
    AppTheme {
    }
}

/**
 * Shared content padding for PrimaryButton and SecondaryButton. It is private to this file, and
 * the compact outlined button sets its own 11dp by 7dp padding separately.
 */
private val PADDING_HORIZONTAL = 16.dp
private val PADDING_VERTICAL = 8.dp
