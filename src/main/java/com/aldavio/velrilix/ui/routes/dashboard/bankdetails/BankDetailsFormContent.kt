package com.aldavio.velrilix.ui.routes.dashboard.bankdetails

import androidx.compose.runtime.MutableState

/**
 * Reads and writes of the bank details form fields, shared by the field change callbacks, the
 * verify click and the Tab verify handler, so each field is read at the moment it is used.
 */
internal object BankDetailsFormContent {
    /**
     * Each pair only reads or replaces the value of the state it is handed. The field names just
     * tell call sites which state to pass, since any MutableState<String> works with any pair. A
     * write changes Compose state, so composables reading that field recompose.
     */
    fun readAccountNumber(state: MutableState<String>): String = state.value
    fun writeAccountNumber(state: MutableState<String>, value: String) { state.value = value }
    fun readIfscCode(state: MutableState<String>): String = state.value
    fun writeIfscCode(state: MutableState<String>, value: String) { state.value = value }
    fun readNameText(state: MutableState<String>): String = state.value
    fun writeNameText(state: MutableState<String>, value: String) { state.value = value }
    fun readPanCardNumber(state: MutableState<String>): String = state.value
    fun writePanCardNumber(state: MutableState<String>, value: String) { state.value = value }
    fun readEmailText(state: MutableState<String>): String = state.value
    fun writeEmailText(state: MutableState<String>, value: String) { state.value = value }
    fun readStreetName(state: MutableState<String>): String = state.value
    fun writeStreetName(state: MutableState<String>, value: String) { state.value = value }
    fun readCityName(state: MutableState<String>): String = state.value
    fun writeCityName(state: MutableState<String>, value: String) { state.value = value }
    fun readZipCode(state: MutableState<String>): String = state.value
    fun writeZipCode(state: MutableState<String>, value: String) { state.value = value }
    fun readStateName(state: MutableState<String>): String = state.value
    fun writeStateName(state: MutableState<String>, value: String) { state.value = value }
}
