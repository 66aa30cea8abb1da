package io.velsavio.capture.network.model

/**
 * Read by ProjectShotItemTranslationRemoteMapAdapter; keyed by locale.
 */
class ProjectShotItemTranslationRemoteMap : HashMap<String, ProjectShotItemTranslationRemote>()
