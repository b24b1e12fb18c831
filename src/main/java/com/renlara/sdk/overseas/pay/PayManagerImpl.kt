/*
 * Runs in-app payment from product selection through server-side delivery, and keeps unfinished
 * orders in a local database until the server settles them. init opens that database, resends
 * stored orders, and configures PayAgent with its channel classes and a finish listener. pay
 * chains five asynchronous steps: fetch the pay window, choose a payment and product in dialogs,
 * query channel product details, create a server order and store it locally, then launch channel
 * billing. Every channel outcome goes through updatePayState into requestServerForFinish, which
 * deletes, keeps or retries the local record, falling back to ScheduledExecutor's tripling timer
 * once immediate retries run out. init must run first, because the database helper stays null
 * until then and every database call is skipped through a null check.
 */
package com.renlara.sdk.overseas.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.renlara.module.pay.OnPayFinishListener
import com.renlara.module.pay.OnPayListener
import com.renlara.module.pay.OnQueryProductListener
import com.renlara.module.pay.PayAgent
import com.renlara.module.pay.PayBuilder
import com.renlara.module.pay.bean.PayParams
import com.renlara.module.pay.bean.PayProductDetails
import com.renlara.module.pay.bean.PayResult
import com.renlara.module.pay.catappult.CatappultPayChannel
import com.renlara.module.pay.google.GooglePayChannel
import com.renlara.module.pay.web.WebPayChannel
import com.renlara.module.pay.xsolla.XsollaPayChannel
import com.renlara.sdk.common.callback.InnerCallback
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.JsonUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.entity.PurchaseItem
import com.renlara.sdk.overseas.event.RDataLogManager
import com.renlara.sdk.overseas.init.entity.InitializeEntity
import com.renlara.sdk.overseas.manager.DialogManagerImpl
import com.renlara.sdk.overseas.pay.callback.OnPayCallBack
import com.renlara.sdk.overseas.pay.db.PurchaseSQLiteOpenHelper
import com.renlara.sdk.overseas.pay.db.R7Purchase
import com.renlara.sdk.overseas.pay.entity.FinishOrderEntity
import com.renlara.sdk.overseas.pay.entity.OrderEntity
import com.renlara.sdk.overseas.pay.entity.PayWindowEntity
import com.renlara.sdk.overseas.pay.entity.Payment
import com.renlara.sdk.overseas.pay.entity.ProductEntity
import com.renlara.sdk.overseas.pay.entity.PurchaseListEntity
import com.renlara.sdk.overseas.pay.entity.PurchaseParams
import com.renlara.sdk.overseas.pay.request.CreateOrderRequest
import com.renlara.sdk.overseas.pay.request.FinishOrderRequest
import com.renlara.sdk.overseas.pay.request.GetPayWindowRequest
import com.renlara.sdk.overseas.pay.request.PurchaseListRequest
import com.renlara.sdk.overseas.pay.ui.PaymentDialog
import com.renlara.sdk.overseas.pay.ui.ProductListDialog
import com.renlara.sdk.overseas.pay.util.BillingUtils
import com.renlara.sdk.overseas.ui.LoadingDialog
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.util.AlertDialogUtils
import com.renlara.sdk.overseas.util.LanguageUtils
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Singleton, so the database helper, retry counter, cached purchase list and scheduler are shared
 * by all payments in the process.
 */
object PayManagerImpl : PayManager {

    /**
     * Limit on immediate resends in requestServerForFinish; the counter starts at 1 and is checked
     * with "greater than", so a failing request is sent once and resent three times (counter
     * 1→2→3→4) before the scheduler takes over.
     */
    private const val MAX_TRIES = 3

    /**
     * Last response from queryPurchaseListAsync; its lastTime is sent as the cursor of the next
     * query, and an empty string is sent while this is null.
     */
    internal var mPurchaseList: PurchaseListEntity? = null

    /**
     * Set only by init when it gets a non-null entity; until then every insert, query and delete
     * below does nothing.
     */
    internal var mSQLiteOpenHelper: PurchaseSQLiteOpenHelper? = null

    /**
     * Counts immediate finish attempts across all orders rather than per order, since it lives on
     * the object and not on the record.
     */
    internal var mFinishRequestTries = 1

