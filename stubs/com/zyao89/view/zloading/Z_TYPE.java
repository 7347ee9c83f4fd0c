// Stand-in for the ZLoading library's loading-animation types (com.zyao89:ZLoading), which no
// registry serves; only the type the app names is listed.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SNAKE_CIRCLE
}
