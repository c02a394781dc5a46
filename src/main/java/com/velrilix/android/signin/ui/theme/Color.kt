/*
 * Defines the app's palette as opaque ARGB Color constants in a light set and a dark set with
 * matching role names, plus three surface accent colors that exist only in the light set. The
 * composable helpers at the end each pick one member of a Light/Dark pair of "fixed" roles by
 * calling isSystemInDarkTheme, so they must be called from composition. For every pair these
 * helpers use, the Light and Dark constants hold the same ARGB value, so each helper yields the
 * same color whichever branch runs.
 */
package com.velrilix.android.signin.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Each value is a 32-bit ARGB literal passed as a Long. In 0xFF0033CA, the leading FF is full
 * alpha, followed by red 0x00, green 0x33 and blue 0xCA.
 */
val primaryLight = Color(0xFF0033CA)
val onPrimaryLight = Color(0xFFFFFFFF)
val primaryFixedLight = Color(0xFFDEE1FF)
val onPrimaryFixedLight = Color(0xFF001159)
val primaryFixedDimLight = Color(0xFFB9C3FF)
val onPrimaryFixedVariantLight = Color(0xFF0032C4)
val secondaryFixedLight = Color(0xFFFFDBCD)
val onSecondaryFixedLight = Color(0xFF341001)
val secondaryFixedDimLight = Color(0xFFFCB79A)
val onSecondaryFixedVariantLight = Color(0xFF6A3A25)
val tertiaryFixedLight = Color(0xFFDDE1FF)
val onTertiaryFixedLight = Color(0xFF001453)
val onTertiaryFixedVariantLight = Color(0xFF304286)
val primaryContainerLight = Color(0xFF3B5DF4)
val onPrimaryContainerLight = Color(0xFFFFFFFF)
val secondaryLight = Color(0xFF6D6D6D)
val onSecondaryLight = Color(0xFFFFFFFF)
val secondaryContainerLight = Color(0xFFFFC0A6)
val onSecondaryContainerLight = Color(0xFF5C2F1A)
val tertiaryLight = Color(0xFF495A9F)
val onTertiaryLight = Color(0xFFFFFFFF)
val tertiaryContainerLight = Color(0xFFAFBDFF)
val onTertiaryContainerLight = Color(0xFF182C6F)
val errorLight = Color(0xFFBA1A1A)
val onErrorLight = Color(0xFFFFFFFF)
val errorContainerLight = Color(0xFFFFDAD6)
val onErrorContainerLight = Color(0xFF410002)
val backgroundLight = Color(0xFFFBF8FF)
val onBackgroundLight = Color(0xFF1A1B24)
val surfaceLight = Color(0xFFFBF8FF)
val onSurfaceLight = Color(0xFF1A1B24)
val surfaceVariantLight = Color(0xFFE0E1F4)
val onSurfaceVariantLight = Color(0xFF444655)
/**
 * These three accents have no Dark counterpart, so any code that uses them gets the same color in
 * both modes.
 */
val onSurfaceGray = Color(0xFF707070)
val onSurfaceYellow = Color(0xFFFFD568)
val onSurfaceGreen = Color(0xFF78CC80)
val outlineLight = Color(0xFF747687)
val outlineVariantLight = Color(0xFFC4C5D8)
val scrimLight = Color(0xFF000000)
val inverseSurfaceLight = Color(0xFF2F3039)
val inverseOnSurfaceLight = Color(0xFFF1EFFC)
val inversePrimaryLight = Color(0xFFB9C3FF)
val surfaceDimLight = Color(0xFFDAD9E5)
val surfaceBrightLight = Color(0xFFF8FCFF)
val surfaceContainerLowestLight = Color(0xFFFFFFFF)
val surfaceContainerLowLight = Color(0xFFF3F2FF)
val surfaceContainerLight = Color(0xFFEDF3F9)
val surfaceContainerHighLight = Color(0xFFE8E7F4)
val surfaceContainerHighestLight = Color(0xFFE2E1EE)

/**
 * The dark set mirrors the light role names one for one, apart from the three accents. The fixed
 * roles repeat the light values exactly; for example, primaryFixedDark and primaryFixedLight are
 * both 0xFFDEE1FF.
 */
