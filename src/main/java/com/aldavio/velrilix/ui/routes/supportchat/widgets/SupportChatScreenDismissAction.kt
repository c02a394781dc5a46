/*
 * Provides a dismiss action whose empty lambda does nothing when invoked.
 */
package com.aldavio.velrilix.ui.routes.supportchat.widgets

/**
 * Its inferred type is () -> Unit.
 */
internal val SupportChatScreenDismissAction = {}
