/*
 * Maps the Class from a() to its boxed form, for example int to java.lang.Integer and void to
 * java.lang.Void. A reference class, or a primitive name not listed, is returned as it is.
 */
package app.receiver.reflect

import L6.c_2
import kotlin.jvm.internal.d_2

val <T> c_2<T>.wrapperClass: Class<T>
    get() {
        val t = this as d_2<T>
        val cls = t.a()
        if (cls.isPrimitive) {
            // The cast back to Class<T> is unchecked.
            return when (cls.name) {
                "boolean" -> Boolean::class.javaObjectType
                "byte" -> Byte::class.javaObjectType
                "char" -> Char::class.javaObjectType
                "short" -> Short::class.javaObjectType
                "int" -> Int::class.javaObjectType
                "float" -> Float::class.javaObjectType
                "long" -> Long::class.javaObjectType
                "double" -> Double::class.javaObjectType
                "void" -> Void::class.javaObjectType
                else -> cls
            } as Class<T>
        } else {
            return cls
        }
    }
