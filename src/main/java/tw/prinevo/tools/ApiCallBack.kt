/*
 * Abstract callback holding a nullable result and status, with the action supplied through run.
 */
package tw.prinevo.tools

/**
 * 請求API回調
 */
abstract class ApiCallBack<T> {
    var returnObject: T? = null
    var status: STATUS? = null

    enum class STATUS {
        success, // 成功
        suspended, // 停權
        failed// 失敗
    }

    abstract fun run()
}
