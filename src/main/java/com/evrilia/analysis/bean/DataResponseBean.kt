/*
 * Holds one serializable sample; the text "NaN" in the value or record time reads back as null,
 * and a usable record time overrides the stored log time.
 */
package com.evrilia.analysis.bean

import java.io.Serializable

class DataResponseBean:Serializable {

   // Taken from RecordTime when it is set, otherwise the stored value
   var Logtime: Long? = null
        get() {
            if(RecordTime == null){
                return field
            }
           // Parsing through Double accepts decimal text, so "1500.9" gives 1500; non-numeric text
           // throws.
           return RecordTime?.toDouble()?.toLong()
        }
   var DataValue: String? = null
        get() {
            field?.let {
                return if(it == "NaN"){
                    null
                }else{
                    it
                }
            }
            return null
        }

   var RecordTime: String? = null
       get() {
           field?.let {
               return if(it == "NaN"){
                   null
               }else{
                   it
               }
           }
           return null
       }
}
