/*
 * Serializable tile type tagged "browserControl" when serialized, holding one action string.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("browserControl")
data class BrowserControlTile(
    val action: String
) : TileType()
