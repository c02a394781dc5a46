/*
 * Emits a horizontal spacer in a lazy list item. Its width is the large margin when quiz games can
 * be added and the side screen margin otherwise.
 */
package com.aldavio.velrilix.ui.routes.classtopic

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.velrilix.android.signin.ui.theme.AppDimensions

internal class ClassTopicSpacerItem(
    private val canAddQuizGames: Boolean
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val spaceSize = if (canAddQuizGames) AppDimensions.marginLarge else AppDimensions.screenMarginSide
        Spacer(
            modifier = Modifier
                .width(spaceSize)
        )
    }
}
