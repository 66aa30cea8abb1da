/*
 * Reads a flat JSON object into an AccountRegionRemoteList, turning each key into a region id and
 * each value into its name. Writing is not supported and throws.
 */
package io.velsavio.capture.network.adapter

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.velsavio.capture.network.model.AccountRegionRemote
import io.velsavio.capture.network.model.AccountRegionRemoteList

class AccountRegionRemoteListAdapter : TypeAdapter<AccountRegionRemoteList>() {
    override fun write(writer: JsonWriter, value: AccountRegionRemoteList) {
        throw UnsupportedOperationException()
    }

    override fun read(reader: JsonReader): AccountRegionRemoteList {
        reader.beginObject()
        val list = AccountRegionRemoteList()
        while (reader.hasNext()) {
            val id = reader.nextName()
            // nextString accepts only string or number values, so a nested object, array or null
            // value makes the read throw.
            val name = reader.nextString()
            val region = AccountRegionRemote(id, name)
            list.add(region)
        }
        reader.endObject()
        return list
    }
}
