/*
 * Identifies a user by id; public construction always leaves properties empty.
 */
package io.velsavio.capture.business.analytics

data class IdentifyEvent private constructor(val userId: String, private val properties: Map<String, Any>) : AnalyticsEvent() {

    constructor(userId: String) : this(userId, emptyMap())

}
