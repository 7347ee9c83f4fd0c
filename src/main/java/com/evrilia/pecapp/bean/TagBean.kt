/*
 * Holds one item of the list returned by getAutoTags; every field is a nullable string.
 */
package com.evrilia.pecapp.bean

class TagBean {
    var leaf:String? = null
    var text:String? = null
    var NodeID:String? = null
    var NodeType:String? = null
}
