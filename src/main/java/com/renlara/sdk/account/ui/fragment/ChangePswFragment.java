/*
 * A password-change screen that checks the typed old password against the current user's stored
 * hash, validates the new one, and sends the change through AccountHelper. A tap on the confirm
 * button leads through click to submitPasswordChange, which runs its checks in order and stops at
 * the first one that fails, showing a toast. The hashed new password stays in a field until the
 * success callback writes it into the shared UserInfo and persists it.
 */
package com.renlara.sdk.account.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.storage.UserInfoStore;
import com.renlara.sdk.account.helper.AccountHelper;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

public class ChangePswFragment extends MelteviaFragment {

	private EditText oldPswInput;
	private EditText newPswInput;
	private EditText confirmPswInput;
	private Button confirmButton;
	/**
	 * Holds the hashed new password from submitPasswordChange until the success callback reads it.
	 */
	private String newPassword;

	/**
	 * Views are looked up by resource name through ResourceUtil at runtime, so these strings must
	 * match the ids in the layout.
	 */
	private final String confirmBtnResName = "btn_confirm_change";

	private final String oldPswResName = "edit_input_old_psw";
	private final String newPswResName = "edit_input_new_psw";
	private final String reinputPswResName = "edit_reinput_new_psw";


	public ChangePswFragment(MelteviaFragmentActivity activity) {
		super(activity);
	}

	/**
	 * Requires the host activity to be an AccountManagerFragmentActivity, or the cast throws.
	 */
	private void showTitle(){
		((AccountManagerFragmentActivity)activity).setTitleText( getContext().getString(ResourceUtil.getStringId(getContext(), "txt_change_psw")));
	}

	/**
	 * Works only after initViews has assigned the fields.
	 */
	private void clearInputs(){
		oldPswInput.setText("");
		newPswInput.setText("");
		confirmPswInput.setText("");
	}

	@Override
	protected void click(View view) {

		// Every view routed here must carry a Buttons tag, since a missing or foreign tag fails
		// the cast or the switch.
		switch ((Buttons)view.getTag()) {

			case BTN_CONFIRM_CHANGE://确认修改密码
				submitPasswordChange();
				break;

		}
	}

	@Override
	public void onCreat(View view) {
		super.onCreat(view);
		// The views are bound here, after the base class has handled the created view.
		initViews(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_fragment_change_psw"),null);
		return view;
	}

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Each refresh resets the title and wipes any previously typed passwords.
		showTitle();
		clearInputs();
	}

	private void initViews(View view){
		showTitle();
		//原密码
		oldPswInput = (EditText) view.findViewById(ResourceUtil.getId(getContext(), oldPswResName));
		//新密码
		newPswInput = (EditText) view.findViewById(ResourceUtil.getId(getContext(), newPswResName));
		//密码确认
		confirmPswInput = (EditText) view.findViewById(ResourceUtil.getId(getContext(), reinputPswResName));
		//确认修改按钮
		confirmButton = (Button) view.findViewById(ResourceUtil.getId(getContext(), confirmBtnResName));
		confirmButton.setTag(Buttons.BTN_CONFIRM_CHANGE);
		// Registered as a touch listener, not a click listener.
		confirmButton.setOnTouchListener(this);
	}

	/**
	 * 提交修改密码
	 */
	private void submitPasswordChange(){
		String oldPsw = oldPswInput.getText().toString().trim();
		newPassword = newPswInput.getText().toString().trim();
		String reinputPsw = confirmPswInput.getText().toString().trim();

		// Trimmed then hashed, since the stored password is kept in the same hashed form.
		oldPsw = CryptogramUtil.encryptMD5(oldPsw);

		if(!oldPsw.equals(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getPassword())){
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "password_error"), Toast.LENGTH_SHORT).show();
			return;
		}
		// Because of trimming, input of only spaces counts as empty.
		if(newPassword.equals("")){
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "password_empty"), Toast.LENGTH_SHORT).show();
			return;
		}

		if(!newPassword.equals(reinputPsw)){
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "two_psw_unlike"), Toast.LENGTH_SHORT).show();
			return;
		}
		if(!CommonUtil.passwordFormat(newPassword)){//密码验证
			Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "txt_password_err"), Toast.LENGTH_SHORT).show();
			return;
		}
		// From here the field holds the hash, so the success callback stores the hash and not
		// plain text.
		newPassword = CryptogramUtil.encryptMD5(newPassword);

		// The shared NetParamsBean carries the new hash, while the old hash is passed as a
		// separate argument.
		NetParamsBean netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();
		netParamsBean.setNewPassword(newPassword);

		AccountHelper.getInstance().changePassword(SDKFunctionHelper.getInstance().getResponse().getUserInfo(), oldPsw,
				new ParseResultCallBack() {
					@Override
					public void fail(int code, String message) {
						// The message resource name is built from the code, so code 3 looks up
						// "net_error_3".
						Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "net_error_" + code), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void success(Response response) {
						UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
						// Updates the in-memory user first, then saves that same object to
						// storage.
						userInfo.setPassword(newPassword);
						UserInfoStore.getInstance(getContext()).saveUserInfo(userInfo);//存储新的用户信息
						Toast.makeText(getContext(), ResourceUtil.getStringId(getContext(), "psw_change_success"), Toast.LENGTH_SHORT).show();
					}
				}, netParamsBean);

	}

	private enum Buttons{
		//确认修改
		BTN_CONFIRM_CHANGE
	}
}
