/*
 * Immutable row data for the shot list: display-ready strings plus the place whose thumbnail the
 * row shows.
 */
package io.velsavio.capture.feature.shotdetail.list

import io.velsavio.capture.business.model.Place

data class ExampleModel(val id: String,
                        val title: String,
                        val timeSinceCreation: String,
                        val clipLength: String,
                        val author: String,
                        val mediaItem: Place)
