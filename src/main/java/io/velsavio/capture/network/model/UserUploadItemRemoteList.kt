package io.velsavio.capture.network.model

/**
 * Read by UserUploadItemRemoteListAdapter: the arrays under every key, joined.
 */
class UserUploadItemRemoteList : ArrayList<UserUploadItemRemote>()
