/*
 * Holds app-wide keys, codes and strings shared across modules. Most are compile-time constants,
 * but OTHER_STRING is read from the application's resources when the object is first touched, so
 * Constants must not be used before ComponentApplication.application is set.
 */
package com.evrilia.component.constants

import com.evrilia.component.ComponentApplication
import com.evrilia.component.R

object Constants {
    const val PROGRESS_CODE = 1
    const val WAIT_CODE = 0
    val OTHER_STRING: String = ComponentApplication.application.getString(R.string.other)

    const val SP_NAME = "sp_name"
    const val SP_KEY_TOKEN = "sp_key_token"
    /**
     * The header interceptor sends the stored token as it is and does not add this prefix.
     */
    const val TOKEN_START = "Bearer "
    const val SP_KEY_AUTHORIZATION = "sp_authorization_key"
    const val SP_USER_KEY = "sp_user_key"
    const val CLIENT = "app"
    const val CHANNEL_TYPE = 0x10121100
    const val STATION_TYPE = 0x10120000
    const val DEVICE_TYPE = 0x10121110
    const val EMPTY_STRING = "--"

    const val IS_ACCEPT_PRIVACY = "is_accept_privacy"
    const val IS_SHOW_MORE_ICON = "is_show_more_icon"

    const val EVENT_TYPE_SP = "event_type_sp"
    const val EVENT_LEVEL_SP = "event_level_sp"
    const val EVENT_REQUEST = 52
    const val EVENT_REQUEST_ENERGY = 53 // 能效
    const val EVENT_RESULT = "event_result"
    const val EVENT_SUCCESS = 520
    const val APP_USER_NAME = "sp_user_name"
}
