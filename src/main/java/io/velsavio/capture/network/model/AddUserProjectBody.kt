/*
 * A request body that serializes the given strings as a JSON "projects" array.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class AddUserProjectBody(
    @SerializedName("projects")
    var projects: List<String>
)
