/*
 * Models one recipient's delivery and read state for a message, as a value compared over all seven
 * constructor fields, the private flags and dates included.
 */
package io.velsavio.capture.business.model

import org.joda.time.DateTime

class MessageRecipient(

    val messageId: String,
    val userId: String,
    val name: String,
    private val delivered: Boolean,
    private val deliveredDate: DateTime?,
    private val read: Boolean,
    private val readDate: DateTime?
) {

    override fun equals(other: Any?): Boolean =
        when (other) {
            is MessageRecipient ->
                messageId == other.messageId
                        && userId == other.userId
                        && name == other.name
                        && delivered == other.delivered
                        && deliveredDate == other.deliveredDate
                        && read == other.read
                        && readDate == other.readDate
            else -> false
        }

    /**
     * Folds each field with the multiplier 31 in declaration order. Booleans add 1 or 0 and a null
     * date adds 0, so the hash agrees with equals. For example, when both flags are false and both
     * dates are null, only the three string hashes set the final value.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (delivered) 1 else 0)
        result = 31 * result + (deliveredDate?.hashCode() ?: 0)
        result = 31 * result + (if (read) 1 else 0)
        result = 31 * result + (readDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints the private flags and dates as well.
        return "MessageRecipient(messageId=$messageId, userId=$userId, name=$name, delivered=$delivered, deliveredDate=$deliveredDate, read=$read, readDate=$readDate)"
    }


}
