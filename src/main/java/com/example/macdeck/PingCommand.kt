/*
 * Client command with no fields, identified on the wire by "PING".
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PING")
class PingCommand : ClientCommand()
