// Stand-in for FFmpegKit, which no registry serves: the members the app calls. A session runs the
// machine's `ffmpeg` program with the same arguments and keeps its exit code as the return code.
package com.arthenica.ffmpegkit

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

enum class SessionState { CREATED, RUNNING, FAILED, COMPLETED }

class ReturnCode(val value: Int) {
    companion object {
        @JvmStatic
        fun isSuccess(returnCode: ReturnCode?) = returnCode?.value == 0
    }
}

class FFmpegSession private constructor(val arguments: Array<String>) {
    val sessionId: Long = ids.incrementAndGet()
    @Volatile var state = SessionState.CREATED
        internal set
    @Volatile var returnCode: ReturnCode? = null
        internal set
    @Volatile internal var process: Process? = null

    companion object {
        private val ids = AtomicLong()

        @JvmStatic
        fun create(arguments: Array<String>) = FFmpegSession(arguments)
    }
}

object FFmpegKitConfig {
    internal val sessions = ConcurrentHashMap<Long, FFmpegSession>()

    /** Runs the session to its end on the calling thread. */
    @JvmStatic
    fun ffmpegExecute(session: FFmpegSession) {
        sessions[session.sessionId] = session
        try {
            // Output is discarded rather than kept as the session's logs, unlike FFmpegKit, which
            // keeps each session's log lines.
            val process = ProcessBuilder(listOf("ffmpeg", "-nostdin") + session.arguments)
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.to(File("/dev/null")))
                .start()
            session.process = process
            session.state = SessionState.RUNNING
            session.returnCode = ReturnCode(process.waitFor())
            session.state = SessionState.COMPLETED
        } catch (e: Exception) {
            session.state = SessionState.FAILED
        } finally {
            sessions.remove(session.sessionId)
        }
    }
}

object FFmpegKit {
    @JvmStatic
    fun cancel(sessionId: Long) {
        FFmpegKitConfig.sessions[sessionId]?.process?.destroy()
    }
}
