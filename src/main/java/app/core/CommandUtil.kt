/*
 * Runs programs from /system/bin as child processes and turns their standard output into a string,
 * an Int, a Long, joined text or a list of lines. Each exec helper resolves the command through
 * toSystemBinPath and reads stdout through a 1024-char buffered reader. On failure it logs through
 * Logger and returns the default, or whatever was read so far, instead of throwing. Arguments go
 * to exec as an array, so no shell parses them. runAsRoot works differently: it starts su and
 * feeds the command through su's standard input.
 */
package app.core

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader

object CommandUtil {
    @JvmField
    val TAG: String = CommandUtil::class.java.simpleName

    /**
     * Returns only the first line of output, or defValue when the process prints nothing or cannot
     * start. For example, with the default command and args "/proc/version" it runs
     * /system/bin/cat /proc/version and returns that file's first line. args is passed as one
     * single argument, so a value with spaces is not split.
     */
    @JvmStatic
    fun execForString(command: String = "cat", args: String, defValue: String = ""): String {
        var result = defValue
        val reader: BufferedReader
        try {
            val process: Process
            // Blank args means the command runs with no argument at all, rather than with an
            // empty-string argument.
            if (args.isBlank()) {
                process = Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command)))
            } else {
                process =
                    Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command), args))
            }
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            val line = reader.readLine()
            if (line != null) {
                result = line
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Unable to " + toSystemBinPath(command) + " " + args, e)
            return result
        }
        try {
            reader.close()
        } catch (e: Exception) {
            Logger.e(TAG, "Exception while closing InputStream", e)
        }
        return result
    }

    @JvmStatic
    fun execForInt(command: String = "cat", args: String, defValue: Int = 0): Int {
        var result = defValue
        val reader: BufferedReader
        try {
            val process: Process
            if (args.isBlank()) {
                process = Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command)))
            } else {
                process =
                    Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command), args))
            }
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Every output line is parsed; the last one wins.
            var line = reader.readLine()
            while (line != null) {
                // Characters up to and including space are trimmed from each line. A line that is
                // not a number throws into the catch below, which returns the value of the last
                // good line: output 12 then abc yields 12, and output 12 then 34 yields 34.
                result = line.trim { it <= ' ' }.toInt()
                line = reader.readLine()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Unable to " + toSystemBinPath(command) + " " + args, e)
            return result
        }
        try {
            reader.close()
        } catch (e: Exception) {
            Logger.e(TAG, "Exception while closing InputStream", e)
        }
        return result
    }

    @JvmStatic
    fun execForLong(command: String = "cat", args: String, defValue: Long = 0L): Long {
        var result = defValue
        val reader: BufferedReader
        try {
            val process: Process
            if (args.isBlank()) {
                process = Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command)))
            } else {
                process =
                    Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command), args))
            }
            reader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            // Every output line is parsed; the last one wins.
            var line = reader.readLine()
            while (line != null) {
                // Parsing matches execForInt but in Long range, so a value such as 5000000000,
                // which would overflow toInt, is kept.
                result = line.trim { it <= ' ' }.toLong()
                line = reader.readLine()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Unable to " + toSystemBinPath(command) + " " + args, e)
            return result
        }
        try {
            reader.close()
        } catch (e: Exception) {
            Logger.e(TAG, "Exception while closing InputStream", e)
        }
        return result
    }

    /**
     * Collects all of stdout. Without newline the lines are joined with no separator, so lines a
     * and b give ab; newline = true gives a and b each followed by a line break, including a
     * trailing one. On failure it returns the text read before the error.
     */
    @JvmStatic
    fun execForOutput(command: String = "cat", args: String, newline: Boolean = false): String {
        val output = StringBuilder()
        val br: BufferedReader
        try {
            val process: Process
            if (args.isBlank()) {
                process = Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command)))
            } else {
                process =
                    Runtime.getRuntime().exec(arrayOf(toSystemBinPath(command), args))
            }
            val result =
                process.inputStream
            br = BufferedReader(InputStreamReader(result), 1024)
            var line = br.readLine()
            while (line != null) {
                if (newline) {
                    output.append(line + "\n")
                } else {
                    output.append(line)
                }
                line = br.readLine()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Unable to " + toSystemBinPath(command) + " " + args, e)
            return output.toString()
        }
        try {
            br.close()
        } catch (e: Exception) {
            Logger.e(TAG, "Exception while closing InputStream", e)
        }
        return output.toString()
    }

    /**
     * Unlike the other helpers, each vararg element becomes its own argument, so
     * execForLines("ls", "-l", "/data") passes two arguments. With no args, only the command runs.
     * Lines are kept in output order without their terminators.
     */
    @JvmStatic
    fun execForLines(command: String = "cat", vararg args: String): ArrayList<String> {
        val lines = ArrayList<String>()
        val reader: BufferedReader
        try {
            val proc = Runtime.getRuntime().exec(ArrayList<String>().apply { add(toSystemBinPath(command));addAll(args) }.toTypedArray())

            reader = BufferedReader(InputStreamReader(proc.inputStream), 1024)
            var line = reader.readLine()
            while (line != null) {
                lines.add(line)
                line = reader.readLine()
            }
        } catch (e: Exception) {
            Logger.e(TAG, "Unable to " + toSystemBinPath(command) + " " + args.joinToString(" "), e)
            return lines
        }
        try {
            reader.close()
        } catch (e: Exception) {
            Logger.e(TAG, "Exception while closing InputStream", e)
        }
        return lines
    }

    /**
     * Get root privileges and run commands.
     */
    @JvmStatic
    fun runAsRoot(command: String): Boolean {
        var os: DataOutputStream? = null
        val process: Process
        val exitCode: Int
        try {
            // su starts with no command of its own. The command and a trailing exit are written to
            // its stdin, and the exit ends the shell so that waitFor can return.
            process = Runtime.getRuntime().exec("/system/bin/su")

            val stream = DataOutputStream(process.outputStream)

            // writeBytes keeps only the low byte of each char, so the command arrives intact only
            // if it is plain ASCII.
            stream.writeBytes(command + "\n")
            stream.writeBytes("exit\n")
            stream.flush()
            os = stream

            // Blocks until su exits. True means that no exception was thrown and the exit
            // status was zero.
            exitCode = process.waitFor()
        } catch (e: Exception) {
            Logger.d("*** DEBUG ***", "ROOT REE" + e.message)
            try {
                os?.close()
            } catch (e1: Exception) { }
            return false
        } catch (e: Throwable) {
            try {
                os?.close()
            } catch (e1: Exception) { }
            throw e
        }
        try {
            os?.close()
            process.destroy()
        } catch (e: Exception) { }
        Logger.d("*** DEBUG ***", "Root SUC ")
        return exitCode == 0
    }

    /**
     * Adds the /system/bin/ prefix unless it is already there: cat becomes /system/bin/cat, while
     * /system/bin/ls stays unchanged.
     */
    fun toSystemBinPath(command: String): String {
        return if (!command.startsWith("/system/bin/")) "/system/bin/$command" else command
    }

}
