/*
 * Builds a class detail screen as one vertically scrolling list whose items come from
 * userClassLazyContent, plus the horizontal topics strip that list can show. UserClassScreen
 * passes its state and callbacks into that content builder. UserClassTopicsItem hands a class's
 * topics and the edit permission to ClassTopics, which lays out a title, an optional add tile and
 * one TopicCard per topic through topicItem. Clicks leave these composables only through the
 * lambdas handed in, and none of them holds state of its own.
 */
package com.aldavio.velrilix.ui.routes.userclass.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.SimpleUser
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.AppTheme
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel

/**
 * Entry composable for the screen; the caller's modifier is applied only to the outer Surface,
 * while the inner layers always fill whatever space that Surface gets.
 */
@Composable
fun UserClassScreen(
    modifier: Modifier,
    header: (@Composable () -> Unit)? = null,
    userClass: User.UserClass,
    showPaymentSuccess: Boolean,
    isLoadingNavigatingToTeacherMessage: Boolean = false,
    classState: UserClassViewModel.UiState.Loaded.ClassUiState,
    canAddOrEdit: Boolean,
    onViewStudentsClicked: () -> Unit,
    onTeacherClicked: (SimpleUser) -> Unit = {},
    onAddStudentClicked: () -> Unit,
    onAddTopicClicked: () -> Unit,
    onMessageTeacherClicked: () -> Unit = {},
    onTopicClicked: (User.UserClass.Topic) -> Unit,
    unEnrollFromClassRequestClicked: (UserClassViewModel.UiState.Loaded.ClassUiState) -> Unit = {},
    payClicked: () -> Unit = {}
) {
    // Surface supplies the themed background and content colour for everything in the list.
    Surface(
        modifier = modifier.fillMaxSize()
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The list's items are not declared here; userClassLazyContent returns the
            // LazyListScope builder that decides which sections appear and wires each callback to
            // them.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                content = userClassLazyContent(
                    header = header,
                    userClass = userClass,
                    classState = classState,
                    showPaymentSuccess = showPaymentSuccess,
                    unEnrollFromClassRequestClicked = unEnrollFromClassRequestClicked,
                    isLoadingNavigatingToTeacherMessage = isLoadingNavigatingToTeacherMessage,
                    payClicked = payClicked,
                    onAddTopicClicked = onAddTopicClicked,
                    onTopicClicked = onTopicClicked,
                    onMessageTeacherClicked = onMessageTeacherClicked,
                    onTeacherClicked = onTeacherClicked,
                    onViewStudentsClicked = onViewStudentsClicked,
                    canAddOrEdit = canAddOrEdit
                )
            )
        }
    }
}

/**
 * Fixed-size tile for one topic: an optional cropped picture fills the card and a title band sits
 * over its top edge.
 */
