package com.evrilia.event.enumpkg

class EventBean (var text: String = "",
                 var id: Int = -1,
                 var color: Int = 0,
                 var isChoose: Boolean = false){

    /**
     * Two beans match when id and text match, but hashCode also mixes color and isChoose, so equal
     * beans can hash differently.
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
        result = 31 * result + color
        result = 31 * result + isChoose.hashCode()
        return result
    }
}
