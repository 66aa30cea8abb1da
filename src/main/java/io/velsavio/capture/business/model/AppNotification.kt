/*
 * A sealed set of notification values, each with a fixed id: sign-up 0, message 1, and progress
 * and upload-clip 9. Every subclass writes its own toString, hashCode and equals over the same
 * fields, so equal instances always hash alike. hashCode starts from the id and folds in each
 * field with a factor of 31. equals first requires the same concrete subclass, then compares id
 * and every field. These values are what AppNotifier.show receives.
 */
package io.velsavio.capture.business.model

/**
 * Each subclass passes its id to this constructor and also keeps a private field with the same
 * value. Each subclass's getId override returns that field. Only ProgressNotification and
 * UploadClipNotification share an id, 9.
 */
sealed class AppNotification(private val id: Int) {

    open fun getId() = id

    /**
     * title and message are mutable and feed hashCode. Changing them while the instance sits in a
     * hash-based collection leaves it stored under its old hash.
     */
    class SignUpNotification : AppNotification(0) {

        /**
         * Both start null; a null field adds 0 to the hash, and equals treats two nulls as
         * matching.
         */
        var title: String? = null
        var message: String? = null

        /**
         * Must stay equal to the 0 passed to the base constructor, because getId reads this copy
         * while the base keeps its own.
         */
        private val id = 0

        override fun getId() = id

        override fun toString(): String {
            return "SignUpNotification(id=$id, title=$title, message=$message)"
        }

        /**
         * With both fields null, the hash is 0 (id 0, then 31 * 0 + 0 twice).
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + (title?.hashCode() ?: 0)
            result = 31 * result + (message?.hashCode() ?: 0)
            return result
        }

        override fun equals(other: Any?): Boolean {
            // The type test rejects every other AppNotification subclass, even one carrying the
            // same id.
            when (other) {
                is SignUpNotification -> return id == other.id
                        && title == other.title
                        && message == other.message
                else -> return false
            }

        }
    }

    /**
     * current is not clamped. Values outside 0..max are stored as given.
     */
    class ProgressNotification(val title: String, val message: String, val current: Int) :
        AppNotification(9) {

        private val id = 9
        /**
         * The same for every instance, so it never makes two progress notifications unequal.
         */
        val max = 100

        override fun getId() = id

        override fun toString(): String {
            return "ProgressNotification(id=$id, title=$title, message=$message, max=$max, current=$current)"
        }

        /**
         * Starts from 9 and multiplies by 31 before adding each of title, message, max and
         * current; Int arithmetic wraps silently on overflow.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + title.hashCode()
            result = 31 * result + message.hashCode()
            result = 31 * result + max
            // Two progress notifications that differ only in current get different hashes and are
            // unequal.
            result = 31 * result + current
            return result
        }

        /**
         * Two separately built instances with the same title, message and current compare equal.
         */
        override fun equals(other: Any?): Boolean =
            when (other) {
                is ProgressNotification ->
                    id == other.id
                            && title == other.title
                            && message == other.message
                            && max == other.max
                            && current == other.current
                else -> false
            }
    }

    /**
     * Shares id 9 with ProgressNotification. equals still separates the two because it checks the
     * concrete type.
     */
    class UploadClipNotification(val title: String, val message: String) : AppNotification(9) {

        private val id = 9

        override fun getId() = id

        override fun toString(): String {
            return "UploadClipNotification(id=$id, title=$title, message=$message)"
        }

        /**
         * Same folding as ProgressNotification minus max and current; both start from 9, so their
         * hashes differ only through the fields.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + title.hashCode()
            result = 31 * result + message.hashCode()
            return result
        }


        override fun equals(other: Any?): Boolean =
            when (other) {
                is UploadClipNotification ->
                    id == other.id
                            && title == other.title
                            && message == other.message
                else -> false
            }
    }

    /**
     * tag is private but takes part in equality. Same title and message with different tags gives
     * two unequal notifications.
     */
    class MessageNotification(private val tag: String, val title: String, val message: String) : AppNotification(1) {

        private val id = 1

        override fun getId() = id

        override fun toString(): String {
            return "MessageNotification(id=$id, tag=$tag, title=$title, message=$message)"
        }

        /**
         * tag is folded in before title and message; reordering these steps changes every hash
         * value but not equality.
         */
        override fun hashCode(): Int {
            var result = id
            result = 31 * result + tag.hashCode()
            result = 31 * result + title.hashCode()
            result = 31 * result + message.hashCode()
            return result
        }

        override fun equals(other: Any?): Boolean =
            when (other) {
                is MessageNotification ->
                    id == other.id
                            && tag == other.tag
                            && title == other.title
                            && message == other.message
                else -> false
            }


    }

}
