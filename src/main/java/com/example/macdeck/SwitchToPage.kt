/*
 * Server message carrying a single pageID string, encoded under the type name "switchToPage".
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("switchToPage")
@Serializable
data class SwitchToPage(val pageID: String) : ServerMessage()