@Composable
private fun TopicCard(modifier: Modifier, topic: User.UserClass.Topic, onClicked: (User.UserClass.Topic) -> Unit) {
    // Clip comes before clickable so the press feedback stays inside the rounded corners; the
    // fixed 166 by 177 dp size matches the add tile so the row stays even.
    Card(
        modifier = modifier
            .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
            .size(width = 166.dp, height = 177.dp)
            .clickable { onClicked(topic) }
    ) {
        // The Box background shows through wherever no picture is drawn, so a topic without a
        // picture still shows as a filled tile.
        Box(modifier = Modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
            .background(MaterialTheme.colorScheme.surfaceContainerLow),
            contentAlignment = Alignment.TopStart) {
            // When pictureUrl is null no image is composed at all and the tile shows only the
            // background and the title band.
            topic.pictureUrl?.let {
                AsyncCoilImage(
                    Modifier.fillMaxSize().clip(RoundedCornerShape(AppDimensions.roundRectangleRadius)),
                    "",
                    imageLoader = coil.Coil.imageLoader(LocalContext.current),
                    context = LocalContext.current,
                    thisImageUri = it,
                    contentScale = ContentScale.Crop
                )
            }
            // Declared after the image, so it draws on top of it; with TopStart alignment and only
            // fillMaxWidth it takes just the height its text needs, forming a band at the top.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.surfaceContainerHigh)
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(
                            AppDimensions.roundRectangleRadius
                        ).copy(
                            bottomStart = CornerSize(0.dp),
                            bottomEnd = CornerSize(0.dp)
                        ))) {
                // Long topic names are cut to three lines with an ellipsis so the band cannot grow
                // past the fixed card height.
                Text(
                    modifier = Modifier.padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginLarge),
                    text = topic.name,
                    maxLines = 3,
                    style = MaterialTheme.typography.labelMedium,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

/**
 * Title row above a horizontally scrolling strip of topic tiles; with an empty topic list and
 * canAdd false the strip has no items and only the title remains.
 */
@Composable
private fun ClassTopics(
    modifier: Modifier,
    topics: List<User.UserClass.Topic>,
    canAdd: Boolean,
    onAddTopicCLicked: () -> Unit,
    onTopicClicked: (User.UserClass.Topic) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = AppDimensions.marginSmall, horizontal = AppDimensions.screenMarginSide),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.classScreenTopicsTitle),
                style = MaterialTheme.typography.titleLarge
            )
        }
        // Items are added in order, so the add tile, when present, is always the first element
        // before any topic.
        LazyRow(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The add tile carries its own start margin, and the first topic also gets the screen
            // margin at its start, so the gap between the add tile and the first topic is
            // screenMarginSide.
            if (canAdd) {
                item { addTopicItem(onAddTopicCLicked) }
            }
            // The index is passed on so topicItem can tell the first and last tiles apart for
            // their padding.
            topics.forEachIndexed { index, topic ->
                item { topicItem(index, topics, topic, onTopicClicked) }
            }
        }
    }

}

/**
 * The topics row of the class screen; the add tile shows only when the viewer may add or edit.
 */
@Composable
internal fun UserClassTopicsItem(
    userClass: User.UserClass,
    canAddOrEdit: Boolean,
    onAddTopicClicked: () -> Unit,
    onTopicClicked: (User.UserClass.Topic) -> Unit
) {
    // Thin adapter so the list builder can place the topics strip using only the class and the
    // permission flag.
    ClassTopics(
        modifier = Modifier,
        topics = userClass.topics,
        canAdd = canAddOrEdit,
        onAddTopicCLicked = onAddTopicClicked,
        onTopicClicked = onTopicClicked
    )
}

/**
 * Tile in front of the topics that starts adding a topic.
 */
@Composable
private fun addTopicItem(onAddTopicCLicked: () -> Unit) {
    // Same size, clip and click order as TopicCard so the add tile lines up with the topic tiles;
    // it has no end padding because the following topic's start padding supplies the gap.
    Card(
        modifier = Modifier
            .padding(start = AppDimensions.screenMarginSide)
            .clip(RoundedCornerShape(AppDimensions.roundRectangleRadius))
            .size(width = 166.dp, height = 177.dp)
            .clickable { onAddTopicCLicked() }
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = stringResource(R.string.userClassAddTopicTitle),
                modifier = Modifier.padding(AppDimensions.marginLarge),
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * One topic card; the first card keeps the screen margin at its start and the last one at its end.
 */
@Composable
private fun topicItem(
    index: Int,
    topics: List<User.UserClass.Topic>,
    topic: User.UserClass.Topic,
    onTopicClicked: (User.UserClass.Topic) -> Unit
) {
    // Example with three topics: index 0 gets start screenMarginSide and end 0, index 1 gets start
    // marginMedium and end 0, index 2 gets start marginMedium and end screenMarginSide. A single
    // topic is both first and last, so it gets screenMarginSide on both sides.
    TopicCard(
        modifier = Modifier.padding(
            start = if (index == 0) AppDimensions.screenMarginSide else AppDimensions.marginMedium,
            end = if (index == topics.lastIndex) AppDimensions.screenMarginSide else 0.dp
        ),
        topic = topic,
        onClicked = onTopicClicked
    )
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    AppTheme() {
    }
}
