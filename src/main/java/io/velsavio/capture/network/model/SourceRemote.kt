/*
 * Describes a source by type, package name and version, all three declared non-null.
 */
package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName

data class SourceRemote(
        @SerializedName("type")
        val type: String,
        @SerializedName("package_name")
        val packageName: String,
        @SerializedName("version")
        val version: String
)
