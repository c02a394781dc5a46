/*
 * Shows two buttons side by side for adding a paid class or a free class. Both buttons report
 * through one callback with the same user. The Boolean argument tells the caller which button was
 * tapped.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.AppDimensions
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.velrilix.android.signin.ui.theme.SecondaryButton
import com.aldavio.velrilix.R

/**
 * The user is passed to onClick as given. freecoupon is false when the paid button is tapped and
 * true when the free button is tapped.
 */
@Composable
fun HomeScreenAddClassView(
    modifier: Modifier,
    user: User,
    onClick: (User, freecoupon: Boolean) -> Unit
) {
    // Both buttons have weight(1f), so they split the row's width evenly. Each button is centred
    // vertically even though the Row aligns its children to the top.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Reports a paid class, so onClick receives false as freecoupon.
        PrimaryButton(
            text = stringResource(R.string.homeTeacherAddPaidClassButton),
            onClick = { onClick(user, false) },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .weight(1f).widthIn(min = 200.dp)
        )

        // Only this button has start padding, which makes the gap between the two buttons. onClick
        // receives true as freecoupon.
        SecondaryButton(
            text = stringResource(R.string.homeTeacherAddFreeClassButton),
            onClick = { onClick(user, true) },
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = AppDimensions.marginMedium).weight(1f)
                .widthIn(min = 200.dp)
        )
    }
}
