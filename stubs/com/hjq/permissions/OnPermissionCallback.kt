// Stand-in for XXPermissions (com.hjq.permissions), which no registry here serves: the result of a
// permission request.
package com.hjq.permissions

interface OnPermissionCallback {
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    fun onDenied(permissions: MutableList<String>, never: Boolean) {}
}
