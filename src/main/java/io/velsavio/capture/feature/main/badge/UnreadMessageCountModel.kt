package io.velsavio.capture.feature.main.badge

/**
 * The text of the unread-messages badge; empty when nothing is unread.
 */
data class UnreadMessageCountModel(val text: String)
