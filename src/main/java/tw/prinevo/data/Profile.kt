/*
 * Holds the app-wide user profile as one cached instance. The instance is loaded from DbManager,
 * or created empty, on first access to `instance`. The gameId, gameKey, base64EncodedPublicKey and
 * isShowGooglePlay setters persist the whole profile at once through DbManager.updateProfile.
 * Other fields stay in memory until syncProfile or one of those setters runs. Account type is
 * never read from storage: it starts as NOT_LOGIN on every load, and the is*User checks compare
 * against it by identity. resetProfile drops the cache so the next access reloads it.
 */
package tw.prinevo.data

import tw.prinevo.tools.NoGameIdException
import tw.prinevo.tools.NoGameKeyException

class Profile {

    enum class DisplayMode {
        LANDSCAPE,
        PORTRAIT,
        AUTO
    }

    var fbId: String? = null
    var fbToken: String? = null
    var id: String? = null
    private var gameIdValue: String? = null

    /**
     * Reading this before a value is assigned throws NoGameIdException rather than returning null,
     * so callers must handle the exception.
     */
    var gameId: String
        @Throws(NoGameIdException::class)
        get() {
            if (gameIdValue == null) {
                throw NoGameIdException()
            }
            return gameIdValue!!
        }
        set(gameId) {
            this.gameIdValue = gameId
            DbManager.getInstance().updateProfile(this)
        }

    private var gameKeyValue: String? = null

    var gameKey: String
        @Throws(NoGameKeyException::class)
        get() {
            if (gameKeyValue == null) {
                throw NoGameKeyException()
            }
            return gameKeyValue!!
        }
        set(gameKey) {
            this.gameKeyValue = gameKey
            DbManager.getInstance().updateProfile(this)
        }

    var serverId: String? = null
    var uid: String? = null
    var base64EncodedPublicKey: String? = null
        set(value) {
            field = value
            DbManager.getInstance().updateProfile(this)
        }
    /**
     * addSku only appends here in memory and keeps duplicates, so the list reaches storage only on
     * a later updateProfile call.
     */
    val skuIds = ArrayList<String>()
    var accountJson: String? = null
        private set
    private var accountType: AvgStarAccountType? = null
    var googleId: String? = null
    var googleToken: String? = null
    var isShowGooglePlay = false
        set(value) {
            field = value
            DbManager.getInstance().updateProfile(this)
        }
    var isSendPaymentStepLog = false
    var password: String? = null
    var email: String? = null
    val isLogedin: Boolean
        get() = accountType != AvgStarAccountType.NOT_LOGIN

    fun addSku(productId: String) {
        skuIds.add(productId)
    }

    // 帳號名稱為空字串時回傳null
    fun getUserName(): String? {
        var userName: String? = null
        val accountInfo = DbManager.getInstance().getAccountInfo()
        if (accountInfo != null) {
            // A null account passes through as null, and a non-empty name is returned; for "" the
            // count is 0, so both tests fail and userName keeps its initial null.
            if (accountInfo.account == null || accountInfo.account!!.count() != 0) {
                userName = accountInfo.account
            }
        }
        return userName
    }

    fun isAvgStarUser(): Boolean {
        var isAvgStarUser = false
        if (accountType === AvgStarAccountType.AVGSTAR_USER)
            isAvgStarUser = true
        return isAvgStarUser
    }

    fun isFacebookUser(): Boolean {
        var isFacebookUser = false
        if (accountType === AvgStarAccountType.FACEBOOK_USER)
            isFacebookUser = true
        return isFacebookUser
    }

    fun isGoogleUser(): Boolean {
        var isGoogleUser = false
        if (accountType === AvgStarAccountType.GOOGLE_USER)
            isGoogleUser = true
        return isGoogleUser
    }

    fun isGuest(): Boolean {
        var isGuest = false
        if (accountType === AvgStarAccountType.GUEST)
            isGuest = true
        return isGuest
    }

    fun syncProfile() {
        DbManager.getInstance().updateProfile(this)
    }

    enum class AvgStarAccountType {
        NOT_LOGIN, AVGSTAR_USER, FACEBOOK_USER, GOOGLE_USER, GUEST
    }

    companion object {

        private var profile: Profile? = null

        /**
         * The `instance` property already compiles to a JVM method named getInstance, so this
         * function needs another JVM name to avoid a signature clash.
         */
        @JvmName("getInstanceOf")
        fun getInstance() = instance

        val instance: Profile
            get() {
                if (profile == null) {
                    profile = DbManager.getInstance().profile
                    if (profile == null) {
                        profile = Profile()
                    }
                    // This runs on every load, including a reload after resetProfile, so login
                    // state never carries over from the stored profile.
                    profile!!.accountType = AvgStarAccountType.NOT_LOGIN
                }
                return profile!!
            }

        fun resetProfile() {
            // Nothing is written here; the next `instance` access reads a fresh copy from
            // DbManager.
            profile = null
        }
    }
}
