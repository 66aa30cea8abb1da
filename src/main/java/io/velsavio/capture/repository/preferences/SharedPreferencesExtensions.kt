/*
 * One-line setters that each store a single preference; apply updates memory at once and writes to
 * disk in the background.
 */
package io.velsavio.capture.repository.preferences

import android.content.SharedPreferences

/**
 * Stores one value under the key, at once.
 */
fun SharedPreferences.write(key: String, value: String) = edit().putString(key, value).apply()

fun SharedPreferences.write(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

fun SharedPreferences.write(key: String, value: Long) = edit().putLong(key, value).apply()
