/*
 * Holds one shot for display, where id identifies the shot and the other fields are already
 * formatted strings.
 */
package io.velsavio.capture.feature.projectdetail.model

data class ShotDetailModel(
        val id:String,
        val title: String,
        val description: String,
        val hint: String,
        val duration: String,
        val uploads:String
)
