/*
 * Draws one tappable card for the past session at position idx of a paged list, showing its date,
 * status, title and the other participant's picture and name. Every field is read again through
 * pastSessionList[idx], and each of those reads goes through LazyPagingItems.get, which can return
 * null while the item is not loaded. Null values make the matching parts disappear or show as
 * empty text. The other participant is picked by comparing authUid with the teacher's id. A tap
 * hands the current item to onClick.
 */
package com.aldavio.velrilix.ui.routes.videosession.upcomingsessions.widgets

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.Coil
import com.velrilix.android.data.cloud.response.SessionsResponse
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.widgets.AsyncCoilImage
import com.aldavio.velrilix.R

/**
 * idx must lie within pastSessionList.itemCount, because every read indexes the list directly.
 * authUid decides whose face and name appear on the card.
 */
@Composable
fun PastSessionList(
    pastSessionList: LazyPagingItems<SessionsResponse>,
    idx: Int,
    authUid: String,
    onClick: (SessionsResponse) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = AppDimensions.screenMarginSide, vertical = AppDimensions.marginMedium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // clip comes before clickable, so the touch ripple stays inside the rounded shape. The
            // border is drawn with the same radius so its outline matches the clipped area.
            Row(
                modifier = Modifier
                    .padding(horizontal = AppDimensions.marginMedium, vertical = AppDimensions.marginMedium)
                    .clip(
                        shape = RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
                    )
                    .clickable {
                        // The item is read again when the tap happens. If that slot is still null
                        // at that moment, the tap does nothing instead of passing a missing
                        // session.
                        pastSessionList[idx]?.let { onClick(it) }
                    }
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.outline,
                        shape = RoundedCornerShape(AppDimensions.roundRectangleMediumRadius)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1F) gives the text column all the width the avatar column does not use.
                // This pushes the picture and name to the right edge of the card.
                Column(
                    modifier = Modifier
                        .weight(1F)
                        .padding(
                            start = AppDimensions.marginLarge,
                            top = AppDimensions.marginMedium,
                            end = AppDimensions.marginLarge,
                            bottom = AppDimensions.marginMedium,
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The date label gets the day of the month and a short month. For example, day
                    // 5 with a month name of "MARCH" becomes 5 and "mar" through take(3) and
                    // lowercase(). A missing month falls back to an empty string.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The date label is only shown when the session has a timestamp
                        pastSessionList[idx]?.sessionTimestamp?.dayOfMonth?.let { day ->
                            Text(text = stringResource(
                                R.string.videoSessionDetailScreenDateLabel,
                                day,
                                pastSessionList[idx]?.sessionTimestamp?.month?.name?.take(3)?.lowercase()
                                    ?: ""
                            ),
                                style = MaterialTheme.typography.headlineMedium
                            )
                        }
                        // A null status becomes the empty string, so neither the dot nor the label
                        // is drawn for it.
                        val status = pastSessionList[idx]?.status ?: ""
                        if (status.isNotEmpty()) {
                            Spacer(modifier = Modifier.width(20.dp))
                            // Only the exact, case-sensitive value "CANCELLED" gets the first
                            // colour. Any other non-empty status, whatever its text, gets the
                            // second colour.
                            Icon(
                                imageVector = Icons.Filled.Circle,
                                contentDescription = null,
                                modifier = Modifier.size(10.dp),
                                tint = if (status == "CANCELLED") Color(0xFFE29C9C) else Color(0xFF78CC80)
                            )
                            // The label repeats the tint rule of the dot, so the two always share
                            // a colour. It shows the raw status text.
                            Text(
                                text = status,
                                color = if (status == "CANCELLED") Color(0xFFE29C9C) else Color(
                                    0xFF78CC80
                                ),
                                modifier = Modifier
                                    .padding(start = 4.dp),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                    // The title line is left out when the title is null, and then only the date
                    // row remains.
                    pastSessionList[idx]?.title?.let {
                        Text(
                            text = it,
                            style = MaterialTheme.typography.titleSmall,
                            modifier = Modifier.padding(top = AppDimensions.marginMedium)
                        )
                    }
                }
                Column(
                    modifier = Modifier
                        .padding(start = AppDimensions.marginMedium, end = AppDimensions.marginMedium, top = AppDimensions.marginMedium, bottom = AppDimensions.marginMedium),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // If authUid equals the teacher id, the viewer is the teacher, so the first
                    // student's picture is shown; otherwise the teacher's picture is shown. An
                    // empty students list or a null URL gives "". If the item is null, the
                    // non-null authUid never equals null, so the teacher branch runs and also
                    // gives "".
                    AsyncCoilImage(
                        modifier = Modifier
                            .size(56.dp)
                            .align(Alignment.End)
                            .clip(RoundedCornerShape(100.dp)),
                        contentDescription = "",
                        imageLoader = Coil.imageLoader(LocalContext.current),
                        contentScale = ContentScale.Crop,
                        context = LocalContext.current,
                        thisImageUri = if (authUid == pastSessionList[idx]?.teacher?.id) pastSessionList[idx]?.students?.firstOrNull()?.pictureUrl.orEmpty() else pastSessionList[idx]?.teacher?.pictureUrl.orEmpty()
                    )
                    // The name uses the same participant choice as the picture above. This keeps
                    // the photo and the name for the same person.
                    Text(
                        text = if (authUid == pastSessionList[idx]?.teacher?.id) pastSessionList[idx]?.students?.firstOrNull()?.name.orEmpty() else pastSessionList[idx]?.teacher?.name.orEmpty(),
                        style = MaterialTheme.typography.titleMedium,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                    )
                }
            }
        }
    }
}
