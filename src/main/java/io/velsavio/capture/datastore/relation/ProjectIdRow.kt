package io.velsavio.capture.datastore.relation

/**
 * One row of ProjectDao.findIdsByUserId.
 */
class ProjectIdRow(var projectId: String)
