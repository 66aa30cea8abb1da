/*
 * Holds a region id and name, which AccountRegionRemoteListAdapter takes from a JSON key and its
 * value.
 */
package io.velsavio.capture.network.model

data class AccountRegionRemote(
    val id: String,
    val name: String
)
