/*
 * Sealed, serializable root, so kotlinx.serialization can encode and decode its serializable
 * subclasses polymorphically.
 */
package com.example.macdeck

import kotlinx.serialization.Serializable

@Serializable
sealed class ServerMessage
