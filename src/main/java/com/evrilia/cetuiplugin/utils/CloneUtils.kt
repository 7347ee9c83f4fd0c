/*
 * Deep-copies an object by writing it to an in-memory Java serialization stream and reading it
 * back. Every reachable object must be Serializable, and the caller casts the untyped result.
 */
package com.evrilia.cetuiplugin.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CloneUtils {

    fun cloneInfo(any: Any): Any {
        val byteArrayOutputStream = ByteArrayOutputStream()
        ObjectOutputStream(byteArrayOutputStream).writeObject(any)

        val byteArrayInputStream =
            ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        return ObjectInputStream(byteArrayInputStream).readObject()
    }
}
