/*
 * Click callback that reads the edited text from Compose state at click time and sends it to the
 * view model.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

import androidx.compose.runtime.MutableState

class SchoolMessageEditOrDeleteRouteUpdateClick(
  private val viewModel: SchoolMessageEditOrDeleteViewModel,
  private val updatedMessage: MutableState<String>,
) : () -> Unit {

  override fun invoke() {

    viewModel.onMessageUpdateClicked(
      newMessage = updatedMessage.value
    )
  }
}
