/*
 * Holds the state and steps that push implementations share: the register parameters, the result
 * callback, the push type and the user's receive-push choice. A subclass fills the param bean,
 * obtains a token and calls registerToSDK. registerToSDK skips repeats, attaches a device id and
 * posts a signed form to the push server. A successful reply stores the token-plus-openId key and
 * the push type through DeviceUtil, so an identical later registration is skipped unless forced.
 * The receive-push choice combines a value saved by DeviceUtil with an in-memory override for the
 * running process.
 */
package com.renlara.push;

import android.content.Context;
import android.util.Log;

import com.renlara.push.bean.PushParamBean;
import com.renlara.push.bean.PushRegisterBean;
import com.renlara.push.bean.PushType;
import com.renlara.push.interfaces.AbsPushCallback;
import com.renlara.push.interfaces.AdIdCallBack;
import com.renlara.push.interfaces.DefaultPushCallback;
import com.renlara.push.utils.CryptogramUtil;
import com.renlara.push.utils.DeviceUtil;
import com.renlara.push.utils.DeviceUtil2;
import com.renlara.push.utils.HttpNetWork;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public abstract  class Road7PushLib {
	private static final String TAG = "Road7_Push";
	private AbsPushCallback pushCallback;
	private PushParamBean pushParamBean;
	public Context context;
	public PushType pushType = PushType.PUSH_FIREBASE;
	private boolean isReceivePush = true;// 是否接收推送
	/**
	 * Stays -1 until setDenyPushForever or setReceivePush runs. While it is -1, isReceivePush
	 * reads the saved deny flag on every call; after that, the in-memory value wins.
	 */
	private int mSetPush = -1;

	public PushParamBean getPushParamBean() {
		if (pushParamBean == null) {
			pushParamBean = new PushParamBean();
		}
		return pushParamBean;
	}

	public void setPushParamBean(PushParamBean pushParamBean) {
		this.pushParamBean = pushParamBean;
	}

	/**
	 * Creates a DefaultPushCallback on first use. netWork reads the field directly, so it never
	 * creates this default, and a callback that was never set receives no results there.
	 */
	public AbsPushCallback getPushCallback() {
		if (pushCallback == null) {
			pushCallback = new DefaultPushCallback();
		}
		return pushCallback;
	}

	public void setPushCallback(AbsPushCallback pushCallback) {
		this.pushCallback = pushCallback;
	}

	/**
	 * 永久是否禁止推送
	 * @param context Context上下文
	 * @return true禁止推送 false允许推送
	 */
	public boolean isDenyPushForever(Context context){
		boolean isDeny = DeviceUtil.getLocalPushDeny(context);
		return isDeny;
	}

	/**
	 * 设置是否禁止推送,永久生效 设置之后下次打开apk时还是设置的值
	 * 一般只在设置界面调用
	 * @param context Context上下文
	 * @param isDeny true 禁止推送 false允许推送
	 */
	public void setDenyPushForever(Context context,boolean isDeny){
		// Also updates the in-memory value, so isReceivePush shows the change at once without
		// reading storage again.
		mSetPush = 0;
		isReceivePush = !isDeny;
		DeviceUtil.setLocalPushDeny(context,isDeny);
	}

	/**
	 * 判断是否允许推送(设置之后,未退出apk前,以最新设置为准)
	 * @param context Context上下文
	 * @return true允许推送 false禁止推送
	 */
	public boolean isReceivePush(Context context) {
		if(mSetPush == -1){
			isReceivePush = !DeviceUtil.getLocalPushDeny(context);
		}
		return isReceivePush;
	}

	/**
	 * 设置是否允许推送(设置之后,未退出apk前,以最新设置为准,退出apk后,以永久设置的值为准)
	 * @param isReceive true允许推送 false禁止推送
	 */
	public void setReceivePush(boolean isReceive) {
		mSetPush = 0;
		isReceivePush = isReceive;
	} 

	/**
	 * 注册推送，相当于对罗盘发起推送注册
	 *
	 * @param context 当前上下文对象
	 * @param bean    推送注册参数响应数据
	 * @param force   是否强制将token信息上传罗盘端
	 */
	public abstract void registerPush(final Context context, PushRegisterBean bean, boolean force, AbsPushCallback callback);


	/**
	 * 更新参数中的openid信息，上传至罗盘平台
	 * 此方法为强制更新，不管openid是否与之前一样，都会进行token信息上传接口调用
	 *
	 * @param bean 包含openid信息的参数对象
	 */
	public abstract void updateRegister(PushParamBean bean);


	public void convertParamBean(PushRegisterBean bean) {
		if (bean == null) {
			return;
		}
		getPushParamBean().setOpenId(bean.getOpenId());
		getPushParamBean().setPushAddress(bean.getPushAddress());
		getPushParamBean().setExInfo(bean.getExInfo());
		getPushParamBean().setPushClientKey(bean.getPushClientKey());
		getPushParamBean().setPushId(bean.getPushId());
		// Stored as an int through parseInteger, so a non-numeric channel becomes -10000.
		getPushParamBean().setPushChannel(parseInteger(bean.getPushChannel()));
		getPushParamBean().setSource(bean.getSource());
	}


	/**
	 * Only 0 and 1 map to a real type; every other value, including parseInteger's -10000, gives
	 * PUSH_NONE.
	 */
	public PushType convertPushType(int pushType) {
		PushType pushType1 = PushType.PUSH_NONE;
		switch (pushType) {
			case 0:
				pushType1 = PushType.PUSH_FIREBASE;
				break;
			case 1:
				pushType1 = PushType.PUSH_XINGE;
				break;
		}
		return pushType1;
	}

	/**
	 * 将当前平台参数上传至罗盘平台
	 *
	 *
	 * @param bean
	 */
	public void registerToSDK(final Context context, final PushParamBean bean, boolean force) {

		if (bean.getPushToken() == null || bean.getPushToken().equals("") ||
				bean.getOpenId() == null || bean.getOpenId().equals("")) {
			Log.e(TAG, "pushToken or openId is null or empty\n" +
					"pushToken=" + bean.getPushToken() + "\n" +
					"openId=" +bean.getOpenId());
			return;
		}

		// token和openId与上次注册成功时相同,且本次不是强制注册,不做处理
		String s = bean.getPushToken() + bean.getOpenId();
		// The key compared here is the plain concatenation, e.g. token "abc" and openId "42" give
		// "abc42". It matches what netWork saves after a 200 reply.
		String localToken = DeviceUtil.getLocalToken(context);
		if ((s).equals(localToken) && ! force) {
			Log.e(TAG,"token is same not refresh---" + bean.getPushToken());
			return;
		}

		// Firebase registrations wait for the advertising id to arrive asynchronously before
		// sending. Other channels use a new random UUID, so their device id differs on every call.
		if (convertPushType(bean.getPushChannel()) == PushType.PUSH_FIREBASE) {
			DeviceUtil2.getAdidAsy(context, new AdIdCallBack() {
				@Override
				public void finish(String adid) {
					Log.e(TAG,"register firebase push");
					bean.setDeviceId(adid);
					netWork2(bean);
				}
			});
		} else {
			bean.setDeviceId(getUUID());
			netWork2(bean);
		}



	}

	private void netWork2(PushParamBean bean) {
		Log.e(TAG, bean.toString());
		netWork(bean);
	}
	private static String getUUID(){
		UUID uuid=UUID.randomUUID();
		String str = uuid.toString();
		return str;
	}




	/**
	 * 向服务器注册推送token
	 */
	private void netWork(final PushParamBean bean) {
		try {
			String clientTime = DeviceUtil.getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
			HashMap<String, Object> paramMap = new HashMap<>();
			paramMap.put("pushId", bean.getPushId());
			paramMap.put("pushChannel", bean.getPushChannel());
			paramMap.put("openId", bean.getOpenId());
			paramMap.put("pushToken", bean.getPushToken());
			paramMap.put("source", parseInteger(bean.getSource()));
			paramMap.put("deviceNo", bean.getDeviceId());
			paramMap.put("device", DeviceUtil.getAndroidId(context));
			paramMap.put("clientTime", clientTime);
			paramMap.put("exInfo", bean.getExInfo());
			// The signature covers every entry above, joined by CryptogramUtil.sortKey, with the
			// client key appended and the result MD5-hashed. sign is added afterward, so it is not
			// part of its own input.
			String sign = CryptogramUtil.sortKey(paramMap) + bean.getPushClientKey();
			String md5 = CryptogramUtil.encryptMD5(sign);
			paramMap.put("sign", md5);
			String url = bean.getPushAddress() + "/client/abstract/sendMessage/register";
			HttpNetWork.asyncConnect(context, url, paramMap, HttpNetWork.HttpMethod.POST, new HttpNetWork.HttpConnectionCallback() {
				@Override
				public void onComplete(String result) {
					Log.e(TAG, "pushRegister--success=" + result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.optInt("code");
						String error_msg = jsonObject.optString("error_msg");
						if (code == 200) {
							DeviceUtil.setLocalToken(context, bean.getPushToken() + bean.getOpenId());
							// Saves this object's current pushType field, not the channel carried
							// by the bean.
							DeviceUtil.setLocalPushType(context, pushType.getValue());
							if (pushCallback != null) {
								pushCallback.onRegisterSuccess(result);
							}
						} else {
							if (pushCallback != null) {
								pushCallback.onRegisterFail(error_msg);
							}
						}

					} catch (Exception e) {
						// An unparseable reply is reported as a failure.
						e.printStackTrace();
						Log.e(TAG, "registPush--" + e.getMessage());
						if (pushCallback != null) {
							pushCallback.onRegisterFail(result);
						}
					}

				}

				@Override
				public void onFault(String result) {
					Log.e(TAG, "pushRegister--error=" + result);
					if (pushCallback != null) {
						pushCallback.onRegisterFail(result);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Returns -10000 when the string is null or not a decimal int, because Integer.parseInt throws
	 * on both. convertPushType maps that value to PUSH_NONE.
	 */
	public int parseInteger(String intStr) {
		int i = -10000;
		try {
			i = Integer.parseInt(intStr);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		Log.e(TAG, "parseInteger=" + i);
		return i;
	}


}
