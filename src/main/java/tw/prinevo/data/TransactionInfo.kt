/*
 * Plain holder for one purchase transaction's details: all fields are nullable strings defaulting
 * to null, with no logic.
 */
package tw.prinevo.data

class TransactionInfo {

    var productId: String? = null

    var sid: String? = null

    var platform: String? = null

    var inappPurchaseData: String? = null

    var inappDataSignature: String? = null

    var extra: String? = null

    var gameId: String? = null

    var account: String? = null

    var toAccount: String? = null

    var createdate: String? = null
}
