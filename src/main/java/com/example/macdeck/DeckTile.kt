/*
 * Serializable tile record with slot index and type; label and icon default to null.
 */
package com.example.macdeck

import kotlinx.serialization.Serializable

@Serializable
data class DeckTile(
    val id: String,
    val slotIndex: Int,
    val tileType: TileType,
    val customLabel: String? = null,
    val iconData: String? = null
)
