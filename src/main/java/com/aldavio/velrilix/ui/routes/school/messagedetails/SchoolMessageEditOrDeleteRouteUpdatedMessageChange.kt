/*
 * Text-change callback that writes each new value into the held Compose state, replacing the
 * previous text.
 */
package com.aldavio.velrilix.ui.routes.school.messagedetails

import androidx.compose.runtime.MutableState

class SchoolMessageEditOrDeleteRouteUpdatedMessageChange(private val updatedMessage: MutableState<String>) : (String) -> Unit {

  override fun invoke(message: String) {

    updatedMessage.value = message
  }
}
