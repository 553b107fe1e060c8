/*
 * Serializable page record whose ordered tile list may contain null entries.
 */
package com.example.macdeck

import kotlinx.serialization.Serializable

@Serializable
data class DeckPage(
    val id: String,
    val name: String,
    val pageNumber: Int,
    val tiles: List<DeckTile?>
)
