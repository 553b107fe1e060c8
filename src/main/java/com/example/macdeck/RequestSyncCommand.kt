/*
 * Client command with no fields, identified on the wire only by the type name REQUEST_SYNC.
 */
package com.example.macdeck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("REQUEST_SYNC")
@Serializable
class RequestSyncCommand : ClientCommand()
