/*
 * Lists the notification tags used by the SDK, each carrying a value string identical to its
 * constant name. ApiRequest passes api_* entries to BaseMethod.sendAsyncHttpRequest and
 * fireNotification so that each result is tagged with the request that produced it. When renaming
 * a constant, its value string should be kept matching.
 */
package tw.prinevo.tools

enum class AvgstarNotification(val value: String) {

    api_payment_verify("api_payment_verify"),
    payment_loading("payment_loading"),
    payment_loadEnd("payment_loadEnd"),

    api_login_account("api_login_account"),
    api_login_facebook("api_login_facebook"),
    api_login_google("api_login_google"),
    api_register("api_register"),
    api_productlist("api_productlist"),
    api_changePwd("api_changePwd"),
    api_forgetPwd("api_forgetPwd"),
    afterPurchase("afterPurchase"),
    afterFailedPurchase("afterFailedPurchase"),

    afterLogout("afterLogout"),

    landing_permission("landing_permission"),
    landing_reject("landing_reject"),

    iab_startSetupFailed("iab_startSetupFailed"),
    iab_startSetupSuccess("iab_startSetupSuccess"),

    afterQueryPurchaseFailed("afterQueryPurchaseFailed"),
    afterQueryPurchase("afterQueryPurchase"),

    afterCancelPurchase("afterCancelPurchase"),

    iab_purchaseFailed("iab_purchaseFailed"),
    consume_failed_3times("consume_failed_3times");
}
