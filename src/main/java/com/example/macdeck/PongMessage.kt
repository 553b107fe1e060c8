/*
 * Server message with no fields, so its serialized form carries only its type name "pong".
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("pong")
@Serializable
class PongMessage : ServerMessage()
