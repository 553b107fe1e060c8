package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Server message that reports whether the session is currently locked.
 */
@Serializable
@SerialName("lockStateChanged")
data class LockStateChanged(
    val isLocked: Boolean
) : ServerMessage()
