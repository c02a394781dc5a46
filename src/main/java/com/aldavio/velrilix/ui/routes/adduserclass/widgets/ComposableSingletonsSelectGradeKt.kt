/*
 * Composable preview lambdas that draw SelectGrade with a fixed grade, the label "Grade" and
 * padding by the screen side margin. Each passes its expanded flag in a new state holder along
 * with empty callbacks, so the selector stays in one static state and ignores selection.
 */
package com.aldavio.velrilix.ui.routes.adduserclass.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import com.velrilix.android.data.model.Grade
import com.velrilix.android.signin.ui.theme.AppDimensions

internal object ComposableSingletonsSelectGradeKt {
    // Closed grade selector with Grade.Seventh picked
    val closedPreview: @Composable () -> Unit = {
        SelectGrade(
            Modifier.padding(AppDimensions.screenMarginSide), Grade.Seventh, "Grade",
            mutableStateOf(false), {}, {}
        )
    }

    // Expanded grade selector with Grade.Ninth picked
    val expandedPreview: @Composable () -> Unit = {
        SelectGrade(
            Modifier.padding(AppDimensions.screenMarginSide), Grade.Ninth, "Grade",
            mutableStateOf(true), {}, {}
        )
    }
}
