/*
 * Holds nullable, mutable login details for one account.
 */
package tw.prinevo.data

/**
 * 紀錄登入所有資訊
 */
class AccountInfo {
    var id: String? = null // AVGSTAR ID
    var account: String? = null // platform account
    var password: String? = null
    var country: String? = null
    var mobile: String? = null
    var sessionAccount: String? = null

}
