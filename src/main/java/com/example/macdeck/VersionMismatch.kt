/*
 * Defines a server message tagged "versionMismatch" that carries one integer required version.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("versionMismatch")
data class VersionMismatch(val requiredVersion: Int) : ServerMessage()
