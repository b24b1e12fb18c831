package com.renlara.module.pay.google

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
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

/**
 * google支付渠道
 */
class GooglePayChannel private constructor() : IPayChannel() {
    /**
     * Created lazily by initConnection and reused after that; while it is null, queries and
     * launches silently do nothing.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set only after a successful setup; queryPurchasesAsync returns without calling back until it
     * is true.
     */
    private var mInit = false
    /**
     * Starts at 1 and counts failed setups. With MAX_TRIES 3, setup fails at 1, 2 and 3 and
     * retries each time, and only the fourth failure reports false, so there are four connection
     * attempts in all.
     */
    private var mConnectionTries = 1

    companion object {
        private const val GOOGLE_CLASSNAME = "com.android.billingclient.api.BillingClient"
        private const val MAX_TRIES = 3

        @JvmStatic
        fun newInstance(): GooglePayChannel {
            // The holder object is loaded only on first access, so every caller shares one channel
            // and one BillingClient.
            return SingletonHolder.holder
        }
    }

    private object SingletonHolder {
        val holder: GooglePayChannel = GooglePayChannel()
    }

    override fun getPayChannel(): Int {
        // This id is written into each PayResult built here as its channel.
        return 1
    }

    override fun initPay(
        context: Context,
        publicKey: String,
        transactionIdList: List<String>,
        callback: ResultCallback<Boolean>
    ) {
        // Checks by class name whether the billing library is present, so apps without it get
        // false instead of a class-loading error.
        val hasGooglePayDependency = ClassesUtils.findClassIfExists(GOOGLE_CLASSNAME)
        if (hasGooglePayDependency) {
            if (mInit) {
                PayLogUtils.d("google service already initialized")
                callback.onComplete(Result(true))
            }
            initConnection(context, transactionIdList, callback)
        } else {
            callback.onComplete(Result(false))
        }
    }

    override fun queryProductDetails(
        activity: Activity,
        productId: String,
        queryProductListener: OnQueryProductListener
    ) {
        PayLogUtils.d("google queryProductDetailsAsync() 查询支付商品详情:")
        val productList: MutableList<QueryProductDetailsParams.Product> =
            ArrayList<QueryProductDetailsParams.Product>()
        // Only one INAPP product id is queried per call.
        productList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()
        // The listener is never called if billingClient is null, for example before initPay has
        // run.
        billingClient?.queryProductDetailsAsync(params) { billingResult, queryProductDetailsResult ->
            PayLogUtils.d("google queryProductDetailsAsync() result：" + JsonUtils.toJson(billingResult))
            PayLogUtils.d("google queryProductDetailsAsync() productDetailsList:" + JsonUtils.toJson(queryProductDetailsResult))
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                val productDetailsList = queryProductDetailsResult.productDetailsList
                if (productDetailsList.isNotEmpty()) {
                    val payProductDetails = PayProductDetails()
                    // Only the first returned product is used, and the raw ProductDetails is kept
                    // in product so that pay can cast it back.
                    val googleProductDetails = queryProductDetailsResult.productDetailsList[0]
                    payProductDetails.product = googleProductDetails
                    if (googleProductDetails.productType == BillingClient.ProductType.INAPP) {
                        val offerDetails = googleProductDetails.oneTimePurchaseOfferDetails
                        if (offerDetails != null) {
                            payProductDetails.realCurrency = offerDetails.priceCurrencyCode
                            // The price comes from priceAmountMicros, the price in millionths of
                            // the currency unit, converted by BillingUtils.
                            payProductDetails.realAmount =
                                BillingUtils.parseRealMoney(offerDetails.priceAmountMicros)
                        }
                    }
                    PayLogUtils.d("google queryProductDetailsAsync() success:" + JsonUtils.toJson(payProductDetails))
                    // Both the success and failure results reach the listener on the activity's UI
                    // thread.
                    activity.runOnUiThread {
                        queryProductListener.onProductDetailsResponse(Result(payProductDetails))
                    }
                    return@queryProductDetailsAsync
                }
            }
            // Reached on a non-OK code, and also on an OK code that comes with an empty list. An
            // empty list with OK sends the OK code with its debug message.
            PayLogUtils.d("google queryProductDetailsAsync() fail:code:${billingResult.responseCode},message:${billingResult.debugMessage}")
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

    override fun pay(activity: Activity, payParams: PayParams, payListener: OnPayListener) {
        PayLogUtils.d("google pay start")
        // The listener and transactionId are shared state read later by the handler, so a new pay
        // call replaces those of any earlier one.
        onPayListener = payListener
        transactionId = payParams.transactionId
        if (billingClient == null || billingClient?.isReady == false) {
            payListener.onPayFail(payParams.transactionId, 1023, "Billing Client is not ready!")
            return
        }
        // Old completed purchases are consumed first, so an unconsumed earlier purchase of the
        // same product does not block a new one. The flow is launched only inside this callback,
        // so nothing starts before initialization or after a non-OK query.
        queryPurchasesAsync(object : ResultCallback<List<Purchase>> {
            override fun onComplete(result: Result<List<Purchase>>) {
                handlePurchase(result.data)
                // Without productDetails from queryProductDetails, the method returns here and no
                // listener is called.
                val productDetails = payParams.productDetails ?: return
                val extInfo = hashMapOf(
                    "realCurrency" to productDetails.realCurrency,
                    "realAmount" to productDetails.realAmount
                )
                val extInfoStr = Base64.encodeToString(
                    JsonUtils.toJson(extInfo).toByteArray(), Base64.NO_WRAP
                )
                val productDetailsParamsList: MutableList<BillingFlowParams.ProductDetailsParams> =
                    ArrayList()
                productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(
                            productDetails.product as ProductDetails
                        )
                        .build()
                )
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    // 透传本地订单号
                    .setObfuscatedAccountId(payParams.transactionId)
                    // 透传EXT信息
                    .setObfuscatedProfileId(extInfoStr)
                    .build()
                PayLogUtils.d("google launchBillingFlow()")
                // The result arrives later in purchasesUpdatedListener, not as this call's return
                // value.
                billingClient?.launchBillingFlow(activity, billingFlowParams)
            }
        })
    }

