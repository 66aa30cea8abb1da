/*
 * Holds a project's display-ready fields as produced by ProjectDetailModelMapper.map;
 * contributions and duration arrive as finished localized text, and attachments keep the order of
 * the project's intro attachments.
 */
package io.velsavio.capture.feature.projectintro.factory

import io.velsavio.capture.business.model.Place
import io.velsavio.capture.feature.projectdetail.model.ShotDetailModel

data class ProjectDetailModel(
        val id: String,
        val title: String,
        val description: String,
        val backgroundUrl: String,
        val tosUrl: String,
        val privacyUrl: String,
        val attachments: List<Place>,
        val shots: List<ShotDetailModel>,
        val partnerName: String,
        val contributions: String,
        val duration: String)
