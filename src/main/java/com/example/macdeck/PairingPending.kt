/*
 * Server message with no fields, identified only by its "pairingPending" tag.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pairingPending")
class PairingPending : ServerMessage()
