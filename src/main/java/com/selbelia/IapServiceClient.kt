package com.selbelia

import com.selbelia.iapservice.models.PurchasesError
import com.selbelia.iapservice.models.PurchasesErrorCode
import iap.IAPServiceGrpc
import iap.IapIap.ReceiptRequest
import iap.IapIap.Subscriber
import iap.IapIap.SubscriberRequest
import iap.IapIap.UploadUserInfoRequest
import io.grpc.stub.StreamObserver
import java.util.concurrent.TimeUnit
import io.grpc.ManagedChannel
import io.grpc.StatusRuntimeException

class IapServiceClient(
    val appToken:String,
    val host: String,
    val port: Int = 443
) {
    /**
     * Taken once when the client is made (one channel per server address). close() shuts it down
     * only when it is not shut down yet.
     */
    var channel: ManagedChannel = appflowChannel(host, port)

    fun uploadUserInfo(
        adid: String?,
        appUserId: String?,
        attribute: String?
    ): Boolean {
        val builder = UploadUserInfoRequest.newBuilder()
        builder.advertiserId = adid ?: ""
        builder.appUserId = appUserId ?: ""
        builder.deviceId = AppflowFacade.deviceId
        builder.extraAttribute = attribute ?: ""
        try {
            // Blocking call with no deadline. It returns true only if no StatusRuntimeException is
            // thrown, and other exceptions propagate.
            val stub = IAPServiceGrpc.newBlockingStub(channel)
                .withCallCredentials(BearerTokenCredentials(this.appToken))
            stub.uploadUserInfo(builder.build())
            return true
        } catch (e: StatusRuntimeException) {
            AppLog.error(TAG, "${e.status.code}${e.status.description}")
        }
        return false
    }

    /**
     * this method should be run in a background thread
     */
    fun verifyReceipt(
        userId:String?,
        purchaseToken: String?,
        subscriptionId: String?
    ) : Subscriber? {
        // Per the note above, the blocking call must stay off the main thread.
        val builder = ReceiptRequest.newBuilder()
        builder.setAppUserId(userId ?: "").setReceipt(purchaseToken ?: "").setSubscriptionId(subscriptionId ?: "")
        try {
            val stub = IAPServiceGrpc.newBlockingStub(channel)
                .withCallCredentials(BearerTokenCredentials(this.appToken))
            val reply = stub.verifyReceipt(builder.build())
            AppLog.debug(TAG, "${'$'}{stub.entitlement.expireAt}${reply.subscriptionsList}")
            // Null is returned only after a StatusRuntimeException has been logged.
            return reply
        } catch (e: StatusRuntimeException) {
            AppLog.error(TAG, "${e.status.code}${e.status.description}")
        }
        return null
    }

    /**
     * Returns at once, and the result reaches onSuccess or onError through SubscriberObserver.
     * Receipt and subscription id are set only when non-null.
     */
    fun getSubscriber(appUserId: String?,sku:String? = null,  token:String? = null,onSuccess:(Subscriber?)->Unit, onError:(PurchasesError)->Unit) {
        val builder = SubscriberRequest.newBuilder()
        builder.setAppUserId(appUserId ?: "");
        token?.let{
            builder.setReceipt(it)
        }
        sku?.let {
            builder.setSubscriptionId(it)
        }
        try {
            // The call is cut off after TimeoutConfig.TIMEOUT_SECONDS seconds.
            val stub = IAPServiceGrpc.newStub(channel)
                .withDeadlineAfter(TimeoutConfig.TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .withCallCredentials(BearerTokenCredentials(this.appToken))
            stub.getSubscriber(builder.build(), SubscriberObserver(onSuccess,onError))
            AppLog.debug(TAG, "${'$'}{stub.entitlement.expireAt}")
        } catch (e: StatusRuntimeException) {
            AppLog.error(TAG, "${e.status.code}${e.status.description}")
        }catch (e:Exception){
            e.printStackTrace()
            AppLog.error(TAG, Unit.toString())
        }
    }

    fun close(){
        if(!channel.isShutdown) {
            channel.shutdown()
        }
    }

    /**
     * Gives each reply to successHandler, and maps gRPC failures to one of the two handlers.
     */
    class SubscriberObserver(private val successHandler:(Subscriber?)->Unit,private val errorHandler:(PurchasesError)->Unit):
        StreamObserver<Subscriber>{

        /**
         * Results already went out in onNext or onError.
         */
        override fun onCompleted() {

        }

        override fun onError(t: Throwable) {
            // Any other Throwable reaches neither handler.
            if (t is StatusRuntimeException) {
                // a missing subscriber is reported as an empty one
                if(t.status.code.toString().contentEquals("NOT_FOUND")){
                    successHandler(Subscriber.getDefaultInstance())
                }else{
                    errorHandler(PurchasesError(PurchasesErrorCode.UnknownBackendError, t.message?:"unknown err"))
                }
            }
        }

        override fun onNext(value: Subscriber?) {
            // A null value is passed through unchanged.
            successHandler(value)
        }
    }

    companion object{
        const val TAG = "IapService"
    }
}
