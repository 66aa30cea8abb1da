package io.velsavio.capture.network.model

private val appSuffix = listOf(".debug")

internal fun String.normalizeAppId(): String {

    // Removes the first listed suffix that matches, e.g. "a.b.debug" becomes "a.b". Strings
    // without a listed suffix come back unchanged.
    return appSuffix.firstOrNull { endsWith(it, ignoreCase = true) }?.let {
        removeSuffix(it)
    } ?: this
}
