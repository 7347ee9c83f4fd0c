/*
 * Shared string keys, log tags, suffixes and duration-bucket labels used when building and logging
 * analytics events.
 */
package com.evrilia.cetanalytics.constant

class Constants {
    companion object {

        const val CLICK_KEY = "click"
        const val BROWSE_KEY = "browse"
        const val NET_KEY = "net"

        /**
         * These prefixes end in a space, so a tag built by concatenating them leaves a gap before
         * whatever follows.
         */
        const val PAGE = "_page "
        const val CLICK = "_click "
        const val NET = "_net "

        /**
         * Duration bucket labels, ordered from fastest to slowest; the last bucket has no upper
         * bound.
         */
        const val TIME_GOOD = "0-2s"
        const val TIME_OK = "2-5s"
        const val TIME_COMMON = "5-10s"
        const val TIME_BAD = "10-30s"
        const val TIME_TERRIBLE = "30s~"

        const val USER_COUNT = "user_count"
        const val IP_EVENT = "ip_address"
        const val TIMES = "times"

        const val TIMES_SUFFIX = "_times"
        const val UI_SUFFIX = "_event"
        const val CET_EVENT_TAG = "CET_event_"
        const val CET_ANALYTICS = "CET_Analytics"

        const val REPORT_DEFAULT_TEXT="user_feedback_default"
        const val ANALYTICS_REPORT="user_feedback"
        const val H5_EVENT="h5"
        const val H5_OVER_TIME="h5_overtime"
        const val SCENE_EVENT="scene_address"

        /**
         * Event id for visit counts; both lifecycle trackers send it with a value of 1.0 for each
         * visit.
         */
        const val TIMES_EVENT="times_count"
    }
}
