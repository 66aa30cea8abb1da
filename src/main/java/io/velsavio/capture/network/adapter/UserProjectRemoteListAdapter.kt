/*
 * Converts a UserProjectRemoteList to and from a JSON object keyed by project id. When writing,
 * each item's projectId becomes the key and the item itself becomes the value. When reading, the
 * key is copied back into projectId, so a write followed by a read keeps ids and order.
 */
package io.velsavio.capture.network.adapter

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.velsavio.capture.network.model.UserProjectRemote
import io.velsavio.capture.network.model.UserProjectRemoteList

class UserProjectRemoteListAdapter : TypeAdapter<UserProjectRemoteList>() {
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    /**
     * A null list is written as a JSON null rather than as an empty object.
     */
    override fun write(out: JsonWriter, value: UserProjectRemoteList?) {
        if (value == null) {
            out.nullValue()
        } else {
            out.beginObject()
            value.forEach {
                // Each projectId must be distinct for the output object to have unique keys.
                out.name(it.projectId)
                gson.toJson(it, UserProjectRemote::class.java, out)
            }
            out.endObject()
        }
    }

    override fun read(reader: JsonReader): UserProjectRemoteList {
        reader.beginObject()
        val list = UserProjectRemoteList()
        while (reader.hasNext()) {
            val projectId = reader.nextName()
            val project = gson.fromJson<UserProjectRemote>(reader, UserProjectRemote::class.java)
            // This overwrites any projectId decoded from the body with the key.
            project.projectId = projectId
            list.add(project)
        }
        reader.endObject()
        return list
    }
}
