package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Tagged "website" in serialized TileType data; name is the label it shows by default.
 */
@Serializable
@SerialName("website")
data class WebsiteTile(val name: String) : TileType()
