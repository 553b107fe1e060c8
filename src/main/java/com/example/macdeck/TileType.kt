/*
 * Sealed, serializable base type whose subclasses serialize polymorphically, each tagged by its
 * @SerialName.
 */
package com.example.macdeck

import kotlinx.serialization.Serializable

@Serializable
sealed class TileType