    /**
     * Lazy, so the scheduler's thread is created only when a finish request first reaches the
     * timed path.
     */
    internal val mSyncPurchasesScheduledExecutor by lazy {
        ScheduledExecutor()
    }

    override fun init(context: Context, initializeEntity: InitializeEntity?) {
        // With no entity nothing is set up: no database helper and no PayAgent initialization.
        if (initializeEntity == null) {
            return
        }

        mSQLiteOpenHelper = PurchaseSQLiteOpenHelper(context)

        // If queryAll yields null, both the replay and the unconsumed list below are skipped and
        // PayAgent receives a null transaction list.
        val r7Purchases = mSQLiteOpenHelper?.queryAll()

        // clientPayStatus=0的数据，立即请求服务器，进行发货流程
        r7Purchases?.filter { it.clientPayStatus == 0 }
                ?.forEach {
                    // isDelay is false, so a network failure here goes through the immediate-retry
                    // path and then the scheduler, not straight back into the database.
                    requestServerForFinish(it, false)
                }

        // 获取需要进行消耗的订单号
        val transactionIdList = r7Purchases
                ?.filter { it.clientPayStatus != 0 }
                ?.map { it.transactionId }

        // The logged list holds the transaction ids of stored records whose status is not 0, the
        // same list passed to setTransactionIdList below.
        LogUtils.d("需要补单：${JsonUtils.toJson(transactionIdList)}")

        val publicKey = "YOUR_BILLING_PUBLIC_KEY"

        PayBuilder(context).apply {
            setDebug(initializeEntity.isDebug)
            setPublicKey(publicKey)
            if (initializeEntity.packageId == 1) {
                //packageId为1时仅使用谷歌支付
                setPayChannel(GooglePayChannel::class.java)
            } else {
                setPayChannel(GooglePayChannel::class.java,
                        CatappultPayChannel::class.java,
                        WebPayChannel::class.java,
                        XsollaPayChannel::class.java)
            }

            //传入没有消耗的订单列表
            setTransactionIdList(transactionIdList)

            // The qualified this is needed because inside apply the receiver is the PayBuilder;
            // this listener gets every finish result the channels report, including those for
            // orders replayed at startup.
            setPayFinishListener(this@PayManagerImpl.onPayFinishListener)
        }.also {
            // build runs only after all setters above, so PayAgent starts with the debug flag,
            // channels, pending ids and listener already set.
            PayAgent.initPay(it.build())
        }
    }

    /**
     * 支付流程
     */
    override fun pay(activity: Activity, params: PurchaseParams, callBack: OnPayCallBack) {
        // Payment needs a logged-in user; without one the caller gets 1022 and no request is made.
        val userInfo = UserManagerImpl.userInfo
        if (userInfo == null) {
            callBack.onPayFailed(1022, "login is required.")
            return
        }
        // params is changed in place, so the user ids travel with it into every request and event
        // map built later in the chain.
        params.userId = userInfo.userId
        params.gameUserId = userInfo.gameUserId

        LogUtils.d("Pay 1:getPayWindow()")
        // Each nested stage stops at the first null result and forwards that result's code and
        // message to the caller unchanged; only the final stage turns codes into succeed or
        // cancel.
        getPayWindow(params, object : ResultCallback<List<Payment>> {
            override fun onComplete(result: Result<List<Payment>>) {
                val payments = result.data
                if (payments.isNullOrEmpty()) {
                    callBack.onPayFailed(result.code, result.message)
                    return
                }

                LogUtils.d("Pay 2:selectedProduct()")
                selectedProduct(activity, params, payments, object : ResultCallback<Payment> {
                    override fun onComplete(result: Result<Payment>) {
                        val payment = result.data
                        if (payment == null) {
                            callBack.onPayFailed(result.code, result.message)
                            return
                        }

                        LogUtils.d("Pay 3:queryProductDetails()")
                        // The chosen payment's channel value serves as the payType for the product
                        // query.
                        queryProductDetails(activity, params.productId, payment.channel, object : ResultCallback<PayProductDetails> {
                            override fun onComplete(result: Result<PayProductDetails>) {
                                val productDetails = result.data
                                if (productDetails == null) {
                                    callBack.onPayFailed(result.code, result.message)
                                    return
                                }

                                LogUtils.d("Pay 4:crateOrder()")
                                crateOrder(activity, params, payment, productDetails, object : ResultCallback<OrderEntity> {
                                    override fun onComplete(result: Result<OrderEntity>) {
                                        val orderEntity = result.data
                                        if (orderEntity == null) {
                                            callBack.onPayFailed(result.code, result.message)
                                            return
                                        }

                                        LogUtils.d("Pay 5:launchBillingFlow()")
                                        launchBillingFlow(activity, params, payment, productDetails, orderEntity, object : ResultCallback<String> {
                                            override fun onComplete(result: Result<String>) {
                                                // Code 0 comes from onPaySuccess and 6 from
                                                // onPayCancel in launchBillingFlow; any channel
                                                // failure code, such as 1023-tagged failures,
                                                // reaches onPayFailed.
                                                when (result.code) {
                                                    0 -> callBack.onPaySucceed()
                                                    6 -> callBack.onPayCancel()
                                                    else -> callBack.onPayFailed(result.code, result.message)
                                                }
                                            }
                                        })
                                    }
                                })
                            }
                        })
                    }
                })
            }
        })
    }

