/*
 * String helpers for showing names and handling URLs: building initials, adding an http scheme,
 * and parsing into an Android Uri.
 */
package io.velsavio.capture.framework.ext

import android.net.Uri

/**
 * Takes the first character plus the first character after the first space, so "ada lovelace"
 * gives "AL" and "ada" gives "A".
 */
fun String.toInitials(): String =
	this
		.substringAfter(" ", "")
		.let {
			// If the result is empty, this falls back to the first character of the original
			// string, and to "" for empty input.
			if (it.isEmpty()) this.firstCharOrEmpty().toString() else "${this.first()}${it.firstCharOrEmpty()}"
		}
		.toUpperCase()

/**
 * Gives "" for empty input instead of throwing on index 0.
 */
fun CharSequence.firstCharOrEmpty(): CharSequence = if (isEmpty()) "" else this[0].toString()

fun String.withHttpScheme() = Regex("^(https?)://.*$").takeIf { it.matches(this) }?.let { this } ?: "http://$this"

fun String.toUri(): Uri = Uri.parse(this)
