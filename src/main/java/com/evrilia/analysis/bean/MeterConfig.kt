/*
 * Optional identifiers for one meter series, each defaulting to null.
 */
package com.evrilia.analysis.bean

class MeterConfig(
    var dataId: Long? = null,
    var dataTypeId: Long? = null,
    var deviceId: Long? = null,
    var logicalId: Long? = null
)
