package androidx.activity.result

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.n_2
import by.kirich1409.viewbindingdelegate.LifecycleViewBindingProperty
import c6.i0_2
import e9.p_2
import h1.r_2
import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.m0_2
import kotlinx.coroutines.flow.x_2
import kotlinx.coroutines.internal.v_2
import o7.q_2
import rj.c0_2
import rj.k_2
import yj.t_2
import java.io.File
import java.util.Collections

/**
 * Stores no URL lists: a ignores its input and b always returns an empty list.
 */
open class d_2 : al.i_2, k_2, t_2 {

    constructor()

    constructor(params: l5.f_2) {
        l5.d_2(
            params.a, params.b, params.e, params.f, params.g, params.h,
            params.i, params.j, params.k, params.c, params.l, params.m
        )
    }

    override fun a(url: rj.r_2, list: List<*>) {
        // nothing to store
    }

    override fun b(url: rj.r_2): List<*> {
        return emptyList<Any>()
    }

    override fun c(o: Any?): Any? {
        // A null or non-c0_2 argument throws here.
        return (o as c0_2).e()
    }

    companion object {
        @JvmField
        val b: Int = 0

        @JvmField
        val a: d_2 = d_2()

        @JvmField
        val c: CharArray = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        @JvmField
        val d: v_2 = v_2("CLOSED")

        // Joins the segments with a doubled separator, escaping separator and nul characters
        @JvmStatic
        fun A(path: e9.e_2): String {
            val result = StringBuilder()
            var i = 0
            val length = path.k()
            while (i < length) {
                if (result.isNotEmpty()) {
                    result.append('\u0001')
                    result.append('\u0001')
                }
                val seg = path.h(i)
                var j = 0
                val segLength = seg.length
                while (j < segLength) {
                    val c = seg[j]
                    when (c) {
                        '\u0001' -> {
                            result.append('\u0001')
                            result.append('\u0011')
                        }
                        '\u0000' -> {
                            result.append('\u0001')
                            result.append('\u0010')
                        }
                        else -> result.append(c)
                    }
                    j++
                }
                i++
            }
            result.append('\u0001')
            result.append('\u0001')
            return result.toString()
        }

        // NaN sorts before every other value
        @JvmStatic
        fun B(first: Double, second: Double): Int {
            if (first < second) {
                return -1
            }
            if (first > second) {
                return 1
            }
            // Reached for equal values, including -0.0 and 0.0. Past this point at least one value
            // is NaN.
            if (first == second) {
                return 0
            }
            if (!second.isNaN()) {
                return -1
            }
            if (!first.isNaN()) {
                return 1
            }
            return 0
        }

        @JvmStatic
        fun <T, R> C(dataStore: q0.i_2<T>, block: (T) -> R): x_2<R> {
            val data = dataStore.data
            val mapped = xe.a_2(data, block)
            return x_2(mapped)
        }

        @JvmStatic
        fun D(c: Cursor, name: String): Int {
            // Tries the exact name first, then the name wrapped in backticks.
            val index = c.getColumnIndex(name)
            if (index >= 0) {
                return index
            }
            val quotedIndex = c.getColumnIndex("`$name`")
            if (quotedIndex >= 0) {
                return quotedIndex
            }
            // older platforms may report columns prefixed with their table name
            if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                val columnNames = c.columnNames
                val suffix = ".$name"
                val quotedSuffix = af.d_2.f(".", name, '`')
                var position = 0
                for (columnName in columnNames) {
                    // The column must have at least one character before the dot. The first
                    // matching column wins.
                    if (columnName.length >= name.length + 2 &&
                        (ge.l_2.V(columnName, suffix) ||
                            columnName[0] == '`' && ge.l_2.V(columnName, quotedSuffix))
                    ) {
                        return position
                    }
                    position++
                }
            }
            // -1 means no match. E turns that into an exception.
            return -1
        }

