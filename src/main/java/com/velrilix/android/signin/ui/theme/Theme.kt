/*
 * Builds the sign-in app's Material 3 theme: fixed light and dark colour schemes, a Poppins font
 * family applied to every text style, and the choice between fixed and dynamic colours. AppTheme
 * picks a colour scheme from darkTheme, dynamicColor and the running SDK version, then passes it
 * with appTypography to MaterialTheme. Composables inside then read colours and fonts from
 * MaterialTheme. FontSizeRange is separate data describing the sizes an auto-resizing text may
 * step through.
 */
package com.velrilix.android.signin.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.aldavio.velrilix.R

/**
 * Maps each colour role named here to its light-palette value, including the surfaceContainer
 * tiers. Any role not named keeps lightColorScheme's default.
 */
private val lightScheme = lightColorScheme(
    primary = primaryLight, onPrimary = onPrimaryLight,
    primaryContainer = primaryContainerLight, onPrimaryContainer = onPrimaryContainerLight,
    secondary = secondaryLight, onSecondary = onSecondaryLight,
    secondaryContainer = secondaryContainerLight, onSecondaryContainer = onSecondaryContainerLight,
    tertiary = tertiaryLight, onTertiary = onTertiaryLight,
    tertiaryContainer = tertiaryContainerLight, onTertiaryContainer = onTertiaryContainerLight,
    error = errorLight, onError = onErrorLight,
    errorContainer = errorContainerLight, onErrorContainer = onErrorContainerLight,
    background = backgroundLight, onBackground = onBackgroundLight,
    surface = surfaceLight, onSurface = onSurfaceLight,
    surfaceVariant = surfaceVariantLight, onSurfaceVariant = onSurfaceVariantLight,
    outline = outlineLight, outlineVariant = outlineVariantLight, scrim = scrimLight,
    inverseSurface = inverseSurfaceLight, inverseOnSurface = inverseOnSurfaceLight,
    inversePrimary = inversePrimaryLight,
    surfaceDim = surfaceDimLight, surfaceBright = surfaceBrightLight,
    surfaceContainerLowest = surfaceContainerLowestLight, surfaceContainerLow = surfaceContainerLowLight,
    surfaceContainer = surfaceContainerLight, surfaceContainerHigh = surfaceContainerHighLight,
    surfaceContainerHighest = surfaceContainerHighestLight,
)

/**
 * Uses the same role-by-role mapping as lightScheme, taking dark-palette values. A role added to
 * one scheme and not the other would be themed in one mode only.
 */
private val darkScheme = darkColorScheme(
    primary = primaryDark, onPrimary = onPrimaryDark,
    primaryContainer = primaryContainerDark, onPrimaryContainer = onPrimaryContainerDark,
    secondary = secondaryDark, onSecondary = onSecondaryDark,
    secondaryContainer = secondaryContainerDark, onSecondaryContainer = onSecondaryContainerDark,
    tertiary = tertiaryDark, onTertiary = onTertiaryDark,
    tertiaryContainer = tertiaryContainerDark, onTertiaryContainer = onTertiaryContainerDark,
    error = errorDark, onError = onErrorDark,
    errorContainer = errorContainerDark, onErrorContainer = onErrorContainerDark,
    background = backgroundDark, onBackground = onBackgroundDark,
    surface = surfaceDark, onSurface = onSurfaceDark,
    surfaceVariant = surfaceVariantDark, onSurfaceVariant = onSurfaceVariantDark,
    outline = outlineDark, outlineVariant = outlineVariantDark, scrim = scrimDark,
    inverseSurface = inverseSurfaceDark, inverseOnSurface = inverseOnSurfaceDark,
    inversePrimary = inversePrimaryDark,
    surfaceDim = surfaceDimDark, surfaceBright = surfaceBrightDark,
    surfaceContainerLowest = surfaceContainerLowestDark, surfaceContainerLow = surfaceContainerLowDark,
    surfaceContainer = surfaceContainerDark, surfaceContainerHigh = surfaceContainerHighDark,
    surfaceContainerHighest = surfaceContainerHighestDark,
)

/**
 * Each Font pairs a resource with a weight and style. Compose matches a requested weight and style
 * against this list and falls back to the nearest face when there is no exact entry. Italic faces
 * exist only for Normal and Bold.
 */
val poppinsFamily = FontFamily(
    Font(R.font.poppins_thin, FontWeight.Thin),
    Font(R.font.poppins_light, FontWeight.Light),
    Font(R.font.poppins_regular, FontWeight.Normal),
    Font(R.font.poppins_italic, FontWeight.Normal, FontStyle.Italic),
    Font(R.font.poppins_medium, FontWeight.Medium),
    Font(R.font.poppins_semibold, FontWeight.SemiBold),
    Font(R.font.poppins_bold, FontWeight.Bold),
    Font(R.font.poppins_bolditalic, FontWeight.Bold, FontStyle.Italic),
    Font(R.font.poppins_black, FontWeight.Black),
)

/**
 * Starts from Material's default Typography and swaps only the font family in all fifteen styles.
 * Sizes, weights, line heights and letter spacing stay at the Material defaults.
 */
private val appTypography = Typography().run {
    copy(
        displayLarge = displayLarge.copy(fontFamily = poppinsFamily),
        displayMedium = displayMedium.copy(fontFamily = poppinsFamily),
        displaySmall = displaySmall.copy(fontFamily = poppinsFamily),
        headlineLarge = headlineLarge.copy(fontFamily = poppinsFamily),
        headlineMedium = headlineMedium.copy(fontFamily = poppinsFamily),
        headlineSmall = headlineSmall.copy(fontFamily = poppinsFamily),
        titleLarge = titleLarge.copy(fontFamily = poppinsFamily),
        titleMedium = titleMedium.copy(fontFamily = poppinsFamily),
        titleSmall = titleSmall.copy(fontFamily = poppinsFamily),
        bodyLarge = bodyLarge.copy(fontFamily = poppinsFamily),
        bodyMedium = bodyMedium.copy(fontFamily = poppinsFamily),
        bodySmall = bodySmall.copy(fontFamily = poppinsFamily),
        labelLarge = labelLarge.copy(fontFamily = poppinsFamily),
        labelMedium = labelMedium.copy(fontFamily = poppinsFamily),
        labelSmall = labelSmall.copy(fontFamily = poppinsFamily),
    )
}

/**
 * The font sizes [AutoResizeText] may use: it steps down from its size by [step] and stops at
 * [min].
 */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = 2.sp,
)

/**
 * The app's Material 3 theme: the palettes of Color.kt, or the system's dynamic colours on
 * Android 12 and later when [dynamicColor] is set.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit,
) {
    /**
     * Dynamic colours are used only when requested and the device runs Android 12 (API 31) or
     * later; otherwise the flag is ignored. Example: dynamicColor = true and darkTheme = true on
     * API 30 fall through to darkScheme.
     */
    val colorScheme = when {
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The context is read only in this branch, because the dynamic scheme functions need
            // it to get the system's colours.
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        darkTheme -> darkScheme
        else -> lightScheme
    }
    /**
     * content runs inside MaterialTheme, so MaterialTheme.colorScheme and MaterialTheme.typography
     * below this point return these values.
     */
    MaterialTheme(colorScheme = colorScheme, typography = appTypography, content = content)
}
