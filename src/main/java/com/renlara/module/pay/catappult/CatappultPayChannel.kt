/*
 * Connects a payment module to an in-app billing client and runs one-time purchases through it:
 * initPay checks that the client class exists and opens a connection, queryProductDetails fetches
 * price data for one product, pay starts the checkout, and consumeOrders settles named orders.
 * Each purchase is consumed in handlePurchase, which matches it to the current order through a
 * Base64 JSON developer payload that pay writes. Results reach callers through a main-thread
 * Handler: code 100000 carries a PayResult to the factory's finish listener, and the other codes
 * go to the inherited pay listener. mInit is set only by a successful connection and gates every
 * purchase query, so initPay must succeed before pay or consumeOrders can reach that query.
 */
package com.renlara.module.pay.catappult

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64
import com.welrovan.sdk.billing.WelrovanBillingClient
import com.welrovan.sdk.billing.BillingFlowParams
import com.welrovan.sdk.billing.BillingResult
import com.welrovan.sdk.billing.ConsumeParams
import com.welrovan.sdk.billing.ProductDetails
import com.welrovan.sdk.billing.Purchase
import com.welrovan.sdk.billing.PurchasesUpdatedListener
import com.welrovan.sdk.billing.QueryProductDetailsParams
import com.welrovan.sdk.billing.QueryProductDetailsResult
import com.welrovan.sdk.billing.QueryPurchasesParams
import com.welrovan.sdk.billing.listeners.WelrovanBillingClientStateListener
import com.renlara.module.pay.OnPayListener
import com.renlara.module.pay.OnQueryProductListener
import com.renlara.module.pay.bean.PayParams
import com.renlara.module.pay.bean.PayProductDetails
import com.renlara.module.pay.bean.PayResult
import com.renlara.module.pay.channel.IPayChannel
import com.renlara.module.pay.channel.PayChannelFactory
import com.renlara.module.pay.util.BillingUtils
import com.renlara.module.pay.util.ClassesUtils
import com.renlara.module.pay.util.PayLogUtils
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import kotlin.jvm.JvmStatic
import kotlin.text.Charsets

/**
 * Only one instance exists, reached through newInstance, so billingClient, mInit and the retry
 * count are shared by every caller.
 */
class CatappultPayChannel private constructor() : IPayChannel() {
    /**
     * Built once by initConnection with purchasesUpdatedListener and the public key; it is null
     * until then, and every billing call uses a safe call, so that call is skipped while it is
     * null.
     */
    private var billingClient: WelrovanBillingClient? = null
    /**
     * Set true only after a setup result with code 0; queryPurchasesAsync returns at once while it
     * is false, and nothing here sets it back to false.
     */
    private var mInit = false
    /**
     * Counts connection attempts, starting at 1 and compared against MAX_TRIES in the setup
     * callback.
     */
    private var mConnectionTries = 1

    private object SingletonHolder {
        /**
         * Created when SingletonHolder is first touched, which happens on the first newInstance
         * call.
         */
        var holder: CatappultPayChannel = CatappultPayChannel()
    }

    companion object {
        @JvmStatic
        fun newInstance(): CatappultPayChannel {
            // Returns the same object on every call.
            return SingletonHolder.holder
        }

        private const val MAX_TRIES = 3
        /**
         * initPay looks this class up by name, so the channel reports false instead of connecting
         * when the billing library is absent.
         */
        private const val CATAPPULT_CLASSNAME = "com.welrovan.sdk.billing.WelrovanBillingClient"
    }

    // handler用于在主线程中执行操作
    private val handler by lazy {
        // Every outcome is posted to this handler, so listener calls run on the main thread even
        // when they are posted from billing callbacks.
        Handler(Looper.getMainLooper()) { msg: Message ->
            when (msg.what) {
                // Codes 0 and 1 and the fallback branch report on the inherited transactionId and
                // then clear it, so a later message in these branches reports an empty id.
                0 -> {
                    // 支付成功
                    onPayListener?.onPaySuccess(transactionId)
                    transactionId = ""
                }

                1 -> {
                    // 取消支付
                    onPayListener?.onPayCancel(transactionId)
                    transactionId = ""
                }

                // 100000 is an internal code of this class; msg.obj must then be a PayResult, and
                // transactionId is left as it is.
                100000 -> {
                    // 处理新订单查询结果
                    PayChannelFactory.getPayFinishListener()?.onPayFinish(msg.obj as PayResult)
                }

                else -> {
                    // Any other what value is a billing response code, and msg.obj must be set,
                    // because toString is called on it.
                    onPayListener?.onPayFail(transactionId, msg.what, msg.obj.toString())
                    transactionId = ""
                }
            }
            // Returning false lets Handler also call its own handleMessage, which does nothing
            // here because Handler is not subclassed.
            false
        }
    }

