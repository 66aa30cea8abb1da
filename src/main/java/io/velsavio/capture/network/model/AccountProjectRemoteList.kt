package io.velsavio.capture.network.model

/**
 * Read by AccountProjectRemoteListAdapter from a JSON object keyed by project id.
 */
class AccountProjectRemoteList : ArrayList<AccountProjectRemote>()
