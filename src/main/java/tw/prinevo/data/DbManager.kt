/*
 * Stores one account row, one setup row, one JSON profile row and a list of purchase transactions
 * in a local SQLite database, reached through the shared instance. Methods pair openDatabase with
 * closeDatabase, and a counter keeps the single connection open while calls are nested, so an
 * update that first reads the current row shares the caller's connection. Writes read the existing
 * row first, then update it by its _id or insert it under the fixed key "account", "setup" or
 * "profile". Transactions are keyed by purchase data plus signature, and are listed for the uid
 * and gameId currently held in Profile.instance.
 */
package tw.prinevo.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger
import tw.prinevo.tools.BaseMethod
import tw.prinevo.tools.MyApplication

/**
 * The database name and schema version come from the companion object; opening a file created with
 * a lower version runs onUpgrade.
 */
class DbManager internal constructor(context: Context) : SQLiteOpenHelper(context, DbManager.dbName, null, DbManager.version) {
    /**
     * Counts openDatabase calls not yet matched by closeDatabase; the connection is opened at 1
     * and closed at 0.
     */
    private val mOpenCounter = AtomicInteger()
    /**
     * Shared handle set by the first openDatabase; every query and write below goes through it.
     */
    private var db: SQLiteDatabase? = null

    /**
     * A new AccountInfo with a null id is returned when the table is empty, and callers treat that
     * null id as "no account stored".
     */
    fun getAccountInfo(): AccountInfo {
        this.openDatabase()
        // Query指定已哪些欄位做顯示
        val cursor = db!!.rawQuery("SELECT _id, account, password, country,mobile, session_account FROM account",
                null)
        val info = AccountInfo()
        if (cursor.moveToFirst()) {
            do {
                val _id = cursor.getString(0)
                val account = cursor.getString(1)
                val password = cursor.getString(2)
                val country = cursor.getString(3)
                val mobile = cursor.getString(4)
                val sessionAccount = cursor.getString(5)
                // Each row overwrites the fields, so with several rows the last one read wins;
                // writes here only ever insert the key "account".
                info.id = _id
                info.account = account
                info.password = password
                info.country = country
                info.mobile = mobile
                info.sessionAccount = sessionAccount
            } while (cursor.moveToNext())
        }
        cursor.close()
        closeDatabase()
        return info
    }

    /**
     * Null when no account row exists, even if other fields are set.
     */
    val country: String?
        get() {
            val accountInfo = getAccountInfo()
            var c: String? = null
            if (accountInfo.id != null) {
                c = accountInfo.country
            }
            return c
        }

    val mobile: String?
        get() {
            val accountInfo = getAccountInfo()
            var c: String? = null
            if (accountInfo.id != null) {
                c = accountInfo.mobile
            }
            return c
        }

    /**
     * Needs both a setup row and an account row; with a saved account but no setup row yet, this
     * returns null.
     */
    val password: String?
        get() {
            val setup = this.setup
            var c: String? = null
            if (setup!!.id != null) {
                val accountInfo = getAccountInfo()
                if (accountInfo.id != null) {
                    c = accountInfo.password
                }
            }
            return c
        }

    /**
     * Defaults to 1, and a stored 0 is also read as 1: no setup row gives 1, stored "0" gives 1,
     * stored "3" gives 3.
     */
    val position: Int
        get() {
            val setup = this.setup
            var position = 1
            if (setup!!.id != null) {
                position = setup.position
                if (position == 0) {
                    position = 1
                }
            }
            return position
        }

    /**
     * Without a profile row a default Profile is returned; otherwise the JSON is parsed with Gson
     * and id is set from the row key, which updateProfile uses to choose update over insert.
     */
    val profile: Profile
        get() {
            this.openDatabase()
            // Query指定已哪些欄位做顯示
            val cursor = db!!.rawQuery("SELECT _id, json FROM profile where _id='profile'", null)
            var ret = Profile()
            if (cursor.moveToFirst()) {
                val _id = cursor.getString(0)
                val json = cursor.getString(1)
                ret = BaseMethod.gson!!.fromJson(json, Profile::class.java)
                ret.id = _id
            }
            cursor.close()
            closeDatabase()
            return ret
        }

