package io.velsavio.capture.network.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.velsavio.capture.network.model.AccountProjectRemote
import io.velsavio.capture.network.model.AccountProjectRemoteList

class AccountProjectRemoteListAdapter : TypeAdapter<AccountProjectRemoteList>() {
    override fun write(writer: JsonWriter, value: AccountProjectRemoteList) {
        // Serializing this type through Gson always throws.
        throw UnsupportedOperationException()
    }

    /**
     * Read-only adapter that turns a JSON object into an AccountProjectRemoteList; an empty object
     * yields an empty list.
     */
    override fun read(reader: JsonReader): AccountProjectRemoteList {
        reader.beginObject()
        val list = AccountProjectRemoteList()
        while (reader.hasNext()) {
            val projectId = reader.nextName()
            val thumbnailURL = reader.nextName()
            val name = reader.nextName()
            val open = reader.nextBoolean()
            val project = AccountProjectRemote(name, projectId, thumbnailURL, open)
            list.add(project)
        }
        reader.endObject()
        return list
    }
}
