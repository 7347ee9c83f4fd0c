/*
 * Deep-copies an object by writing it to an in-memory Java serialization stream and reading it
 * back. Every object in the graph must be Serializable, or writeObject throws.
 */
package com.evrilia.component.utils

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CloneUtils {

    fun cloneInfo(any: Any): Any {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(any)
        val byteArrayInputStream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())
        val ois = ObjectInputStream(byteArrayInputStream)
        return ois.readObject()
    }

}
