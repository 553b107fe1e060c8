/*
 * Server message with no fields, identified only by its "pairingApproved" tag.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pairingApproved")
class PairingApproved : ServerMessage()
