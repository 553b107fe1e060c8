/*
 * Defines two lenient JSON configurations that skip unknown keys, and a fallback tile label chosen
 * by tile subtype.
 */
package com.example.macdeck

import kotlinx.serialization.json.Json

val json = Json {
    ignoreUnknownKeys = true
    classDiscriminator = "type"
}

/**
 * Matches json except for the discriminator key that names the subclass.
 */
val clientJson = Json {
    ignoreUnknownKeys = true
    classDiscriminator = "command"
}

fun TileType.defaultLabel(): String = when (this) {
    is AppTile -> name
    is WebsiteTile -> name
    is ShortcutTile -> name
    is SystemControlTile -> action
    is BrowserControlTile -> action
}
