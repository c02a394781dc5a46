/*
 * Shows a scrollable tutorial page before a skill task is added. The top illustration depends on
 * the given SkillTaskType, and the rest of the page is the same for every type. The page holds no
 * state of its own apart from the scroll position. Tapping the button at the bottom calls
 * onTutorialShown, so the caller decides what happens after the tutorial.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.ButtonWithLoading
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.SkillTaskType

/**
 * The caller-supplied modifier sets the outer size and placement, and all inner sizing is relative
 * to that box.
 */
@Composable
fun SKillTaskTutorial(
    modifier: Modifier,
    skillTaskType: SkillTaskType,
    onTutorialShown: () -> Unit
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart

    ) {
        // The scroll state is remembered inside this composable, so a fresh call site starts at
        // the top, and tall content or small screens can still reach the button at the bottom.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .background(
                    MaterialTheme.colorScheme.background
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            Image(
                painter = when (skillTaskType) {
                    SkillTaskType.YOUTUBE -> painterResource(R.drawable.il_upload_skilltask_tutorial_youtube)
                    SkillTaskType.MEDIUM,
                    SkillTaskType.WIKI,
                    SkillTaskType.STACK -> painterResource(R.drawable.il_upload_skilltask_tutorial_article)
                },
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ),
                contentScale = ContentScale.Crop,
                contentDescription = null,
            )

            Text(
                text = stringResource(R.string.addSkillTaskTutorialTitle),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide,
                    bottom = 0.dp
                ),
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = stringResource(R.string.addSkillTaskTutorialBody1),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide,
                    bottom = 0.dp
                ),
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.height(16.dp))
            // This second illustration is the same for every task type and sits between the two
            // body texts.
            Image(
                painter = painterResource(R.drawable.il_upload_skilltask_tutorial_common),
                modifier = Modifier.align(
                    Alignment.CenterHorizontally
                ),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(R.string.addSkillTaskTutorialBody2),
                modifier = Modifier.padding(
                    start = AppDimensions.screenMarginSide,
                    top = AppDimensions.marginLarge,
                    end = AppDimensions.screenMarginSide,
                    bottom = 0.dp
                ),
                style = MaterialTheme.typography.bodyMedium
            )


            Spacer(modifier = Modifier.height(32.dp))
            // The loading and enabled flags are fixed, so the button is always tappable and shows
            // no progress. Each tap calls onTutorialShown, and nothing here stops repeated calls.
            ButtonWithLoading(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = AppDimensions.screenMarginSide,
                        vertical = AppDimensions.marginLarge,
                    ),
                isLoading = false,
                text = stringResource(R.string.addSkillTaskTutorialButton),
                enabled = true,
                onClick = { onTutorialShown() }
            )
            // The bottom spacer adds room below the button's own vertical padding when scrolled to
            // the end.
            Spacer(modifier = Modifier.height(32.dp))

        }

    }
}
