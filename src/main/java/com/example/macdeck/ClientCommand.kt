/*
 * Sealed serializable base type whose subclasses, declared in this module, are the variants.
 */
package com.example.macdeck

import kotlinx.serialization.Serializable

@Serializable
sealed class ClientCommand
