package io.velsavio.capture.view.navigation

import android.os.Parcelable

/**
 * What an [Action] hands to the screen it opens; a uri also becomes the intent's data.
 */
abstract class Extras(val uri: String? = null) : Parcelable
