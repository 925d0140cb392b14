/*
 * Reads the device advertising ID and limit-ad-tracking flag by binding directly to the Google
 * Play services identifier service. It exchanges raw Parcels with that service instead of using a
 * client library. getAdvertisingIdInfo first rejects the main thread and checks that the Play
 * Store package is installed. It then binds with an AdvertisingConnection and blocks until that
 * connection supplies the service IBinder. The binder is wrapped in an AdvertisingInterface, which
 * makes two transactions, and the service is unbound in a finally block.
 */
package tw.prinevo.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

class AdvertisingIdClient {

    companion object {

        class AdInfo(id: String, isLimitAdTrackingEnabled: Boolean) {
            val id: String
            val isLimitAdTrackingEnabled: Boolean

            init {
                this.id = id
                this.isLimitAdTrackingEnabled = isLimitAdTrackingEnabled
            }
        }

        private class AdvertisingConnection : ServiceConnection {
            internal var retrieved: Boolean = false
            /**
             * A capacity of one lets the connection callback hand the single binder to the thread
             * waiting in `binder`.
             */
            private val queue = LinkedBlockingQueue<IBinder>(1)

            val binder: IBinder
                @Throws(InterruptedException::class)
                get() {
                    // The getter is single-use: the queue receives one binder, so a second take
                    // would block forever, and the flag makes a second read throw instead.
                    if (this.retrieved) throw IllegalStateException()
                    this.retrieved = true
                    return this.queue.take()
                }

            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                try {
                    // With capacity one, put waits only if an earlier binder is still queued, and
                    // an interruption here is dropped.
                    this.queue.put(service)
                } catch (e: InterruptedException) {
                }

            }

            override fun onServiceDisconnected(name: ComponentName) {}
        }

        private class AdvertisingInterface(private val binder: IBinder) : IInterface {

            val id: String
                @Throws(RemoteException::class)
                get() {
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                        this.binder.transact(1, data, reply, 0)
                        // readException rethrows any exception the remote side wrote into the
                        // reply, before the result is read.
                        reply.readException()
                        return reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                }

            override fun asBinder(): IBinder {
                return binder
            }

            @Throws(RemoteException::class)
            fun isLimitAdTrackingEnabled(paramBoolean: Boolean): Boolean {
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                    // The boolean goes across as an int, 1 or 0, and any nonzero int in the reply
                    // is read back as true.
                    data.writeInt(if (paramBoolean) 1 else 0)
                    this.binder.transact(2, data, reply, 0)
                    reply.readException()
                    if (reply.readInt() != 0) {
                        return true
                    }
                    return false
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }

        @Throws(Exception::class)
        fun getAdvertisingIdInfo(context: Context): AdInfo {
            // Android delivers onServiceConnected on the main thread, so blocking in
            // connection.binder there would never return.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw IllegalStateException("Cannot be called from the main thread")
            }
            val pm = context.packageManager
            // getPackageInfo throws NameNotFoundException when the Play Store is absent, which
            // ends the call before any binding.
            pm.getPackageInfo("com.android.vending", 0)
            val connection = AdvertisingConnection()
            val intent = Intent("com.google.android.gms.ads.identifier.service.START")
            intent.setPackage("com.google.android.gms")
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw IOException("Google Play connection failed")
            }
            try {
                val adInterface = AdvertisingInterface(connection.binder)
                return AdInfo(adInterface.id, adInterface.isLimitAdTrackingEnabled(true))
            } finally {
                // Unbinding runs whether the transactions return or throw, so the service
                // connection is not left open.
                context.unbindService(connection)
            }
        }
    }
}
