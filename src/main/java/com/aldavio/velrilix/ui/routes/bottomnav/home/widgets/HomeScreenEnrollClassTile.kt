/*
 * Shows one primary search button in a row that passes the given user back through onClick,
 * leaving what happens next to the caller.
 */
package com.aldavio.velrilix.ui.routes.bottomnav.home.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.velrilix.android.data.model.User
import com.velrilix.android.signin.ui.theme.ButtonIcon
import com.velrilix.android.signin.ui.theme.PrimaryButton
import com.aldavio.velrilix.R

@Composable
fun HomeScreenEnrollClassTile(
    modifier: Modifier,
    onClick: (User) -> Unit,
    user: User
) {
    Row(
        modifier = modifier,
        Arrangement.Start,
        Alignment.Top
    ) {
        // The lambda captures user, so a press reports the User this tile was last composed with;
        // widthIn keeps the button at least 200dp wide.
        PrimaryButton(
            text = stringResource(id = R.string.homeStudentFindClassesButton),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .widthIn(min = 200.dp),
            onClick = { onClick(user) },
            icon = ButtonIcon(R.drawable.ic_search, false)
        )
    }
}
