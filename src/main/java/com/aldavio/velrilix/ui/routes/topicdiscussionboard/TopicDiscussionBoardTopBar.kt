/*
 * Two small pieces for the board's top bar: the topic name as a single-line title, and a back
 * arrow button that calls onBackClicked.
 */
package com.aldavio.velrilix.ui.routes.topicdiscussionboard

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.velrilix.android.data.model.User.UserClass.Topic
import com.aldavio.velrilix.R

/**
 * The topic name in the top bar; a long name is cut with an ellipsis.
 */
@Composable
fun TopicDiscussionBoardTitle(topic: Topic) {
    Text(text = topic.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * Uses the same arrow icon and content description as AddTopicMessageScaffold's default backIcon,
 * but wraps them in its own IconButton.
 */
@Composable
fun BackNavigationIcon(onBackClicked: () -> Unit) {
    IconButton(onClick = onBackClicked) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.backButtonDescription)
        )
    }
}
