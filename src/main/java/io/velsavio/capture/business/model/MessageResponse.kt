/*
 * Pairs a reply body with the id of the message it answers, compared by value.
 */
package io.velsavio.capture.business.model

class MessageResponse(

    val parentId: String,
    val body: String
) {

    override fun equals(other: Any?): Boolean =
        when (other) {
            is MessageResponse ->
                parentId == other.parentId
                        && body == other.body
            else -> false
        }

    /**
     * Combines as 31 * parentId hash + body hash, so hashes 1 and 2 give 33.
     */
    override fun hashCode(): Int {
        var result = parentId.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageResponse(parentId=$parentId, body=$body)"
    }


}
