/*
 * Server message tagged "pageSync" that carries a list of deck pages.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("pageSync")
data class PageSync(val page: List<DeckPage>) : ServerMessage()
