/*
 * Holds settings whose getters replace unset values on read: position turns 0 into 1 and
 * savepassword turns null into false, storing the result.
 */
package tw.prinevo.data

/**
 * 設定資料
 */
class SetupInfo {

    // 預設值為0
    var xy: Int = 0
    // 預設值為1
    var position: Int = 0
        get() {
            if (field == 0) {
                field = 1
            }
            return field
        }
    var autologin: Boolean? = null

    var id: String? = null
    var savepassword: Boolean? = null
        get() {
            if (field == null) {
                field = false
            }
            return field
        }
}
