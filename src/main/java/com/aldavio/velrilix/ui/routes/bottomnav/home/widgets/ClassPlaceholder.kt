/*
 * Draws a rounded card with a faded, themed gradient and a centered message chosen from string
 * resources by the user's role. The card sets the size and margins, while its inner box holds the
 * gradient, the click handling and the text. A click reaches the caller only for teacher users.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.aldavio.velrilix.R

@Composable
fun ClassPlaceholder(
    user: User,
    onClick: (User) -> Unit,
) {
    // Padding comes after defaultMinSize, so the 300dp minimum height includes the vertical
    // margins and the visible card can be shorter than 300dp.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .defaultMinSize(minHeight = 300.dp)
            .padding(
                vertical = AppDimensions.marginMedium,
                horizontal = AppDimensions.screenMarginSide,
            ),
    ) {
        // Alpha comes before the background in the chain, so the gradient and the text are both
        // drawn at 75% opacity.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
                .alpha(0.75f)
                .background(
                    Brush.linearGradient(
                        listOf(
                            MaterialTheme.colorScheme.primaryContainer,
                            MaterialTheme.colorScheme.inversePrimary,
                            MaterialTheme.colorScheme.primaryContainer,
                            MaterialTheme.colorScheme.background,
                        ),
                    ),
                )
                .clickable {
                    // Only teachers react to a click on the placeholder
                    if (user is User.Teacher) {
                        // This tests the User.Teacher type, while the message below is chosen from
                        // role.
                        onClick(user)
                    }
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The when covers every role plus null without an else, so a new role value must be
            // handled here before this compiles.
            val placeholderText = when (user.role) {
                User.Role.Student -> R.string.classListPlaceholderTextStudent
                // A missing role falls back to the teacher message.
                User.Role.Teacher, null -> R.string.classListPlaceholderTextTeacher
            }

            // Because the text fills the box, TextAlign.Center centers its lines horizontally and
            // the text starts at the top edge.
            Text(
                text = stringResource(placeholderText),
                modifier = Modifier
                    .clip(RoundedCornerShape(12.dp))
                    .fillMaxSize()
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
            )
        }
    }
}
