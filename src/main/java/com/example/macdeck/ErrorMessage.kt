package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Server message carrying an error text from the Mac; the tag "error" selects it when decoding.
 */
@Serializable
@SerialName("error")
data class ErrorMessage(val message: String) : ServerMessage()
