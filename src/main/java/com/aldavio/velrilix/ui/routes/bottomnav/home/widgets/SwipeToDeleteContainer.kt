/*
 * Wraps one notification card in a swipe-to-dismiss box so that a swipe in either direction
 * deletes it. The dismiss state's confirmation callback accepts both swipe directions and then
 * calls onDelete after a 0.1-second delay. Behind the sliding card sits an empty full-size column.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.velrilix.android.data.model.Notification
import com.velrilix.android.data.model.User
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SwipeToDeleteContainer(
    item: Notification,
    onDelete: (Notification) -> Unit,
    modifier: Modifier,
    onProfileClicked: (User) -> Unit,
    user: User,
    locale: Locale
) {
    val scope = rememberCoroutineScope()
    val state = rememberSwipeToDismissBoxState(
        confirmValueChange = {
            if (it == SwipeToDismissBoxValue.EndToStart || it == SwipeToDismissBoxValue.StartToEnd) {
                // The callback must return its Boolean at once, so the delayed delete runs in a
                // launched coroutine. That scope is tied to this composable, so a pending delete
                // is cancelled if the composable leaves composition first.
                scope.launch {
                    delay(0.1.toDuration(DurationUnit.SECONDS))
                    onDelete(item)
                }
                // Returning true lets the box move to the swiped value. Any other target, which
                // here can only be Settled, is refused.
                true
            } else {
                false
            }
        }
    )

    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            val color by animateColorAsState(
                targetValue = when (state.currentValue) {
                    // All three states map to transparent, so the animated colour never changes
                    // and nothing shows behind the card as it slides.
                    SwipeToDismissBoxValue.StartToEnd -> Color.Transparent
                    SwipeToDismissBoxValue.EndToStart -> Color.Transparent
                    SwipeToDismissBoxValue.Settled -> Color.Transparent
                }, label = ""
            )

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxSize()
                    .background(color)
            ) {
            }
        },
        modifier = modifier
    ) {
        // Profile taps on the card go straight to onProfileClicked, separate from the swipe-delete
        // path.
        NotificationListCard(item, onProfileClicked, user, locale)
    }
}
