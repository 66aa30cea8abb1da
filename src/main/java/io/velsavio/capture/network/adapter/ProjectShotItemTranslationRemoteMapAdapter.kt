/*
 * Reads a JSON object keyed by locale into a ProjectShotItemTranslationRemoteMap, decoding each
 * value as a ProjectShotItemTranslationRemote. After decoding, each translation is tagged with the
 * locale it was found under. Writing is not supported and throws.
 */
package io.velsavio.capture.network.adapter

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.velsavio.capture.network.model.ProjectShotItemTranslationRemote
import io.velsavio.capture.network.model.ProjectShotItemTranslationRemoteMap

class ProjectShotItemTranslationRemoteMapAdapter : TypeAdapter<ProjectShotItemTranslationRemoteMap>() {
    /**
     * The inner Gson parses date strings in the values with this fixed pattern; other date formats
     * fail.
     */
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    override fun write(out: JsonWriter, value: ProjectShotItemTranslationRemoteMap) {
        throw UnsupportedOperationException()
    }

    override fun read(reader: JsonReader): ProjectShotItemTranslationRemoteMap {
        reader.beginObject()
        val map = ProjectShotItemTranslationRemoteMap()
        while (reader.hasNext()) {
            val locale = reader.nextName()
            val translation = gson.fromJson<ProjectShotItemTranslationRemote>(reader, ProjectShotItemTranslationRemote::class.java)
            // The locale is set after decoding, so the object key replaces any locale value found
            // in the body.
            translation.locale = locale
            map[locale] = translation
        }
        reader.endObject()
        return map
    }
}
