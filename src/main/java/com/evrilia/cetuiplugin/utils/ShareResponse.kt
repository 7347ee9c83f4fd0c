package com.evrilia.cetuiplugin.utils

/**
 * The share-info answer of publish/app/api/client/query; code 0 means data holds the download page.
 */
class ShareResponse {
    /**
     * Stays -1 until it is parsed, so a body without a code reads as a failure.
     */
    var code: Int = -1
    var msg: String? = null
    var data: ShareBean? = null
}
