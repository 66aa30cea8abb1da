package io.velsavio.capture.network.model

import com.google.gson.annotations.SerializedName
import io.velsavio.capture.datastore.model.RegistrationRemote

/**
 * validationContext is "login" or "register"; a registration carries its details in requestBody.
 */
data class RequestTwoStepsCodeBody(
        @SerializedName("email")
        val email: String,
        @SerializedName("app")
        val app: String,
        @SerializedName("validation_context")
        val validationContext: String,
        @SerializedName("request_body")
        val requestBody: RegistrationRemote? = null
)
