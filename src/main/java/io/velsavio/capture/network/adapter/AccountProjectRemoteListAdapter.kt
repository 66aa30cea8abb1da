/*
 * Reads a JSON object whose keys are project ids into an AccountProjectRemoteList, in key order.
 * Each value is decoded with a plain Gson instance, then rebuilt so that the key becomes its
 * projectId. Writing is not supported and throws.
 */
package io.velsavio.capture.network.adapter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.velsavio.capture.network.model.AccountProjectRemote
import io.velsavio.capture.network.model.AccountProjectRemoteList

class AccountProjectRemoteListAdapter : TypeAdapter<AccountProjectRemoteList>() {
    private val gson = Gson()

    override fun write(writer: JsonWriter, value: AccountProjectRemoteList) {
        throw UnsupportedOperationException()
    }

    override fun read(reader: JsonReader): AccountProjectRemoteList {
        reader.beginObject()
        val list = AccountProjectRemoteList()
        while (reader.hasNext()) {
            val projectId = reader.nextName()
            val remote = gson.fromJson<AccountProjectRemote>(reader, AccountProjectRemote::class.java)
            // The projectId comes from the object key, not from the value body, so a new instance
            // is built to carry it along with the decoded fields.
            val project = AccountProjectRemote(remote.name, projectId, remote.thumbnailURL, remote.open)
            list.add(project)
        }
        reader.endObject()
        return list
    }
}
