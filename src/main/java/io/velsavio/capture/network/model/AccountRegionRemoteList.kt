package io.velsavio.capture.network.model

/**
 * Read by AccountRegionRemoteListAdapter from a JSON object of id to name.
 */
class AccountRegionRemoteList : ArrayList<AccountRegionRemote>()
