package io.velsavio.capture.framework.logger

object Logger2 {

    private val sinks = arrayListOf<LogWriter>()

    fun addSink(item: LogWriter) {
        sinks += item
    }

    interface LogWriter {
        fun write(tag: String, msg: String, e: Throwable?)
    }

    @JvmOverloads
    fun logVerbose(tag: String = "", message: () -> String) {
        // No-op: only log() forwards messages to the sinks.
    }

    @JvmOverloads
    fun logDebug(tag: String = "", message: () -> String) {
        // No-op: only log() forwards messages to the sinks.
    }

    @JvmOverloads
    fun logInfo(tag: String = "", message: () -> String) {
        // No-op: only log() forwards messages to the sinks.
    }

    /**
     * With no sinks, message() is never evaluated; otherwise the tag and message are formatted
     * once per sink.
     */
    @JvmOverloads
    fun log(tag: String = "",
            throwable: Throwable? = null,
            message: () -> String) {
        sinks.forEach { it.write(tagFormatter(tag), messageFormatter(message()), throwable) }
    }

    // The other names and forms the callers use for the calls above.
    val instance get() = this

    fun debug(tag: String = "", throwable: Throwable? = null, message: () -> String) = logDebug(tag, message)

    fun d(message: () -> String) = logDebug(message = message)

    fun info(message: () -> String) = logInfo(message = message)

    fun warn(message: () -> String) = log(message = message)

    fun error(tag: String = "", throwable: Throwable? = null, message: () -> String) = log(tag, throwable, message)

    fun e(throwable: Throwable? = null, message: () -> String) = log(throwable = throwable, message = message)

    fun log(tag: String?, message: () -> String, priority: Int) = log(tag.orEmpty(), message = message)

    fun logError(tag: String?, message: () -> String, priority: Int) = log(tag.orEmpty(), message = message)

    fun logWithPriority(tag: String?, message: () -> String, priority: Int) = log(tag.orEmpty(), message = message)

    // Without an explicit tag, the simple name of the calling class is taken from the stack trace.
    private val tagFormatter = tagFormatter@{ tag: String ->
        when {
            // Index 0 is skipped, as are Logger2 and java.lang.Thread frames. The first remaining
            // class is passed over; the tag is the simple name of the next different class, e.g.
            // "io.velsavio.Foo" gives "Foo". If none differs, the tag is empty.
            tag.isEmpty() -> {
                val stackTrace = Thread.currentThread().stackTrace
                var firstClassName: String? = null
                for (element in (1 until stackTrace.size).asSequence()
                    .map { stackTrace[it] }
                    .filter { it.className != Logger2::class.java.name && !it.className.startsWith("java.lang.Thread") }) {
                    if (firstClassName == null) {
                        firstClassName = element.className
                        continue
                    }
                    if (firstClassName != element.className) {
                        return@tagFormatter element.className.substringAfterLast(".")
                    }
                }
                ""
            }
            else -> tag
        }
    }

    /**
     * currentThreadTag ends with a space, so "hi" on thread main becomes "[main]  hi" with two
     * spaces.
     */
    private val messageFormatter = { it: String ->
        "${currentThreadTag()} $it"
    }

    fun currentThreadTag(): String {
        val currentThread = Thread.currentThread()
        return "[${currentThread.name}] "
    }

}
