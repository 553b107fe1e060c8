/*
 * Tile type holding one name string, serialized under the type name "shortcut" instead of its
 * class name.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("shortcut")
@Serializable
data class ShortcutTile(val name: String) : TileType()
