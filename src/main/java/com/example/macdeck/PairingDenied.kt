/*
 * Server message with no fields, identified only by its "pairingDenied" tag.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pairingDenied")
class PairingDenied : ServerMessage()
