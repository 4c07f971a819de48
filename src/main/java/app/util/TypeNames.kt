/*
 * Names a class for Kotlin callers by consulting the standard library's Kotlin name table first
 * and using the Java canonical name as fallback.
 */
package app.util

import app.camera.constants.StringConstants
import kotlin.jvm.internal.ClassReference

/** Get the Kotlin qualified name of the class behind [classReference]. */
internal object TypeNames {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @JvmStatic
    fun getCanonicalOrSimpleName(classReference: ClassReference): String? {
        var classRef = classReference.jClass
        return if (classRef.isAnonymousClass || classRef.isLocalClass) {
            null
        } else if (classRef.isArray) {
            val componentType = classRef.componentType
            val arrayName = if (componentType.isPrimitive) {
                // For a primitive component this appends "Array" to the table's entry, e.g.
                // kotlin.Int becomes kotlin.IntArray; object arrays fall to a shared constant.
                ClassReference.classFqNames[componentType.name]?.plus("Array")
            } else {
                null
            }
            arrayName ?: StringConstants.KOTLIN_ARRAY_NAME
        } else {
            val name = ClassReference.classFqNames[classRef.name]
            name ?: classRef.canonicalName
        }
    }
}
