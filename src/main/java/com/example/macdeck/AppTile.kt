/*
 * Defines an "app" tile variant of TileType, holding a bundle identifier and name.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("app")
data class AppTile(
    val bundleIdentifier: String,
    val name: String
) : TileType()
