/*
 * Flattens a JSON object of grouped uploads into one UserUploadItemRemoteList. Writing is not
 * supported and throws.
 */
package io.velsavio.capture.network.adapter

import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.velsavio.capture.network.model.UserUploadItemRemoteList

class UserUploadItemRemoteListAdapter : TypeAdapter<UserUploadItemRemoteList>() {
    private val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()

    override fun write(out: JsonWriter, value: UserUploadItemRemoteList?) {
        throw UnsupportedOperationException()
    }

    override fun read(reader: JsonReader): UserUploadItemRemoteList {
        reader.beginObject()
        val list = UserUploadItemRemoteList()
        while (reader.hasNext()) {
            // The group key is read only to move past it, and is then discarded.
            reader.nextName()
            // Each value is decoded as a whole list by the inner Gson. Its items are appended, so
            // the result holds every group's items in key order.
            val uploads = gson.fromJson<UserUploadItemRemoteList>(reader, UserUploadItemRemoteList::class.java)
            list.addAll(uploads)
        }
        reader.endObject()
        return list
    }
}
