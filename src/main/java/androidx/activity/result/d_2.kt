/*
 * Groups stateless helpers: a Retrofit converter that is also an OkHttp cookie jar keeping no
 * cookies, and companion functions for argument, state, null and index checks, Room cursor lookups
 * and builders, DataStore flows, Koin keys and modules, color and Uri conversion, and leveled
 * logging. The checks build their messages through lenientFormat. r and s build theirs through f,
 * and O and x log through z.
 */
package androidx.activity.result

import android.content.Context
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.viewbinding.ViewBinding
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.ResponseBody
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module
import org.koin.ext.getFullName
import retrofit2.Converter
import java.io.File
import java.util.Locale
import kotlin.reflect.KClass

/**
 * Serves both as a Retrofit body converter and as an OkHttp cookie jar; as a jar it neither keeps
 * cookies from responses nor sends any with requests.
 */
open class d_2 : Converter<ResponseBody, Any>, CookieJar {

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // nothing to store
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        return emptyList()
    }

    /**
     * Reads the entire body into one string, so the body is consumed by this call.
     */
    override fun convert(value: ResponseBody): Any {
        return value.string()
    }

    companion object {
        @JvmField
        val b: Int = 0

        @JvmField
        val a: d_2 = d_2()

        /**
         * Indexed by a value from 0 to 15, it gives that value's lowercase hex digit, the reverse
         * of d for lowercase input.
         */
        @JvmField
        val c: CharArray = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )

        // NaN sorts before every other value
        @JvmStatic
        fun B(first: Double, second: Double): Int {
            // The first three tests settle ordinary values, and -0.0 and 0.0 compare equal and
            // return 0. A NaN fails all three, so B(NaN, 1.0) returns -1, B(1.0, NaN) returns 1
            // and two NaNs return 0.
            if (first < second) {
                return -1
            }
            if (first > second) {
                return 1
            }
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
        fun <T, R> C(dataStore: DataStore<T>, block: (T) -> R): Flow<R> {
            return dataStore.data.map { block(it) }
        }

        /**
         * Finds a column's index or returns -1. It tries the exact name, then the name in
         * backticks, then, on API 25 and below, a scan for a table-prefixed column.
         */
        @JvmStatic
        fun D(c: Cursor, name: String): Int {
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
                val quotedSuffix = ".$name`"
                var position = 0
                for (columnName in columnNames) {
                    // The length test leaves room for the dot and at least one prefix character.
                    // For name "id", column "user.id" matches and its position is returned, while
                    // a column named ".id" is too short.
                    if (columnName.length >= name.length + 2 &&
                        (columnName.endsWith(suffix) ||
                            columnName[0] == '`' && columnName.endsWith(quotedSuffix))
                    ) {
                        return position
                    }
                    position++
                }
            }
            return -1
        }

        /**
         * Strict form of D: a missing column throws IllegalArgumentException listing the cursor's
         * columns, or "unknown" when reading the names throws.
         */
        @JvmStatic
        fun E(c: Cursor, name: String): Int {
            val index = D(c, name)
            if (index >= 0) {
                return index
            }
            val availableColumns: String = try {
                c.columnNames.joinToString()
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
        }

        /**
         * Joins the class's full name, the qualifier value and the scope qualifier with colons; a
         * null qualifier leaves the middle empty, giving name::scope.
         */
        @JvmStatic
        fun F(clazz: KClass<*>, qualifier: Qualifier?, scopeQualifier: Qualifier): String {
            val value = qualifier?.value ?: ""
            return clazz.getFullName() + ":" + value + ":" + scopeQualifier
        }

        @JvmStatic
        fun G(moduleDeclaration: ModuleDeclaration): Module {
            return module(moduleDeclaration = moduleDeclaration)
        }

        /**
         * The flow is cold, so nothing is written until it is collected, and each further
         * collection runs block and the edit again.
         */
        @JvmStatic
        fun H(dataStore: DataStore<Preferences>, block: (MutablePreferences) -> Unit): Flow<Unit> {
            // Writes when collected, then emits once.
            return flow {
                dataStore.edit { block(it) }
                emit(Unit)
            }
        }

        /**
         * Same mapping as C, but consecutive equal results are dropped, so a write that leaves
         * block's output unchanged emits nothing.
         */
        @JvmStatic
        fun <T, R> I(dataStore: DataStore<T>, block: (T) -> R): Flow<R> {
            return dataStore.data.map { block(it) }.distinctUntilChanged()
        }

        /**
         * Alpha is scaled from 0–255 to 0–1 with three decimals, so 0x80FF0000 gives
         * "rgba(255,0,0,0.502)"; Locale.US keeps the decimal point a dot.
         */
        @JvmStatic
        fun J(color: Int): String {
            return String.format(Locale.US, 
                "rgba(%d,%d,%d,%.3f)",
                Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0
            )
        }

        /**
         * Any scheme other than file, or a null path, throws IllegalArgumentException from require
         * or requireNotNull.
         */
        @JvmStatic
        fun K(uri: Uri): File {
            require(uri.scheme == "file") { "Uri lacks 'file' scheme: $uri" }
            val path = requireNotNull(uri.path) { "Uri path is null: $uri" }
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

        /**
         * Throws IllegalStateException when expression is false, with reference filling the
         * template's first %s; t behaves the same.
         */
        @JvmStatic
        fun M(reference: Any?, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(lenientFormat(errorMessageTemplate, reference))
            }
        }

        @JvmStatic
        fun <T : ViewBinding> N(fragment: Fragment, viewBinder: (Fragment) -> T): ViewBindingProperty<Fragment, T> {
            // A DialogFragment gets a property bound to its dialog's view.
            return fragment.viewBinding(viewBinder)
        }

        /**
         * Logs through z at level 2, which z writes as a warning.
         */
        @JvmStatic
        fun O(tag: String?, format: String, vararg args: Any?) {
            z(2, tag, format, *args)
        }

        // Boxed counterpart of a primitive class; other classes are returned unchanged
        @JvmStatic
        fun P(type: Class<*>?): Class<*>? {
            // A null type matches none of the tests and comes back null; void maps to Void.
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
            return if (type == Void.TYPE) Void::class.java else type
        }

        /**
         * Returns a hex digit's value in either case, so 'B' gives 11; any other character throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun d(ch: Char): Int {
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
            // Absent keys read as -1, so a missing bundle equals one whose page and page size are
            // both absent or set to -1; two nulls already matched by identity above.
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

        /**
         * Builds the message for an index already known to be out of range. f(5, 3, "index") gives
         * "index (5) must not be greater than size (3)", a negative index gets "must not be
         * negative", and a negative size throws instead.
         */
        @JvmStatic
        fun f(index: Int, size: Int, desc: String?): String {
            if (index < 0) {
                return lenientFormat("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        /**
         * Throws IllegalArgumentException when expression is false, with value as the template's
         * single argument; h and i do the same for an object and a Long.
         */
        @JvmStatic
        fun g(value: Int, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(lenientFormat(errorMessageTemplate, value))
            }
        }

        @JvmStatic
        fun h(reference: Any?, errorMessageTemplate: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(lenientFormat(errorMessageTemplate, reference))
            }
        }

        @JvmStatic
        fun i(errorMessageTemplate: String?, expression: Boolean, value: Long) {
            if (!expression) {
                throw IllegalArgumentException(lenientFormat(errorMessageTemplate, value))
            }
        }

        /**
         * Bare argument check: false throws IllegalArgumentException with no message, and n
         * behaves the same.
         */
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

        /**
         * Like g, but fills the template with two arguments, first and then second.
         */
        @JvmStatic
        fun l(expression: Boolean, errorMessageTemplate: String?, first: Any?, second: Any?) {
            if (!expression) {
                throw IllegalArgumentException(lenientFormat(errorMessageTemplate, first, second))
            }
        }

        /**
         * Unlike the other formatting checks, format is not passed through toString first, so a
         * null format reaches String.format as null.
         */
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

        /**
         * Element index check over 0 until size: o(3, 3) throws IndexOutOfBoundsException "index
         * (3) must be less than size (3)". A non-negative index with a negative size throws
         * IllegalArgumentException, while a negative index is reported whatever the size.
         */
        @JvmStatic
        fun o(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException("negative size: $size")
                }
                message = lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = lenientFormat("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * errorMessage goes through toString, so a null message becomes the text "null"; q passes
         * its String message as it is.
         */
        @JvmStatic
        fun p(reference: Any?, errorMessage: Any?) {
            if (reference == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        @JvmStatic
        fun q(reference: Any?, errorMessage: String?) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        /**
         * Position check that, unlike o, allows index == size: r(3, 3) passes, while r(4, 3)
         * throws with f's "must not be greater than size (3)" message.
         */
        @JvmStatic
        fun r(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(f(index, size, "index"))
            }
        }

        /**
         * Accepts 0 <= start <= end <= size. The message blames start first, then end, then their
         * order, so s(2, 1, 5) gives "end index (1) must not be less than start index (2)".
         */
        @JvmStatic
        fun s(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            lenientFormat(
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
                throw IllegalStateException(lenientFormat(errorMessageTemplate, reference))
            }
        }

        /**
         * False throws IllegalStateException without a message; v adds errorMessage through
         * toString, so a null message reads "null".
         */
        @JvmStatic
        fun u(expression: Boolean) {
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun v(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalStateException(errorMessage.toString())
            }
        }

        /**
         * Returns an unbuilt Room builder for a named database; the caller still configures and
         * builds it.
         */
        @JvmStatic
        fun <T : RoomDatabase> w(context: Context, name: String?, klass: Class<T>): RoomDatabase.Builder<T> {
            // Null and blank names are rejected before the builder is created.
            require(!(name == null || name.isBlank())) {
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            return Room.databaseBuilder(context, klass, name)
        }

        /**
         * Logs through z at level 1, for which z writes nothing.
         */
        @JvmStatic
        fun x(tag: String?, format: String, vararg args: Any?) {
            z(1, tag, format, *args)
        }

        // Fills each %s of the template with the next argument, as String.format does.
        private fun lenientFormat(template: String?, vararg args: Any?): String =
            String.format(template.toString(), *args)

        // level 0 is invalid; only levels above 2 are logged, and level 4 must never be logged
        @JvmStatic
        fun z(level: Int, tag: String?, format: String, vararg args: Any?) {
            if (level == 0) {
                throw NullPointerException()
            }
            // ordinal is level - 1 and only values of 1 or more pass, so level 2 logs a warning
            // tagged Firestore, level 3 throws, and level 1, negative levels and levels above 3
            // log nothing.
            val ordinal = level - 1
            if (ordinal >= 1) {
                // The message is a fixed prefix holding the tag in brackets, followed by format
                // filled with args.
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
