package app.reflect

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

// JVM class name of this KClass, computed once and then cached
val <T : Any> KClass<T>.className: String
    get() {
        val cached = classNameCache[this]
        if (cached != null) return cached
        val name = java.name
        // Concurrent misses may both compute and store; each writes the same name.
        classNameCache[this] = name
        return name
    }

val classNameCache = ConcurrentHashMap<KClass<*>, String>()