        @JvmStatic
        fun E(c: Cursor, name: String): Int {
            val index = D(c, name)
            if (index >= 0) {
                return index
            }
            // A failure while listing the columns must not hide the missing-column error, so
            // "unknown" is used in that case.
            val availableColumns: String = try {
                nd.j_2.E0(c.columnNames)
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        @JvmStatic
        fun F(clazz: ee.b_2<*>, qualifier: wk.a_2?, scopeQualifier: wk.a_2): String {
            // A null qualifier leaves the middle part empty, so the key still has three
            // colon-separated parts.
            val value = qualifier?.value ?: ""
            return zk.a_2.a(clazz) + ":" + value + ":" + scopeQualifier
        }

        @JvmStatic
        fun G(moduleDeclaration: (uk.a_2) -> Unit): uk.a_2 {
            val module = uk.a_2(false)
            // The declaration fills the module before it is returned.
            moduleDeclaration.invoke(module)
            return module
        }

        @JvmStatic
        fun <T, R> H(dataStore: q0.i_2<T>, block: (T) -> R): m0_2<R> {
            return m0_2(xe.b_2(dataStore, block, null))
        }

        @JvmStatic
        fun <T, R> I(dataStore: q0.i_2<T>, block: (T) -> R): f_2<R> {
            val data = dataStore.data
            return ba.d_2.p(xe.c_2(data, block))
        }

        @JvmStatic
        fun J(color: Int): String {
            // Alpha is scaled to 0..1 with three decimals. For example, alpha 128 gives 128/255 ≈
            // 0.502.
            return i0_2.m(
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
            )
        }

        @JvmStatic
        fun K(uri: Uri): File {
            // Only file: URIs are accepted. A missing path throws IllegalArgumentException rather
            // than producing a File.
            require(uri.scheme == "file") { android.support.v4.media.f_2.f("Uri lacks 'file' scheme: ", uri) }
            val path = requireNotNull(uri.path) { android.support.v4.media.f_2.f("Uri path is null: ", uri) }
            return File(path)
        }

        // Maps -1, 1 and 2 to 1, 3 and 4; every other value maps to 2
        @JvmStatic
        fun L(value: Int): Int {
            return when (value) {
                -1 -> 1
                1 -> 3
                2 -> 4
                else -> 2
            }
        }

        @JvmStatic
        fun M(reference: Any?, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw q_2(com.vungle.warren.utility.e_2.D(errorMessageTemplate, reference), 0)
            }
        }

        @JvmStatic
        fun <T> N(fragment: Fragment, viewBinder: (Fragment) -> T): LifecycleViewBindingProperty<Fragment, T> {
            // Instances of n_2 get a different property type from other fragments.
            return if (fragment is n_2) {
                by.kirich1409.viewbindingdelegate.a_2(true, viewBinder, 0)
            } else {
                by.kirich1409.viewbindingdelegate.b_2(true, viewBinder)
            }
        }

        @JvmStatic
        fun O(tag: String?, format: String, vararg args: Any?) {
            z(2, tag, format, *args)
        }

        // Boxed counterpart of a primitive class; other classes are returned unchanged
        @JvmStatic
        fun P(type: Class<*>?): Class<*>? {
            if (type == Int::class.javaPrimitiveType) {
                return Int::class.javaObjectType
            }
            if (type == Float::class.javaPrimitiveType) {
                return Float::class.javaObjectType
            }
            if (type == Byte::class.javaPrimitiveType) {
                return Byte::class.javaObjectType
            }
            if (type == Double::class.javaPrimitiveType) {
                return Double::class.javaObjectType
            }
            if (type == Long::class.javaPrimitiveType) {
                return Long::class.javaObjectType
            }
            if (type == Char::class.javaPrimitiveType) {
                return Char::class.javaObjectType
            }
            if (type == Boolean::class.javaPrimitiveType) {
                return Boolean::class.javaObjectType
            }
            if (type == Short::class.javaPrimitiveType) {
                return Short::class.javaObjectType
            }
            // Void.TYPE maps to Void. A null input matches nothing and comes back as null.
            return if (type == Void.TYPE) Void::class.java else type
        }

        @JvmStatic
        fun d(ch: Char): Int {
            // Accepts either case, so 'F' and 'f' both give 15.
            return when (ch) {
                in '0'..'9' -> ch - '0'
                in 'a'..'f' -> ch - 'a' + 10
                in 'A'..'F' -> ch - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: " + ch)
            }
        }

        // Options match when their page and page size are equal; a missing bundle has neither
        @JvmStatic
        fun e(options1: Bundle?, options2: Bundle?): Boolean {
            if (options1 === options2) {
                return true
            }
            if (options1 == null) {
                return options2!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    options2.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (options2 == null) {
                return options1.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return options1.getInt("android.media.browse.extra.PAGE", -1) ==
                options2.getInt("android.media.browse.extra.PAGE", -1) &&
                options1.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                options2.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }

        @JvmStatic
        fun f(index: Int, size: Int, desc: String?): String {
            // Builds only a message. A negative index is reported first. A negative size throws
            // IllegalArgumentException instead of producing a message.
            if (index < 0) {
                return com.vungle.warren.utility.e_2.D("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(android.support.v4.media.a_2.e(26, "negative size: ", size))
            }
            return com.vungle.warren.utility.e_2.D("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun g(value: Int, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(com.vungle.warren.utility.e_2.D(errorMessageTemplate, value))
            }
        }

        @JvmStatic
        fun h(reference: Any?, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(com.vungle.warren.utility.e_2.D(errorMessageTemplate, reference))
            }
        }

        @JvmStatic
        fun i(errorMessageTemplate: String?, expression: Boolean, value: Long) {
            if (!expression) {
                throw IllegalArgumentException(com.vungle.warren.utility.e_2.D(errorMessageTemplate, value))
            }
        }

        @JvmStatic
        fun j(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun k(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun l(expression: Boolean, errorMessageTemplate: String?, first: Any?, second: Any?) {
            if (!expression) {
                throw IllegalArgumentException(com.vungle.warren.utility.e_2.D(errorMessageTemplate, first, second))
            }
        }

        @JvmStatic
        fun m(expression: Boolean, format: String?, vararg args: Any?) {
            if (!expression) {
                throw IllegalArgumentException(java.lang.String.format(format, *args))
            }
        }

        @JvmStatic
        fun n(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun o(index: Int, size: Int) {
            // Element check: index must lie in 0 until size. Compare r, which also allows index ==
            // size.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(android.support.v4.media.a_2.e(26, "negative size: ", size))
                }
                message = com.vungle.warren.utility.e_2.D("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = com.vungle.warren.utility.e_2.D("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun p(reference: Any?, errorMessage: Any?) {
            if (reference == null) {
                // A null errorMessage becomes the text "null".
                throw NullPointerException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun q(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun r(index: Int, size: Int) {
            // Position check: index == size is allowed, for example inserting at the end.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(f(index, size, "index"))
            }
        }

        @JvmStatic
        fun s(start: Int, end: Int, size: Int) {
            // Valid ranges satisfy 0 <= start <= end <= size. The message reports a bad start
            // first, then a bad end, then reversed bounds.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            com.vungle.warren.utility.e_2.D(
                                "end index (%s) must not be less than start index (%s)", end, start
                            )
                        } else {
                            f(end, size, "end index")
                        }
                    } else {
                        f(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun t(reference: Any?, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(com.vungle.warren.utility.e_2.D(errorMessageTemplate, reference))
            }
        }

        @JvmStatic
        fun u(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun v(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                // A null errorMessage becomes the text "null".
                throw IllegalStateException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun <T> w(context: Context, name: String?, klass: Class<T>): r_2.a_2<T> {
            // Null names and names for which X holds are rejected before the builder is created.
            require(!(name == null || ge.l_2.X(name))) {
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            return r_2.a_2(context, name, klass)
        }

        @JvmStatic
        fun x(tag: String?, format: String, vararg args: Any?) {
            z(1, tag, format, *args)
        }

        @JvmStatic
        fun y(s: String): p_2 {
            val length = s.length
            // Every valid encoding ends with a doubled separator, so any shorter string is
            // rejected.
            com.vungle.warren.utility.e_2.y(length >= 2, "Invalid path \"%s\"", s)

            val parts: List<String>
            if (length == 2) {
                com.vungle.warren.utility.e_2.y(
                    s[0] == '\u0001' && s[1] == '\u0001',
                    "Non-empty path \"%s\" had length 2", s
                )
                parts = Collections.emptyList()
            } else {
                // an escape sequence is the separator plus one more character, so the last one
                // starts two characters before the end
                val lastEscapePos = s.length - 2
                val segments = ArrayList<String>()
                val scratch = StringBuilder()
                var pos = 0
                while (pos < length) {
                    val nextSep = s.indexOf('\u0001', pos)

                    // a separator must exist and be followed by its escape character
                    if (nextSep < 0 || nextSep > lastEscapePos) {
                        throw IllegalArgumentException(
                            android.support.v4.media.i_2.e("Invalid encoded resource path: \"", s, "\"")
                        )
                    }

                    val current = s[nextSep + 1]
                    when (current) {
                        '\u0001' -> {
                            // we found the end of the segment
                            val segment = s.substring(pos, nextSep)
                            if (scratch.length != 0) {
                                // we've already seen escaped characters so we have to build up the segment string
                                // from our scratch buffer
                                scratch.append(segment)
                                val scratchSegment = scratch.toString()
                                scratch.setLength(0)
                                segments.add(scratchSegment)
                            } else {
                                // no escaped characters in this segment, so the source substring is used as is
                                segments.add(segment)
                            }
                        }
                        '\u0010' -> {
                            // copy everything but the actual escape sequence into result along with a nul byte
                            val prefix = s.substring(pos, nextSep)
                            scratch.append(prefix)
                            scratch.append('\u0000')
                        }
                        '\u0011' -> {
                            // copy everything but the actual escape sequence into result along with a separator
                            val prefix = s.substring(pos, nextSep)
                            scratch.append(prefix)
                            scratch.append('\u0001')
                        }
                        else -> throw IllegalArgumentException(
                            android.support.v4.media.i_2.e("Invalid encoded resource path: \"", s, "\"")
                        )
                    }
                    // Skips the separator and its escape character. Scanning resumes right after
                    // them.
                    pos = nextSep + 2
                }
                parts = segments
            }

            // An empty path maps to the shared p_2.b instead of a new instance.
            return if (parts.isEmpty()) p_2.b else p_2(parts)
        }

        // level 0 is invalid; only levels above 2 are logged, and level 4 must never be logged
        @JvmStatic
        fun z(level: Int, tag: String?, format: String, vararg args: Any?) {
            if (level == 0) {
                throw NullPointerException()
            }
            val ordinal = level - 1
            // Level 1 logs nothing. Level 2 logs a warning and level 3 throws. Higher levels log
            // nothing.
            if (ordinal >= 1) {
                val message = String.format("(%s) [%s]: ", "24.4.1", tag) + String.format(format, *args)
                when (ordinal) {
                    0 -> Log.i("Firestore", message)
                    1 -> Log.w("Firestore", message)
                    2 -> throw IllegalStateException("Trying to log something on level NONE")
                }
            }
        }
    }
}