val primaryDark = Color(0xFFB9C3FF)
val onPrimaryDark = Color(0xFF00218C)
val primaryFixedDark = Color(0xFFDEE1FF)
val onPrimaryFixedDark = Color(0xFF001159)
val primaryFixedDimDark = Color(0xFFB9C3FF)
val onPrimaryFixedVariantDark = Color(0xFF0032C4)
val secondaryFixedDark = Color(0xFFFFDBCD)
val onSecondaryFixedDark = Color(0xFF341001)
val secondaryFixedDimDark = Color(0xFFFCB79A)
val onSecondaryFixedVariantDark = Color(0xFF6A3A25)
val tertiaryFixedDark = Color(0xFFDDE1FF)
val onTertiaryFixedDark = Color(0xFF001453)
val onTertiaryFixedVariantDark = Color(0xFF304286)
val primaryContainerDark = Color(0xFF1741DC)
val onPrimaryContainerDark = Color(0xFFFBF8FF)
val secondaryDark = Color(0xFFFFE8DF)
val onSecondaryDark = Color(0xFF4F2511)
val secondaryContainerDark = Color(0xFFF7B396)
val onSecondaryContainerDark = Color(0xFF522713)
val tertiaryDark = Color(0xFFD1D8FF)
val onTertiaryDark = Color(0xFF172A6E)
val tertiaryContainerDark = Color(0xFF9CADF8)
val onTertiaryContainerDark = Color(0xFF071E63)
val errorDark = Color(0xFFFFB4AB)
val onErrorDark = Color(0xFF690005)
val errorContainerDark = Color(0xFF93000A)
val onErrorContainerDark = Color(0xFFFFDAD6)
val backgroundDark = Color(0xFF11131B)
val onBackgroundDark = Color(0xFFE2E1EE)
val surfaceDark = Color(0xFF11131B)
val onSurfaceDark = Color(0xFFE2E1EE)
val surfaceVariantDark = Color(0xFF444655)
val onSurfaceVariantDark = Color(0xFFC4C5D8)
val outlineDark = Color(0xFF8E8FA1)
val outlineVariantDark = Color(0xFF444655)
val scrimDark = Color(0xFF000000)
val inverseSurfaceDark = Color(0xFFE2E1EE)
val inverseOnSurfaceDark = Color(0xFF2F3039)
val inversePrimaryDark = Color(0xFF274CE5)
val surfaceDimDark = Color(0xFF11131B)
val surfaceBrightDark = Color(0xFF383942)
val surfaceContainerLowestDark = Color(0xFF0C0E16)
val surfaceContainerLowDark = Color(0xFF1A1B24)
val surfaceContainerDark = Color(0xFF1E1F28)
val surfaceContainerHighDark = Color(0xFF282933)
val surfaceContainerHighestDark = Color(0xFF33343E)

@Composable
fun primaryFixedBasedOnTheme(): Color {
    // The true branch returns the Light constant and the false branch returns the Dark one. Both
    // are 0xFFDEE1FF, so the result does not change with the mode.
    return if(isSystemInDarkTheme() == true){
        primaryFixedLight
    } else {
        primaryFixedDark
    }
}

@Composable
fun onPrimaryFixedBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        onPrimaryFixedLight
    } else {
        onPrimaryFixedDark
    }
}

@Composable
fun primaryFixedDimBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        primaryFixedDimLight
    } else {
        primaryFixedDimDark
    }
}

@Composable
fun onPrimaryFixedVariantBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        onPrimaryFixedVariantLight
    } else {
        onPrimaryFixedVariantDark
    }
}

@Composable
fun secondaryFixedBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        secondaryFixedLight
    } else {
        secondaryFixedDark
    }
}

/**
 * Both branches resolve to 0xFF341001, so swapping or removing the check would not change what
 * callers see. Editing only one constant of the pair would change it.
 */
@Composable
fun onSecondaryFixedBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        onSecondaryFixedLight
    } else {
        onSecondaryFixedDark
    }
}

@Composable
fun secondaryFixedDimBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        secondaryFixedDimLight
    } else {
        secondaryFixedDimDark
    }
}

@Composable
fun onSecondaryFixedVariantBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        onSecondaryFixedVariantLight
    } else {
        onSecondaryFixedVariantDark
    }
}

/**
 * Both branches read the tertiaryFixed constants, which are 0xFFDDE1FF each, so the result is the
 * same color that tertiaryFixedBasedOnTheme returns.
 */
@Composable
fun tertiaryFixedDimBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        tertiaryFixedLight
    } else {
        tertiaryFixedDark
    }
}

@Composable
fun tertiaryFixedBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        tertiaryFixedLight
    } else {
        tertiaryFixedDark
    }
}

/**
 * Both constants are 0xFF001453, so the returned color stays fixed regardless of the system dark
 * setting.
 */
@Composable
fun onTertiaryFixedBasedOnTheme(): Color {
    return if(isSystemInDarkTheme() == true){
        onTertiaryFixedLight
    } else {
        onTertiaryFixedDark
    }
}