    /**
     * Returns a SetupInfo in every path here; an empty table leaves id null, which the callers
     * check.
     */
    val setup: SetupInfo?
        get() {
            this.openDatabase()
            // Query指定已哪些欄位做顯示
            val cursor = db!!.rawQuery("SELECT _id, autologin, savepassword,position,xy FROM setup", null)
            val info = SetupInfo()
            if (cursor.moveToFirst()) {
                val _id = cursor.getString(0)
                val autologin = cursor.getString(1)
                val savepassword = cursor.getString(2)
                val position = cursor.getString(3)
                val xy = cursor.getString(4)
                info.id = _id
                // Flags are stored as text, and any value other than "1", NULL included, reads as
                // false.
                if (autologin != null && autologin == "1") {
                    info.autologin = true
                } else {
                    info.autologin = false
                }
                if (savepassword != null && savepassword == "1") {
                    info.savepassword = true
                } else {
                    info.savepassword = false
                }
                // Empty or NULL text keeps the SetupInfo default; non-numeric text makes
                // Integer.valueOf throw NumberFormatException.
                if (position != null && position.length > 0) {
                    info.position = Integer.valueOf(position)
                }
                if (xy != null && xy.length > 0) {
                    info.xy = Integer.valueOf(xy)
                }
            }
            cursor.close()
            closeDatabase()
            return info
        }

    /**
     * Lists rows for the current uid and gameId, newest first; the yyyy-MM-dd HH:mm:ss text
     * written by newTransaction sorts the same as time order. Returns null if any step throws.
     */
    val transactionInfos: List<TransactionInfo>?
        get() {
            openDatabase()
            try {
                // Query指定已哪些欄位做顯示
                val cursor = db!!.rawQuery("select game_id, account,sid, platform,inapp_purchase_data, inapp_data_signature,product_id, extra, createdate from transaction_info where account=? and game_id=? order by createdate desc", arrayOf(Profile.instance.uid, Profile.instance.gameId))
                val list = ArrayList<TransactionInfo>()
                if (cursor.moveToFirst()) {
                    var i = 0
                    do {
                        // i counts rows already added, so at most the 20 newest rows are returned.
                        if (i >= 20) {
                            break
                        }
                        val info = TransactionInfo()
                        info.gameId = cursor.getString(0)
                        info.account = cursor.getString(1)
                        info.sid = cursor.getString(2)
                        info.platform = cursor.getString(3)
                        info.inappPurchaseData = cursor.getString(4)
                        info.inappDataSignature = cursor.getString(5)
                        info.productId = cursor.getString(6)
                        info.extra = cursor.getString(7)
                        info.createdate = cursor.getString(8)
                        list.add(info)
                        i++
                    } while (cursor.moveToNext())
                }
                cursor.close()
                closeDatabase()
                return list
            } catch (e: Exception) {
                // Closes here as well so the open counter stays balanced after a failure.
                closeDatabase()
                e.printStackTrace()
                return null
            }
        }

    /**
     * False when there is no setup row or when autologin is not "1".
     */
    val isAutoLogin: Boolean
        get() {
            val setup = this.setup
            var autologin = false
            if (setup!!.id != null && setup.autologin == true) {
                autologin = true
            }
            return autologin
        }

    /**
     * Null, not false, when no setup row exists, so callers can tell "never saved" apart from
     * "off".
     */
    val isSavePassword: Boolean?
        get() {
            val setup = this.setup
            var savepassword: Boolean? = null
            if (setup != null && setup.id != null && setup.savepassword != null) {
                savepassword = setup.savepassword
            }
            return savepassword
        }

