package com.evrilia.event.enumpkg

class EventBean (var text: String = "",
                 var id: Int = -1,
                 var color: Int = 0,
                 var isChoose: Boolean = false){

    /**
     * Two beans match when id and text match, and hashCode mixes only those two, so equal beans
     * hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other is EventBean) {
            if (other.id == this.id && other.text == this.text) {
                return true
            }
        }
        return super.equals(other)
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + id
        return result
    }
}
