/*
 * Defines a client command serialized under the tag "TRIGGER_SLOT" that carries a page ID and a
 * slot index.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("TRIGGER_SLOT")
data class TriggerSlotCommand(val pageID: String, val slotIndex: Int) : ClientCommand()
