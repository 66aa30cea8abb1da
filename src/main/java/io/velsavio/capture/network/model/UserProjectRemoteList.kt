package io.velsavio.capture.network.model

/**
 * Read and written by UserProjectRemoteListAdapter as a JSON object keyed by project id.
 */
class UserProjectRemoteList : ArrayList<UserProjectRemote>()
