/*
 * Deep-copies an object by serializing it to an in-memory byte array and reading it back, so
 * everything it references must be serializable.
 */
package com.evrilia.mobilegraphview.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CloneUtils {

    fun cloneInfo(any: Any): Any {
        val bo = ByteArrayOutputStream()
        val output = ObjectOutputStream(bo)
        output.writeObject(any)
        val bi = ByteArrayInputStream(bo.toByteArray())
        val input = ObjectInputStream(bi)
        return input.readObject()
    }
}
