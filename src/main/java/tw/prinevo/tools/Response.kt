/*
 * Holds a parsed API reply. A status of 0 means success, any other non-null status is "other", and
 * a null status counts as neither.
 */
package tw.prinevo.tools

class Response {
    var isError: Boolean = false
    var message: String? = null
    var status: Int? = null
    var uid: String? = null
    var session: String? = null
    var info: MutableMap<*, *>? = null
    var data: List<MutableMap<*, *>>? = null

    fun isOtherStatus(): Boolean {
        return status != null && status!!.toInt() != 0
    }

    val isSuccess: Boolean
        get() = status != null && status!!.toInt() == 0
}