    override fun consumeOrders(transactionIdList: List<String>) {
        // One purchase query serves all the ids in the list.
        queryPurchasesAsync(object : ResultCallback<List<Purchase>> {
            override fun onComplete(result: Result<List<Purchase>>) {
                // 消耗指定订单
                for (transactionId in transactionIdList) {
                    PayLogUtils.d("consumeOrders():transactionId =$transactionId")
                    val purchase = result.data.firstOrNull {
                        it.accountIdentifiers?.obfuscatedAccountId == transactionId
                    }
                    if (purchase != null) {
                        // No transactionId is passed, so consuming here posts a finish result but
                        // no onPaySuccess.
                        handlePurchase(listOf(purchase))
                    } else {
                        // 未查询到订单
                        val payResult = PayResult()
                        payResult.transactionId = transactionId
                        payResult.channel = getPayChannel()
                        payResult.clientPayStatus = 1023
                        payResult.payFailedDesc = "Payment Cancel"
                        val msg = Message()
                        msg.what = 0x186A0
                        msg.obj = payResult
                        handler.sendMessage(msg)
                    }
                }
            }
        })
    }

    private fun initConnection(
        context: Context,
        transactionIdList: List<String>,
        callback: ResultCallback<Boolean>
    ) {
        if (billingClient == null) {
            // The client is built once, with purchasesUpdatedListener attached, so later init
            // calls reuse it.
            billingClient = newBuilder(context)
        }
        if (billingClient != null) {
            billingClient?.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        PayLogUtils.d("google service connect success")
                        // The callback runs before mInit is set, but the queries below run after
                        // it, so they are not skipped.
                        callback.onComplete(Result(true))
                        mInit = true
                        // An empty id list means consume every unconsumed purchase. A non-empty
                        // list consumes only the matching ones and reports each missing one.
                        if (transactionIdList.isEmpty()) {
                            queryPurchasesAsync(object : ResultCallback<List<Purchase>> {
                                override fun onComplete(result: Result<List<Purchase>>) {
                                    handlePurchase(result.data)
                                }
                            })
                        } else {
                            consumeOrders(transactionIdList)
                        }
                    } else {
                        if (mConnectionTries > MAX_TRIES) {
                            PayLogUtils.e("google service connect failed")
                            callback.onComplete(Result(false))
                        } else {
                            PayLogUtils.e("google service connect failed, retry connection, $mConnectionTries")
                            mConnectionTries++
                            billingClient?.startConnection(this)
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect after setup calls the same init callback a second time, this
                    // time with false.
                    callback.onComplete(Result(false))
                }
            })
        }
    }

    private fun queryPurchasesAsync(resultCallback: ResultCallback<List<Purchase>>) {
        // 查询当前商品的消耗状态.
        if (!mInit) {
            return
        }
        PayLogUtils.d("google 查询商品消耗状态")
        PayLogUtils.d("google queryPurchasesAsync() start")
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        billingClient?.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
            PayLogUtils.d("google queryPurchasesAsync() result：" + JsonUtils.toJson(billingResult))
            // Only an OK result reaches the callback, with an empty list when nothing is owned.
            // Other codes are logged and dropped.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchases.isNotEmpty()) {
                    resultCallback.onComplete(Result(purchases))
                } else {
                    resultCallback.onComplete(Result(ArrayList()))
                }
            }
        }
    }

    /**
     * transactionId is set only on the purchase-flow path, where a match also triggers
     * onPaySuccess.
     */
    private fun handlePurchase(purchases: List<Purchase>, transactionId: String? = null) {
        if (purchases.isEmpty()) {
            return
        }
        for (purchase in purchases) {
            // Pending or unspecified purchases are skipped. They show up again in a later query
            // once their state is PURCHASED.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                PayLogUtils.d("google handlePurchase() skip, 订单状态：" + purchase.purchaseState)
                continue
            }
            PayLogUtils.i("google 消耗商品")
            PayLogUtils.d("google handlePurchase() start")
            val consumeParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            // Consumption makes the one-time product buyable again, and its result arrives on a
            // billing callback thread.
            billingClient?.consumeAsync(consumeParams) { billingResult, _ ->
                PayLogUtils.d("google handlePurchase() result：" + JsonUtils.toJson(purchase))
                val transactionId2 = purchase.accountIdentifiers?.obfuscatedAccountId

                // The success message depends only on the order number matching, so it is posted
                // before, and apart from, the consume result check below.
                if (transactionId.toComparePurchase(transactionId2)) {
                    val msg = Message()
                    msg.what = 0
                    handler.sendMessage(msg)
                }

                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val msg = Message()
                    // Only a consumed purchase reaches the finish listener, carrying the token,
                    // signature and price info needed downstream.
                    msg.obj = convertPurchase(purchase)
                    msg.what = 0x186A0
                    handler.sendMessage(msg)
                } else {
                    PayLogUtils.e("订单状态：" + purchase.purchaseState)
                    PayLogUtils.e("google 商品消耗失败：code:${billingResult.responseCode},message:${billingResult.debugMessage}")
                }
            }
        }
    }

    /**
     * 支付回调
     */
    private val purchasesUpdatedListener =
        PurchasesUpdatedListener { billingResult, purchases ->
            PayLogUtils.d(
                "google launchBillingFlow() result:" + JsonUtils.toJson(
                    billingResult
                )
            )
            val msg = Message()
            // Message codes: 0 means success, 1 means cancel, the PayResult code means finish, and
            // any other code is the billing response code passed on as a failure.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                handlePurchase(purchases, transactionId)
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                msg.what = 1
                handler.sendMessage(msg)
            } else {
                msg.obj = billingResult.debugMessage
                msg.what = billingResult.responseCode
                handler.sendMessage(msg)
            }
        }

    private fun convertPurchase(purchase: Purchase): PayResult {
        // Holds the Base64 JSON that pay wrote, or null when Play returns no account identifiers.
        var extInfo = purchase.accountIdentifiers?.obfuscatedProfileId
        var realMoney: String? = ""
        var realCurrency: String? = ""
        try {
            if (extInfo != null) {
                //反解出 EXT
                extInfo = String(Base64.decode(extInfo, Base64.NO_WRAP))
                val extMap = JsonUtils.getMap(extInfo)
                if (extMap.containsKey("realAmount")) {
                    realMoney = extMap["realAmount"].toString()
                }
                if (extMap.containsKey("realCurrency")) {
                    realCurrency = extMap["realCurrency"].toString()
                }
            }
        } catch (e: Exception) {
            LogUtils.e("convertPurchase error:${e}")
        }

        val payResult = PayResult()
        payResult.clientPayStatus = 0
        // Only the first product id is read, which fits the single-product flow that pay launches.
        payResult.productId = purchase.products[0]
        payResult.purchaseToken = purchase.purchaseToken
        // Null identifiers become empty strings, so the PayResult fields are never null.
        payResult.transactionId = purchase.accountIdentifiers?.obfuscatedAccountId ?: ""
        payResult.thirdTransactionId = purchase.orderId ?: ""
        payResult.originalJson = purchase.originalJson
        payResult.receipt = purchase.originalJson
        payResult.signature = purchase.signature
        payResult.channel = getPayChannel()

        payResult.realAmount = realMoney ?: ""
        payResult.realCurrency = realCurrency ?: ""

        return payResult
    }

    private fun String?.toComparePurchase(transactionId: String?): Boolean {
        // For example, "A1" and "A1" give true, while null, "", or different values give false, so
        // purchases without an order number never raise onPaySuccess.
        return if (this.isNullOrEmpty() || transactionId.isNullOrEmpty()) {
            false
        } else this == transactionId
    }

    /**
     * 构建 BillingClient, 并为一次性商品开启待处理购买
     */
    private fun newBuilder(context: Context): BillingClient {
        // The one-time products setting allows pending purchases, which handlePurchase skips until
        // they are completed.
        return BillingClient.newBuilder(context)
            .setListener(purchasesUpdatedListener)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    private val handler: Handler by lazy {
        // Built on the main looper, so every listener call here runs on the UI thread, whichever
        // billing thread posted the message.
        Handler(Looper.getMainLooper()) { msg ->
            when (msg.what) {
                0 -> {
                    onPayListener?.onPaySuccess(transactionId)
                    transactionId = ""
                }

                1 -> {
                    onPayListener?.onPayCancel(transactionId)
                    transactionId = ""
                }

                0x186A0 -> {
                    // The cast requires every message with this code to carry a PayResult.
                    PayChannelFactory.getPayFinishListener()?.onPayFinish(msg.obj as PayResult)
                }

                else -> {
                    // The message object is the debug message, and what is the billing response
                    // code.
                    onPayListener?.onPayFail(transactionId, msg.what, msg.obj.toString())
                    transactionId = ""
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            false
        }
    }

}
