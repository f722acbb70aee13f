/*
 * Splits a command line into arguments, runs them as an FFmpeg session and reports the result to
 * the callback before returning the session. Arguments break on spaces outside quotes. Quote marks
 * are dropped. For example, -i "my clip.mp4" out.mp4 becomes three arguments: -i, my clip.mp4 and
 * out.mp4.
 */
package ffmpeg.command

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.ReturnCode

import java.util.ArrayList

object CommandParser {

    /**
     * Splits the command into arguments and runs them as an FFmpegSession. onSuccess fires only
     * for a non-null return code of 0.
     */
    fun executeCommand(command: String, callback: CommandCallback): FFmpegSession {
        val argumentList: MutableList<String> = ArrayList()
        var currentArgument = StringBuilder()
        // Stays null only for the first character. A quote right after a backslash is treated as
        // an ordinary character, and the backslash itself is kept too.
        var previousChar: Char? = null
        var insideSingleQuotes = false
        var insideDoubleQuotes = false

        for (currentIndex in command.indices) {
            if (currentIndex > 0) {
                previousChar = command[currentIndex - 1]
            }
            val currentChar = command[currentIndex]

            // Only the space character splits arguments. A run of spaces adds no empty argument,
            // and neither does an empty quoted pair.
            if (currentChar == ' ') {
                if (insideSingleQuotes || insideDoubleQuotes) {
                    currentArgument.append(currentChar)
                } else if (currentArgument.isNotEmpty()) {
                    argumentList.add(currentArgument.toString())
                    currentArgument = StringBuilder()
                }
            } else if (currentChar == '\'' && (previousChar == null || previousChar != '\\')) {
                // A single quote inside double quotes, or the reverse at 47, is kept as literal
                // text.
                if (insideSingleQuotes) {
                    insideSingleQuotes = false
                } else if (insideDoubleQuotes) {
                    currentArgument.append(currentChar)
                } else {
                    insideSingleQuotes = true
                }
            } else if (currentChar == '"' && (previousChar == null || previousChar != '\\')) {
                if (insideDoubleQuotes) {
                    insideDoubleQuotes = false
                } else if (insideSingleQuotes) {
                    currentArgument.append(currentChar)
                } else {
                    insideDoubleQuotes = true
                }
            } else {
                currentArgument.append(currentChar)
            }
        }

        // Flushes the last argument. After an unclosed quote, the rest of the string, spaces
        // included, ends up in this one argument.
        if (currentArgument.isNotEmpty()) {
            argumentList.add(currentArgument.toString())
        }

        val arguments = argumentList.toTypedArray()
        val session = FFmpegSession.create(arguments)

        FFmpegKitConfig.ffmpegExecute(session)
        val returnCode: ReturnCode? = session.returnCode

        // A null return code counts as failure, the same as any nonzero value.
        if (returnCode != null && returnCode.value == 0) {
            callback.onSuccess()
        } else {
            callback.onFailure()
        }

        return session
    }


    interface CommandCallback {
        fun onSuccess()
        fun onFailure()
    }

}
