/*
 * No-op ISocial implementation: share, praise and invite accept their activity and parameters and
 * return without doing anything.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;

import com.meltevia.integrate.api.ISocial;
import com.meltevia.integrate.bean.InviteParams;
import com.meltevia.integrate.bean.PraiseParams;
import com.meltevia.integrate.bean.ShareParams;

public class PocketShareAdapter implements ISocial {
	@Override
	public void share(Activity context, ShareParams shareParams) {

	}

	@Override
	public void praise(Activity context, PraiseParams contentParams) {

	}

	@Override
	public void invite(Activity context, InviteParams inviteParams) {

	}
}
