/*
 * Holds a Context, the session repository and a Gson instance. StringMapType captures
 * Map<String,String> so that Gson can handle that generic type.
 */
package io.velsavio.capture.business.mapper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.velsavio.capture.repository.session.SessionRepository

class SessionHelper(val context:Context, val session:SessionRepository) {
    val gson = Gson()
    class StringMapType : TypeToken<Map<String,String>>()

}