    /**
     * IF NOT EXISTS lets onUpgrade call this to add missing tables without touching existing ones.
     * Flags and numbers are kept in VARCHAR columns and converted by the getters.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val sql_create_account = "CREATE TABLE IF NOT EXISTS account ( " +
                "_id VARCHAR(32) PRIMARY KEY, " +
                "account VARCHAR(100), " +
                "password VARCHAR(100), " +
                "country VARCHAR(100), " +
                "mobile VARCHAR(100) ," +
                "session_account VARCHAR(100)" +
                " );"
        db.execSQL(sql_create_account)
        val sql_create_setup = "CREATE TABLE IF NOT EXISTS setup ( " +
                "_id VARCHAR(32) PRIMARY KEY, " +
                "autologin VARCHAR(1), " +
                "savepassword VARCHAR(1)," +
                "position VARCHAR(1)," +
                "xy VARCHAR(11)" +
                ");"
        db.execSQL(sql_create_setup)

        // _id is an INTEGER PRIMARY KEY that inserts leave unset, so SQLite assigns it; createdate
        // holds the formatted text from newTransaction.
        val sql_create_transaction_info = "CREATE TABLE IF NOT EXISTS transaction_info (" +
                "_id INTEGER PRIMARY KEY," +
                "game_id VARCHAR(255)," +
                "account VARCHAR(255)," +
                "to_account VARCHAR(255)," +
                "sid VARCHAR(255)," +
                "platform VARCHAR(1)," +
                "transaction_receipt VARCHAR(4000)," +
                "inapp_purchase_data VARCHAR(4000)," +
                "inapp_data_signature VARCHAR(4000)," +
                "product_id VARCHAR(255)," +
                "extra VARCHAR(255)," +
                "createdate DATETIME" +
                ");"
        db.execSQL(sql_create_transaction_info)

        val sql_create_profile = "CREATE TABLE IF NOT EXISTS profile ( " +
                "_id VARCHAR(32) PRIMARY KEY, " +
                "json text " +
                ");"
        db.execSQL(sql_create_profile)

    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Add columns missing from older schemas; failures when they already exist are ignored
        onCreate(db)
        try {
            db.execSQL("ALTER table setup add xy VARCHAR(11);")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            db.execSQL("ALTER table account add session_account VARCHAR(100);")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Synchronized with closeDatabase. For example, updateAccount opens (count 1), its
     * getAccountInfo opens (2) and closes (1), then updateAccount writes on the same handle and
     * closes (0), which closes the connection.
     */
    @Synchronized
    fun openDatabase(): SQLiteDatabase? {
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            db = writableDatabase
        }
        return db
    }

    @Synchronized
    fun closeDatabase() {
        // Only the call that brings the count back to zero closes the handle.
        if (mOpenCounter.decrementAndGet() == 0) {
            // Closing database
            db!!.close()

        }
    }

    /**
     * Null arguments leave their columns unchanged on update; on the first write they stay NULL in
     * the new row keyed "account".
     */
    fun updateAccount(sessionAccount: String?, account: String?, mobile: String?, password: String?, country: String?) {
        this.openDatabase()
        val values = ContentValues()
        if (account != null) {
            values.put("account", account)
        }
        if (mobile != null) {
            values.put("mobile", mobile)
        }
        if (password != null) {
            values.put("password", password)
        }
        if (country != null) {
            values.put("country", country)
        }
        if (sessionAccount != null) {
            values.put("session_account", sessionAccount)
        }

        // This nested read raises the counter to 2, so its closeDatabase leaves db open for the
        // update or insert that follows.
        val info = getAccountInfo()
        if (info.id != null) {
            db!!.update("account", values, "_id = ?", arrayOf(info.id))
        } else {
            values.put("_id", "account")
            db!!.insert("account", null, values)
        }
        closeDatabase()
    }

    /**
     * The whole profile is written as one JSON string, replacing any earlier JSON.
     */
    fun updateProfile(profile: Profile) {
        val json = BaseMethod.gson!!.toJson(profile)
        this.openDatabase()
        val values = ContentValues()
        if (json != null) {
            values.put("json", json)
        }
        // Reads the row key through the profile getter to decide between update and insert.
        val currentProfile = this.profile
        if (currentProfile.id != null) {
            db!!.update("profile", values, "_id = ?", arrayOf(currentProfile.id))
        } else {
            values.put("_id", "profile")
            db!!.insert("profile", null, values)
        }
        closeDatabase()
    }

    /**
     * Only autologin is written; on a first insert savepassword stays NULL, which the setup getter
     * reads as false.
     */
    fun updateAutoLogin(autologin: Boolean) {
        this.openDatabase()
        val values = ContentValues()
        if (autologin) {
            values.put("autologin", "1")
        } else {
            values.put("autologin", "0")
        }

        val setup = setup
        if (setup!!.id != null) {
            db!!.update("setup", values, "_id = ?", arrayOf(setup.id))
        } else {
            values.put("_id", "setup")
            db!!.insert("setup", null, values)
        }
        closeDatabase()
    }

    /**
     * Only savepassword is written; on a first insert autologin stays NULL, read back as false.
     */
    fun updateSavepassword(savepassword: Boolean) {
        this.openDatabase()
        val values = ContentValues()
        if (savepassword) {
            values.put("savepassword", "1")
        } else {
            values.put("savepassword", "0")
        }

        val setup = setup
        if (setup!!.id != null) {
            db!!.update("setup", values, "_id = ?", arrayOf(setup.id))
        } else {
            values.put("_id", "setup")
            db!!.insert("setup", null, values)
        }
        closeDatabase()
    }

    /**
     * Writes both flags in one update or insert, sharing the connection with the nested setup
     * read.
     */
    fun updateSetup(autologin: Boolean, savepassword: Boolean) {
        this.openDatabase()
        val values = ContentValues()
        if (autologin) {
            values.put("autologin", "1")
        } else {
            values.put("autologin", "0")
        }
        if (savepassword) {
            values.put("savepassword", "1")
        } else {
            values.put("savepassword", "0")
        }

        val setup = setup
        if (setup!!.id != null) {
            db!!.update("setup", values, "_id = ?", arrayOf(setup.id))
        } else {
            values.put("_id", "setup")
            db!!.insert("setup", null, values)
        }
        closeDatabase()
    }

    fun updatePosition(position: Int, xy: Int) {
        this.openDatabase()
        val values = ContentValues()
        // A position of zero or below resets both values: updatePosition(0, 55) stores "1" and
        // "0", while updatePosition(2, 55) stores "2" and "55".
        if (position > 0) {
            values.put("position", position.toString())
            values.put("xy", xy.toString())
        } else {
            values.put("position", "1")
            values.put("xy", "0")
        }

        val setup = setup
        if (setup!!.id != null) {
            db!!.update("setup", values, "_id = ?", arrayOf(setup.id))
        } else {
            values.put("_id", "setup")
            db!!.insert("setup", null, values)
        }
        closeDatabase()
    }

    /**
     * Inserts only when no row has the same purchase data and signature, so repeated calls for one
     * purchase keep a single row. Game id and uid come from Profile.instance at call time.
     */
    fun newTransaction(sid: String, productId: String, extra: String, inappPurchaseData: String, inappDataSignature: String) {
        this.openDatabase()
        // Query指定已哪些欄位做顯示
        var getit = true
        val cursor = db!!.rawQuery("select * from transaction_info where inapp_purchase_data=? and inapp_data_signature=?", arrayOf(inappPurchaseData, inappDataSignature))
        // Any match leaves getit true; the loop over further rows does not change it, and an empty
        // result sets it to false.
        if (cursor.moveToFirst()) {
            while (cursor.moveToNext()) {
                getit = true
            }
        } else {
            getit = false
        }
        if (!getit) {
            try {
                val ContentValues = ContentValues()
                ContentValues.put("game_id", Profile.instance.gameId)
                ContentValues.put("account", Profile.instance.uid)
                ContentValues.put("sid", sid)
                // Every row written here is marked with platform "G".
                ContentValues.put("platform", "G")
                ContentValues.put("product_id", productId)
                ContentValues.put("extra", extra)
                ContentValues.put("inapp_purchase_data", inappPurchaseData)
                ContentValues.put("inapp_data_signature", inappDataSignature)
                // This layout makes text comparison match time order, which the listing's ORDER BY
                // and deleteTransactionBefore depend on.
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                ContentValues.put("createdate", sdf.format(Date()))
                db!!.insert("transaction_info", null, ContentValues)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        cursor.close()
        closeDatabase()
    }

    /**
     * Removes every row with this purchase data and signature, whatever its account or game.
     */
    fun deleteTransaction(inappPurchaseData: String, inappDataSignature: String) {
        this.openDatabase()
        db!!.delete("transaction_info", "inapp_purchase_data=? and inapp_data_signature=?", arrayOf(inappPurchaseData, inappDataSignature))
        closeDatabase()
    }

    /**
     * Compares createdate as text and includes equal values, across all accounts and games, so
     * date must use the same yyyy-MM-dd HH:mm:ss layout.
     */
    fun deleteTransactionBefore(date: String) {
        this.openDatabase()
        db!!.delete("transaction_info", "createdate<=?", arrayOf<String>(date))
        closeDatabase()
    }

    companion object {
        private var dbName = "starSDK.db"
        /**
         * Raising this number makes SQLiteOpenHelper run onUpgrade on an existing database file.
         */
        private var version = 10
        private var dbManager: DbManager? = null

        /**
         * JvmName renames this method on the JVM so it does not clash with getInstance, the getter
         * generated for the instance property below.
         */
        @JvmName("getInstanceOf")
        fun getInstance() = instance

        /**
         * Built on first access from MyApplication.context, which must already be set, since !!
         * throws otherwise; later calls return the same object.
         */
        val instance: DbManager
            get() {
                if (dbManager == null) {
                    dbManager = DbManager(MyApplication.context!!)
                }
                return dbManager!!
            }
    }

}
