/*
 * Defines a serializable tile type tagged "systemControl" that carries one action string.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("systemControl")
data class SystemControlTile(val action: String) : TileType()