    // 当订单更新时，处理更新后的订单信息
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        PayLogUtils.d("catappult launchBillingFlow() result:" + JsonUtils.toJson(billingResult))
        // Called by the billing client after a checkout, and also directly by pay when
        // launchBillingFlow returns a code other than 0.
        val msg = Message()
        // Code 0 with purchases consumes them under the current transactionId, so the success
        // message comes from the consume callback; code 1 posts a cancel; any other code posts its
        // own value with the debug message or a default text.
        if (billingResult.responseCode == 0 && purchases != null) {
            // 支付成功
            handlePurchase(purchases, transactionId)
        } else if (billingResult.responseCode == 1) {
            // 取消支付
            msg.what = 1
            handler.sendMessage(msg)
        } else {
            // 支付失败
            msg.obj = billingResult.debugMessage ?: "pay fail"
            msg.what = billingResult.responseCode
            handler.sendMessage(msg)
        }
    }

    /**
     * Fixed channel id of this class, also stamped on every PayResult it builds.
     */
    override fun getPayChannel(): Int {
        return 41
    }

    override fun initPay(
        context: Context,
        publicKey: String,
        transactionIdList: List<String>,
        callback: ResultCallback<Boolean>
    ) {
        // Without the client class, the callback gets false and no connection is attempted.
        val isVegaPayExit = ClassesUtils.findClassIfExists(CATAPPULT_CLASSNAME)

        if (isVegaPayExit) {
            // catappult 已初始化完毕
            if (mInit) {
                // The callback is completed with true here, and initConnection below still runs
                // with the existing client.
                PayLogUtils.d("catappult service already initialized")
                callback.onComplete(Result(true))
            }
            initConnection(context, publicKey, transactionIdList, callback)
        } else {
            callback.onComplete(Result(false))
        }
    }

    override fun queryProductDetails(
        activity: Activity,
        productId: String,
        queryProductListener: OnQueryProductListener
    ) {
        PayLogUtils.d("catappult queryProductDetailsAsync() 查询支付商品详情:")
        // Builds a query for the one given id with type inapp.
        val productList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        productList.add(QueryProductDetailsParams.Product.newBuilder().apply {
            setProductId(productId)
            setProductType("inapp")
        }.build())
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()

        // If initPay has not built the client, the call is skipped and the listener is never
        // called.
        billingClient?.queryProductDetailsAsync(
            queryProductDetailsParams
        ) { billingResult: BillingResult, productDetailsResult: QueryProductDetailsResult ->
            PayLogUtils.d("catappult queryProductDetailsAsync() result：" + JsonUtils.toJson(billingResult))
            PayLogUtils.d("catappult queryProductDetailsAsync() productDetailsList:" + JsonUtils.toJson(productDetailsResult))
            // Only the first entry of the result list is used; an empty list is reported like a
            // failure, with the response code and debug message.
            if (billingResult.responseCode == 0 && productDetailsResult.productDetailsList.isNotEmpty()) {
                //可以进行查询成功后的操作
                val payProductDetails = PayProductDetails()
                // The raw product object is kept so that pay can cast it back to ProductDetails
                // when it builds the checkout.
                payProductDetails.product = productDetailsResult.productDetailsList[0]
                // The type is compared in lower case; for any type other than inapp, realCurrency
                // and realAmount stay unset.
                when (productDetailsResult.productDetailsList[0].productType.lowercase()) {
                    "inapp" -> {
                        productDetailsResult.productDetailsList[0].oneTimePurchaseOfferDetails?.apply {
                            payProductDetails.realCurrency = this.priceCurrencyCode
                            // The amount comes from priceAmountMicros through
                            // BillingUtils.parseRealMoney, and the currency from the same offer
                            // details.
                            payProductDetails.realAmount =
                                BillingUtils.parseRealMoney(priceAmountMicros)
                        }
                    }
                }
                PayLogUtils.d("catappult queryProductDetailsAsync() success:" + JsonUtils.toJson(payProductDetails))
                // Both branches hand the result to the listener on the activity's UI thread.
                activity.runOnUiThread {
                    queryProductListener.onProductDetailsResponse(
                        Result(
                            payProductDetails
                        )
                    )
                }
            } else {
                PayLogUtils.d("catappult queryProductDetailsAsync() fail:code:" + billingResult.responseCode + ",message:" + billingResult.debugMessage)
                activity.runOnUiThread {
                    queryProductListener.onProductDetailsResponse(
                        Result(
                            billingResult.responseCode,
                            billingResult.debugMessage
                        )
                    )
                }
            }
        }
    }

    override fun pay(activity: Activity, payParams: PayParams, payListener: OnPayListener) {
        // The listener and order id go into the inherited fields first, so every later handler
        // message reports on this order.
        this.onPayListener = payListener
        this.transactionId = payParams.transactionId
        // 检查计费客户端是否可用
        if (billingClient == null || billingClient?.isReady == false) {
            // Without a ready client, the listener fails at once with code 1023 and no purchase
            // query runs.
            PayLogUtils.e("catappult Billing service is not ready yet to make purchases.")
            onPayListener?.onPayFail(
                payParams.transactionId,
                1023,
                "Billing Client is not ready!"
            )
            return
        }

        // The block runs only when mInit is true and the purchase query returns code 0; otherwise
        // no checkout starts and the listener hears nothing.
        queryPurchasesAsync {
            // Leftover purchases are consumed without a transactionId, so they post finish reports
            // under code 100000 but never the success message for this order.
            handlePurchase(it.data)

            /**
             * 购买物品
             * 根据商品详细信息创建BillingFlowParams并调用launchBillingFlow()
             */
            payParams.productDetails?.run {
                // 将订单信息编码后作为DeveloperPayload传入
                val map = hashMapOf(
                    "realCurrency" to realCurrency,
                    "realAmount" to realAmount,
                    "transactionId" to payParams.transactionId
                )
                // Runs only when payParams carries productDetails; realCurrency, realAmount and
                // product are read from that object.
                LogUtils.e("map：" + JsonUtils.toJson(map))
                // The map is turned into JSON, then UTF-8 bytes, then Base64 with NO_WRAP;
                // getTransactionId and convertPurchase undo exactly these steps, so the keys and
                // flags must stay in step with them.
                val extInfo = Base64.encodeToString(
                    JsonUtils.toJson(map).toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP
                )

                // 创建ProductDetailsParams为与要购买的产品关联的对象
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product as ProductDetails)
                    .build()

                //创建包含所有必需商品的列表
                val productDetailsParamsList = arrayListOf<BillingFlowParams.ProductDetailsParams>()
                // The list holds a single product, so each checkout buys exactly one item.
                productDetailsParamsList.add(productDetailsParams)

                // 创建BillingFlowParams以启动结账流本
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setDeveloperPayload(extInfo).build()
                PayLogUtils.d("catappult DeveloperPayload:$extInfo")
                PayLogUtils.d("catappult launchBillingFlow()" + JsonUtils.toJson(billingFlowParams))

                // 通过提供ProductDetailsParams来启动结账流
                val result: BillingResult? = billingClient?.launchBillingFlow(activity, billingFlowParams)
                // A launch code other than 0 goes to purchasesUpdatedListener with no purchases
                // and ends as a cancel for code 1 or a fail for other codes; code 0 leaves the
                // outcome to the client's own listener call.
                activity.runOnUiThread {
                    if (result?.responseCode != 0) {
                        purchasesUpdatedListener.onPurchasesUpdated(result, null)
                    }
                }
            }
        }
    }

    /**
     * Nothing happens unless mInit is true and the purchase query returns code 0.
     */
    override fun consumeOrders(transactionIdList: List<String>) {
        // 查询用户已购买的商品信息
        queryPurchasesAsync {
            for (transactionId in transactionIdList) {
                PayLogUtils.d("consumeOrders():transactionId =$transactionId")
                // Only the first match per id is taken; a purchase with a missing or unreadable
                // payload yields an empty id and never matches a non-empty id.
                val purchase = it.data.firstOrNull { item ->
                    getTransactionId(item.developerPayload) == transactionId
                }
                // The matched purchase is consumed without a transactionId, so only its finish
                // report is posted, not the pay success message.
                purchase?.run {
                    handlePurchase(arrayListOf(this))
                } ?: kotlin.run {
                    // Example: for id T7 with no matching purchase, the finish listener gets
                    // transactionId T7, this channel's id, status 1023 and the text Payment
                    // Cancel.
                    val result = PayResult()
                    result.transactionId = transactionId
                    result.channel = getPayChannel()
                    result.clientPayStatus = 1023
                    result.payFailedDesc = "Payment Cancel"
                    val msg = Message()
                    msg.obj = result
                    msg.what = 100000
                    handler.sendMessage(msg)
                }
            }
        }

    }

    private fun initConnection(
        context: Context,
        publicKey: String,
        transactionIdList: List<String>,
        callback: ResultCallback<Boolean>
    ) {
        // The client is built only on the first call; later calls keep the first context, listener
        // and public key and only reconnect.
        if (billingClient == null) {
            // 初始化billing client，告诉他 context, listener
            billingClient = WelrovanBillingClient.newBuilder(context).setListener(purchasesUpdatedListener).setPublicKey(publicKey)
                .build()
        }

        // 连接到catappult计费服务，连接结果在回调中处理
        billingClient?.startConnection(object : WelrovanBillingClientStateListener {
            // The same listener object handles the first attempt and every retry, because the
            // retry passes this.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                when (billingResult.responseCode) {
                    0 -> {
                        /*
                          The billing client is ready. You can query purchases here.
                         */
                        PayLogUtils.d("catappult service connect success")
                        callback.onComplete(Result(true))
                        // mInit is set before the purchase queries below, because
                        // queryPurchasesAsync returns early while it is false.
                        mInit = true
                        // With no ids, every pending purchase is consumed and reported under code
                        // 100000; with ids, consumeOrders matches purchases to them and reports
                        // the unmatched ones as cancelled.
                        if (transactionIdList.isEmpty()) {
                            //新单
                            queryPurchasesAsync {
                                handlePurchase(it.data)
                            }
                        } else {
                            //发货订单
                            consumeOrders(transactionIdList)
                        }
                    }
                    else -> {
                        // Example: tries start at 1, so failures seen at 1, 2 and 3 each bump the
                        // count and retry, and the fourth failure, seen at 4, completes the
                        // callback with false.
                        if (mConnectionTries > MAX_TRIES) {
                            PayLogUtils.e("catappult service connect failed")
                            callback.onComplete(Result(false))
                            return
                        }
                        PayLogUtils.e("catappult service connect failed, retry connection, $mConnectionTries")
                        mConnectionTries++
                        billingClient?.startConnection(this)
                    }
                }
            }

            // A dropped connection reports false through the same callback that setup used; mInit
            // keeps its value.
            override fun onBillingServiceDisconnected() {
                PayLogUtils.e("catappult service  Disconnected")
                callback.onComplete(Result(false))
            }
        })
    }

    /**
     * 查询帐户购买的产品
     */
    private fun queryPurchasesAsync(resultCallback: ResultCallback<List<Purchase>>) {
        // Asks only for inapp purchases. The callback runs only on code 0; before init, or on any
        // other code, it is never called, so a caller waiting on it goes no further.
        if (!mInit) return
        PayLogUtils.d("catappult 查询商品消耗状态")
        PayLogUtils.d("catappult queryPurchasesAsync() start")
        val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(
            "inapp"
        ).build()
        billingClient?.queryPurchasesAsync(
            queryPurchasesParams
        ) { billingResult, purchases ->
            PayLogUtils.d("catappult queryPurchasesAsync() result：" + JsonUtils.toJson(billingResult))
            if (billingResult.responseCode == 0) {
                // A non-empty result is passed on as it is, and an empty one is replaced by a new
                // empty list.
                val purchaseList: List<Purchase> =
                    if (purchases.isNotEmpty()) purchases else arrayListOf()
                resultCallback.onComplete(Result(purchaseList))
            }
        }
    }

    /**
     * 在这里消耗订单
     */
    private fun handlePurchase(purchases: List<Purchase>, transactionId: String? = null) {
        // An empty list returns at once, so callers can pass query results without checking them.
        if (purchases.isEmpty()) {
            return
        }

        for (purchase in purchases) {
            PayLogUtils.d("catappult handlePurchase() start")
            PayLogUtils.d("catappult 消耗商品:" + JsonUtils.toJson(purchase))
            // Each purchase is consumed by its token, with one asynchronous request per purchase.
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            billingClient?.consumeAsync(
                consumeParams
            ) { billingResult, s ->
                PayLogUtils.d("catappult handlePurchase() result：" + JsonUtils.toJson(purchase))
                // The success message depends only on the payload id matching the given
                // transactionId, not on the consume code. Example: pay for T1 writes T1 into the
                // payload, and consuming that purchase with T1 gives onPaySuccess, while leftovers
                // consumed with null never do.
                val transactionId2 = getTransactionId(purchase.developerPayload)
                if (toComparePurchase(transactionId, transactionId2)) {
                    val msg = Message()
                    msg.what = 0
                    handler.sendMessage(msg)
                }
                // A consume with code 0 also posts the full PayResult under code 100000; a failed
                // consume is only logged.
                if (billingResult.responseCode == 0) {
                    PayLogUtils.d("catappult 商品消耗成功")
                    val msg = Message()
                    msg.obj = convertPurchase(purchase)
                    msg.what = 100000
                    handler.sendMessage(msg)
                } else {
                    PayLogUtils.e("订单状态：" + purchase.purchaseState)
                    PayLogUtils.e("catappult 商品消耗失败：" + "code:" + billingResult.responseCode + ",message:" + billingResult.debugMessage)
                }
            }
        }
    }


    /**
     * 检查产品是否为免费试用订阅
     */
    private fun isFreeTrialSubscription(
        productDetails: ProductDetails,
        obfuscatedAccountId: Int
    ): Boolean {
        if (billingClient == null) return false

        // 检查是否支持免费试用
        val developerBillingResponse =
            billingClient!!.isFeatureSupported(WelrovanBillingClient.FeatureType.FREE_TRIALS)
        if (developerBillingResponse.responseCode != 0) {
            // 免费试用版不可用在这个设备上
            return false
        }

        // 检查是否支持混淆账户ID
        val subscriptionSharingResponse = billingClient!!.isFeatureSupported(WelrovanBillingClient.FeatureType.OBFUSCATED_ACCOUNT_ID)
        return subscriptionSharingResponse.responseCode == 0
                && productDetails.productType == "subs"
    }

    /**
     * Reverses the encoding done in pay: Base64 with NO_WRAP, then UTF-8 text, then a JSON map.
     * Returns the transactionId value as text, or an empty string for a null payload, a missing
     * key or any decode or parse error.
     */
    private fun getTransactionId(developerPayload: String?): String {
        return developerPayload?.let {
            try {
                val jsonString = String(Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8)
                val developerPayloadMap = JsonUtils.getMap(jsonString)
                if (developerPayloadMap.containsKey("transactionId")) {
                    developerPayloadMap["transactionId"].toString()
                } else {
                    ""
                }
            } catch (e: Exception) {
                ""
            }
        } ?: ""
    }

    private fun toComparePurchase(
        transactionId1: String?,
        transactionId2: String?
    ): Boolean {
        // Two ids match only when both are non-empty and equal, so a null or empty id on either
        // side never counts as a match.
        return if (!transactionId1.isNullOrEmpty() && !transactionId2.isNullOrEmpty()) {
            transactionId1 == transactionId2;
        } else {
            false
        }
    }

    /**
     * Amount and currency come from the payload written by pay, and the other fields from the
     * purchase itself. If the payload is missing or cannot be decoded, realAmount and realCurrency
     * stay empty strings while the other fields are still filled.
     */
    private fun convertPurchase(purchase: Purchase): PayResult {
        var realAmount = ""
        var realCurrency = ""
        purchase.developerPayload?.run {
            try {
                val jsonString = String(Base64.decode(this, Base64.NO_WRAP), Charsets.UTF_8)
                LogUtils.e("结果：$jsonString")
                val developerPayloadMap = JsonUtils.getMap(jsonString)
                if (developerPayloadMap.containsKey("realAmount")) {
                    realAmount = developerPayloadMap["realAmount"].toString()
                }
                if (developerPayloadMap.containsKey("realCurrency")) {
                    realCurrency = developerPayloadMap["realCurrency"].toString()
                }
            } catch (e: Exception) {
                LogUtils.e("convertPurchase error:$e")
            }
        }
        val result = PayResult()
        result.clientPayStatus = 0
        // Only the first product id is reported, which fits the single product that each checkout
        // from pay contains.
        result.productId = purchase.products[0]
        result.purchaseToken = purchase.purchaseToken
        result.transactionId = getTransactionId(purchase.developerPayload)
        result.thirdTransactionId = purchase.orderId
        // The purchase's originalJson fills both originalJson and receipt.
        result.originalJson = purchase.originalJson
        result.receipt = purchase.originalJson
        result.signature = purchase.signature
        result.channel = getPayChannel()
        result.realAmount = realAmount
        result.realCurrency = realCurrency
        return result
    }
}