    override fun queryProductDetails(activity: Activity, productId: String, payType: Int, callback: ResultCallback<PayProductDetails>) {
        // A new loading dialog is made per call and dismissed before the callback, so the next
        // stage's dialogs do not open beneath it.
        val loadingDialog = LoadingDialog(activity)
        if (!loadingDialog.isShowing) {
            loadingDialog.show()
        }
        PayAgent.queryProductDetails(activity, productId, payType, object : OnQueryProductListener {
            override fun onProductDetailsResponse(result: Result<PayProductDetails>) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
                callback.onComplete(result)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PayAgent.onActivityResult(requestCode, resultCode, data)
    }

    override fun queryPurchaseListAsync(userId: Int, callback: InnerCallback<List<PurchaseItem>>) {
        // Empty on the first query, so the server returns the list from the start; later queries
        // resume from the stored lastTime.
        val lastTime = mPurchaseList?.lastTime.orEmpty()
        PurchaseListRequest(userId, lastTime)
                .enqueue(object : RequestCallBack<PurchaseListEntity> {
                    override fun onSuccess(data: PurchaseListEntity) {
                        LogUtils.d("queryPurchaseListAsync succeed, ${JsonUtils.toJson(data)}")
                        // The response is cached even when code is not 200, so its lastTime still
                        // becomes the next cursor.
                        mPurchaseList = data
                        if (data.code == 200) {
                            callback.onSucceed(data.data)
                        } else {
                            callback.onFailed(data.code, data.error_msg)
                        }
                    }

                    override fun onFailure(code: Int, message: String) {
                        LogUtils.e("queryPurchaseListAsync fail, $code, $message")
                        callback.onFailed(code, message)
                    }
                })
    }

    private fun getPayWindow(params: PurchaseParams, callback: ResultCallback<List<Payment>>) {
        LogUtils.d("getPayWindow()")

        // The !! makes a null from getEventParams throw here, before the start event or any
        // request.
        val baseEventParams = BillingUtils.getEventParams(params)!!
        // Status 2 marks start; the same map is later reused for the success (1) and failure (0)
        // events.
        trackEvent("get_pay_window", baseEventParams, 2)
        GetPayWindowRequest(params)
                .enqueue(object : RequestCallBack<PayWindowEntity> {
                    override fun onSuccess(data: PayWindowEntity) {
                        val payments = data.payments
                        // An empty list goes through onFailure so the caller receives code 1007
                        // and the failure event is logged as for a network error.
                        if (payments.isNullOrEmpty()) {
                            onFailure(1007, "Payment method not opened")
                            return
                        }
                        callback.onComplete(Result(payments))

                        // The success event is logged after the callback returns, so it follows
                        // any work the next stage does synchronously.
                        trackEvent("get_pay_window", baseEventParams, 1)
                    }

                    override fun onFailure(code: Int, message: String) {
                        LogUtils.e("getPayWindowRequest onFailure(): code = [$code], message = [$message]")
                        callback.onComplete(Result(code, message))

                        val messageParams = BillingUtils.getMessageParams(code, message)
                        trackEvent("get_pay_window", baseEventParams, 0, messageParams)
                    }
                })
    }

    private fun selectedProduct(activity: Activity, params: PurchaseParams, payments: List<Payment>, callback: ResultCallback<Payment>) {
        // pay only calls this with a non-empty list, so payments[0] exists; several payments open
        // the payment dialog, one payment is used directly unless showProductList is 1.
        if (payments.size > 1) {
            showPaymentListView(activity, params, payments, callback)
        } else {
            val payment = payments[0]
            if (payment.showProductList == 1) {
                //需要弹出商品列表
                showProductList(activity, params, payment, callback)
            } else {
                // The payment is forwarded with whatever selectedProduct it already carries from
                // the server.
                callback.onComplete(Result(payment))
            }
        }
    }

    /**
     *
     * @param payment 选中的支付渠道
     */
    private fun crateOrder(
            activity: Activity,
            params: PurchaseParams,
            payment: Payment,
            productDetails: PayProductDetails,
            callBack: ResultCallback<OrderEntity>) {
        LogUtils.d("crateOrder()")

        // Same !! rule as in getPayWindow: a null event map throws before the order request.
        val baseEventParams = BillingUtils.getEventParams(params)!!
        trackEvent("overseas_sdk_make_order", baseEventParams, 2)

        CreateOrderRequest(params, payment, productDetails)
                .enqueue(object : RequestCallBack<OrderEntity> {
                    override fun onSuccess(data: OrderEntity) {
                        trackEvent("overseas_sdk_make_order", baseEventParams, 1)

                        // The local record merges the server transaction id, the chosen product,
                        // the role data from params and the channel's localized price, so a later
                        // finish request can send all of them.
                        val r7Purchase = R7Purchase().apply {
                            transactionId = data.transactionId
                            channel = payment.channel
                            val goods = payment.selectedProduct
                            if (goods != null) {
                                currency = goods.currency
                                money = goods.amount
                                productName = goods.productName
                                productId = goods.productName
                            }
                            roleId = params.roleId
                            roleName = params.roleName
                            gameZoneId = params.gameZoneId
                            gameOrderId = params.gameOrderId
                            level = params.level
                            vipLevel = params.vipLevel

                            userId = params.userId
                            realAmount = productDetails.realAmount
                            realCurrency = productDetails.realCurrency
                        }
                        // The record is stored before billing starts, so updatePayState can find
                        // it by transaction id when the channel reports back.
                        mSQLiteOpenHelper?.insert(r7Purchase)

                        callBack.onComplete(Result(data))
                    }

                    override fun onFailure(code: Int, message: String) {
                        val messageParams = BillingUtils.getMessageParams(code, message)
                        trackEvent("overseas_sdk_make_order", baseEventParams, 0, messageParams)

                        // Every order failure reaches pay as code 1024, with the original code
                        // appended to the message, e.g. "limit reached, 252".
                        callBack.onComplete(Result(1024, "$message, $code"))

                        // Only code 252 also shows a warning dialog, after the caller has already
                        // been told of the failure.
                        if (code == 252) {
                            showPaymentLimitedDialog(activity, code, message)
                        }
                    }
                })
    }

    private fun launchBillingFlow(activity: Activity,
                                  params: PurchaseParams,
                                  payment: Payment,
                                  productDetails: PayProductDetails,
                                  orderEntity: OrderEntity,
                                  callback: ResultCallback<String>) {
        LogUtils.d("launchBillingFlow()")

        val baseEventParams = BillingUtils.getEventParams(params)!!
        trackEvent("launch_billing_flow", baseEventParams, 2)

        // returnInfo is optional; when present its nullable strings default to empty, when absent
        // those PayParams fields keep their defaults.
        val payParams = PayParams()
        payParams.transactionId = orderEntity.transactionId
        orderEntity.returnInfo?.let {
            payParams.sandBoxMode = it.isSandBoxMode
            payParams.authCode = it.authCode.orEmpty()
            payParams.token = it.token.orEmpty()
            payParams.url = it.url.orEmpty()
        }
        payParams.userId = params.userId
        payParams.extInfo = params.gameExt
        payParams.payType = payment.channel
        // Product id and name are both taken from the selected product's name, and become empty
        // when no product was selected.
        payParams.productId = payment.selectedProduct?.productName.orEmpty()
        payParams.productName = payment.selectedProduct?.productName.orEmpty()
        payParams.productDetails = productDetails
        payParams.language = LanguageUtils.geLanguage()

        PayAgent.onPay(activity, payParams, object : OnPayListener {
            override fun onPaySuccess(transactionId: String) {
                trackEvent("launch_billing_flow", baseEventParams, 1)

                // The message slot carries the transaction id, and pay reads only the code.
                callback.onComplete(Result(0, transactionId))

                //三秒后，消耗数据库中clientPayStatus不为0的订单
                Handler(Looper.getMainLooper()).postDelayed({
                    mSQLiteOpenHelper?.queryAll()
                            ?.filter { it.clientPayStatus != 0 }
                            ?.map { it.transactionId }
                            ?.also {
                                if (it.isNotEmpty()) {
                                    LogUtils.d("consumeOrders(): ${JsonUtils.toJson(it)}")
                                    PayAgent.consumeOrders(it)
                                }
                            }
                }, 3000)
            }

            // The failure event and the caller callback come first; then status 1023 and the error
            // details are merged into the stored record and sent to the server.
            override fun onPayFail(transactionId: String, code: Int, message: String) {
                val messageParams = BillingUtils.getMessageParams(code, message)
                trackEvent("launch_billing_flow", baseEventParams, 0, messageParams)

                callback.onComplete(Result(code, message))

                //处理支付失败结果回调
                PayResult().apply {
                    this.transactionId = transactionId
                    channel = payment.channel
                    // 1023 marks a client-side payment failure in the record sent by
                    // requestServerForFinish.
                    clientPayStatus = 1023

                    //上报的错误信息
                    payFailedDesc = JsonUtils.toJson(messageParams)

                    //更新订单状态并请求服务器
                    requestServerForFinish(updatePayState(this))
                }
            }

            // A cancel follows the same path as a failure but records status 6, the code pay maps
            // to onPayCancel.
            override fun onPayCancel(transactionId: String) {
                val messageParams = BillingUtils.getMessageParams(6, "Payment Cancel")
                trackEvent("launch_billing_flow", baseEventParams, 0, messageParams)

                callback.onComplete(Result(6, transactionId))

                //处理支付取消结果回调
                PayResult().apply {
                    this.transactionId = transactionId
                    channel = payment.channel
                    clientPayStatus = 6

                    //上报的错误信息
                    payFailedDesc = JsonUtils.toJson(messageParams)

                    //更新订单状态并请求服务器
                    requestServerForFinish(updatePayState(this))
                }
            }
        })
    }

    /**
     * Same !! rule on the event map; the selection is forwarded whether or not a payment was
     * chosen, and pay stops the chain when data is null.
     */
    private fun showPaymentListView(activity: Activity, params: PurchaseParams, payments: List<Payment>, callback: ResultCallback<Payment>) {
        val baseEventParams = BillingUtils.getEventParams(params)!!
        trackEvent("show_payment_dialog", baseEventParams, 2)

        val paymentDialog = PaymentDialog(activity, payments)
        paymentDialog.registerDialogCallBack(object : ResultCallback<Payment> {
            override fun onComplete(result: Result<Payment>) {
                val messageParams = BillingUtils.getMessageParams(result.code, result.message)
                trackEvent("show_payment_dialog", baseEventParams, 1, messageParams)

                callback.onComplete(result)
            }
        })
        paymentDialog.show()
    }

    /**
     * 商品列表页面
     */
    private fun showProductList(activity: Activity, params: PurchaseParams, firstPayment: Payment, callback: ResultCallback<Payment>) {
        // A null result from the product dialog forwards its code and message, and pay then ends
        // with onPayFailed.
        val baseEventParams = BillingUtils.getEventParams(params)!!
        trackEvent("show_product_list", baseEventParams, 2)

        val productListDialog = ProductListDialog(activity, firstPayment.products)
        productListDialog.registerDialogCallBack(object : ResultCallback<ProductEntity> {
            override fun onComplete(result: Result<ProductEntity>) {
                val messageParams = BillingUtils.getMessageParams(result.code, result.message)
                trackEvent("show_product_list", baseEventParams, 1, messageParams)

                if (result.data == null) {
                    callback.onComplete(Result(result.code, result.message))
                    return
                }

                // The choice is written into the payment object itself, which crateOrder and
                // launchBillingFlow later read as selectedProduct.
                firstPayment.selectedProduct = result.data
                callback.onComplete(Result(firstPayment))
            }
        })
        productListDialog.show()
    }


    /**
     * Outcomes: a 200 reply deletes the record; another reply keeps it if retryFlag is 1 and
     * deletes it otherwise; a network failure either stores it (isDelay true) or resends it now or
     * later.
     */
    private fun requestServerForFinish(r7Purchase: R7Purchase, isDelay: Boolean = false) {
        LogUtils.d("requestServerForFinish() start：${JsonUtils.toJson(r7Purchase)}")

        val baseEventParams = BillingUtils.getEventParams(r7Purchase)!!
        trackEvent("finish_pay_consume", baseEventParams, 2)
        FinishOrderRequest(r7Purchase)
                .enqueue(object : RequestCallBack<FinishOrderEntity> {
                    override fun onSuccess(data: FinishOrderEntity) {
                        val message = BillingUtils.getMessageParams(data.code, data.error_msg)
                        if (data.code == 200) {
                            LogUtils.d("requestServerForFinish() success：${JsonUtils.toJson(message)}")

                            trackEvent("finish_pay_consume", baseEventParams, 1, message)

                            //上报成功后删除订单
                            mSQLiteOpenHelper?.deleteAsync(r7Purchase.transactionId)

                            return
                        }
                        //判断服务端是否需要重试
                        val shouldRetry = data.retryFlag == 1
                        // The !! throws if getMessageParams returns null; otherwise the
                        // should_retry flag is added to the failure event.
                        message!!["should_retry"] = shouldRetry
                        trackEvent("finish_pay_consume", baseEventParams, 0, message)
                        if (shouldRetry) {
                            //需要重试上报，则保存到数据库
                            mSQLiteOpenHelper?.insertOrUpdate(r7Purchase)
                        } else {
                            //无需重试，移除此订单
                            mSQLiteOpenHelper?.deleteAsync(r7Purchase.transactionId)
                        }
                    }

                    override fun onFailure(code: Int, message: String) {
                        val errorMessage = BillingUtils.getMessageParams(code, message)
                        LogUtils.e("requestServerForFinish() fail：${JsonUtils.toJson(errorMessage)}")
                        trackEvent("finish_pay_consume", baseEventParams, 0, errorMessage)
                        // isDelay is true only for calls from ScheduledExecutor.finishOrder, so
                        // scheduled failures are stored instead of starting a new retry chain.
                        if (isDelay) {
                            //定时补单请求失败，保存到数据库
                            mSQLiteOpenHelper?.insertOrUpdate(r7Purchase)
                        } else {
                            //请求失败，判断当前重试次数
                            // 大于最大重试次数则进入定时任务中，否则立即重试
                            if (mFinishRequestTries > MAX_TRIES) {
                                mSyncPurchasesScheduledExecutor.start(r7Purchase)
                            } else {
                                mFinishRequestTries += 1
                                requestServerForFinish(r7Purchase)
                            }
                        }
                    }
                })

    }

    /**
     * A stored record keeps its product and role fields and gets the channel result laid over
     * them; an unknown transaction gets a new record with only the channel fields. Nothing is
     * written here, since requestServerForFinish decides whether to store it.
     */
    internal fun updatePayState(payResult: PayResult): R7Purchase {
        LogUtils.d("updatePayState() start：${JsonUtils.toJson(payResult)}")
        return mSQLiteOpenHelper?.query(payResult.transactionId)?.apply {
            transactionId = payResult.transactionId
            thirdTransactionId = payResult.thirdTransactionId
            clientPayStatus = payResult.clientPayStatus
            channel = payResult.channel

            payFailedDesc = payResult.payFailedDesc

            receipt = payResult.receipt
            signature = payResult.signature

            purchaseToken = payResult.purchaseToken
            originalJson = payResult.originalJson

            realAmount = payResult.realAmount
            realCurrency = payResult.realCurrency

        } ?: R7Purchase().apply {
            transactionId = payResult.transactionId
            thirdTransactionId = payResult.thirdTransactionId
            clientPayStatus = payResult.clientPayStatus
            channel = payResult.channel

            payFailedDesc = payResult.payFailedDesc

            receipt = payResult.receipt
            signature = payResult.signature

            purchaseToken = payResult.purchaseToken
            originalJson = payResult.originalJson

            realAmount = payResult.realAmount
            realCurrency = payResult.realCurrency
        }
    }

    internal fun showPaymentLimitedDialog(activity: Activity, code: Int, message: String) {
        // The text comes from the resource "net_error_<code>" formatted with the server message,
        // then the code is appended, e.g. code 252 uses "net_error_252" and ends in "252".
        val totalMessage = String.format(ResourceUtils.getString("net_error_$code"), message) + code
        AlertDialogUtils.createAndShowSingleBtnDialog(activity,
                ResourceUtils.getString("txt_warn"), totalMessage,
                ResourceUtils.getString("txt_confirm")) {
            // The confirm button closes the dialog through DialogManagerImpl and does not retry
            // the order.
            DialogManagerImpl.getInstance().close()
        }
    }

    /**
     * @param status:   start=2,success=1，fail=0
     */
    internal fun trackEvent(eventName: String, params: MutableMap<String, Any>, status: Int, message: Map<String, Any>? = null) {
        // The caller's map is changed, so a map reused across events carries the newest status and
        // keeps any "message" put there by an earlier call.
        params["is_success"] = status
        if (!message.isNullOrEmpty()) {
            params["message"] = JsonUtils.toJson(message)
        }

        LogUtils.d("track event, $eventName, $status, $message")
        RDataLogManager.trackByRData(eventName, params)
    }

    /**
     * Runs one timer chain that resends pending finish requests, waiting 1 minute and then three
     * times longer after each round.
     */
    class ScheduledExecutor {

        private var mScheduledFuture: ScheduledFuture<*>? = null

        private val mScheduledExecutorService: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

        private var mDelayTime: Long = 1L

        fun start(r7Purchase: R7Purchase) {
            // The list holds the given record plus every stored status-0 record at this moment,
            // and is fixed for the life of this timer chain.
            val r7Purchases = arrayListOf(r7Purchase)
            mSQLiteOpenHelper?.queryAll()?.filter { it.clientPayStatus == 0 }?.also {
                r7Purchases.addAll(it)
            }

            // Each start resets the backoff, so a new hand-off always waits one minute first.
            mDelayTime = 1

            // Cancelling the old future before scheduling keeps only one timer chain alive; a new
            // start replaces the old list.
            if (mScheduledFuture != null && mScheduledFuture?.isCancelled == false) {
                mScheduledFuture?.cancel(true)
            }
            mScheduledFuture = mScheduledExecutorService.schedule(object : Runnable {
                override fun run() {
                    LogUtils.d("Start timer task to sync purchases")
                    finishOrder(r7Purchases)
                    mDelayTime = calculateDelayTime()

                    mScheduledFuture?.cancel(true)
                    // The same runnable reschedules itself, so after the first run at 1 minute the
                    // next runs come 3, 9, 27 minutes later, and so on.
                    mScheduledFuture = mScheduledExecutorService.schedule(this, mDelayTime, TimeUnit.MINUTES)
                }
            }, mDelayTime, TimeUnit.MINUTES)
        }

        //时间 1min->3min->9min->27min->81min->243min->729min
        private fun calculateDelayTime(): Long {
            // The field itself is tripled, so the delay keeps growing on each run until start
            // resets it to 1.
            mDelayTime *= 3
            return mDelayTime
        }

        private fun finishOrder(purchases: List<R7Purchase>) {
            for (purchase in purchases) {
                LogUtils.d("补偿消单---finishOrder():${JsonUtils.toJson(purchase)}")
                // Each record is sent with isDelay true, so failures only store the record and do
                // not recurse into immediate retries.
                requestServerForFinish(purchase, true)
            }
        }

    }

    /**
     * 支付平台消耗/商品回调
     */
    private val onPayFinishListener: OnPayFinishListener by lazy {
        // Every channel finish result, successful or not, is merged into the stored record and
        // sent to the server, which decides whether to deliver.
        object : OnPayFinishListener {
            override fun onPayFinish(payResult: PayResult) {
                LogUtils.d("支付平台消耗商品回调-----onPayFinish()：${JsonUtils.toJson(payResult)}")

                //无论支付是否成功，都更新订单状态
                //然后进行补单
                requestServerForFinish(updatePayState(payResult))
            }
        }
    }

}
