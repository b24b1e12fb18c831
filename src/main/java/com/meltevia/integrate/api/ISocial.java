package com.meltevia.integrate.api;

import android.app.Activity;

import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;

/**
 * Social features a channel may offer. PocketShareAdapter implements each as a no-op, so a call
 * can have no effect.
 */
public interface ISocial {
	/**
	 * 分享接口
	 *
	 * @param context
	 * @param shareParams
	 */
	void share(Activity context, ShareParams shareParams);

	/**
	 * 点赞
	 *
	 * @param context       上下文
	 * @param contentParams 点赞信息
	 */
	void praise(Activity context, PraiseParams contentParams);

	/**
	 * 邀请
	 *
	 * @param context      上下文
	 * @param inviteParams 邀请信息
	 */
	void invite(Activity context, InviteParams inviteParams);
}
