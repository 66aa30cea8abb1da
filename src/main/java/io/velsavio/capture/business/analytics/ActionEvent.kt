/*
 * Carries an analytics action name; public construction leaves properties empty.
 */
package io.velsavio.capture.business.analytics

data class ActionEvent private constructor(val name: String, val properties: Map<String, Any>) : AnalyticsEvent() {

    constructor(name: String) : this(name, emptyMap())

}
