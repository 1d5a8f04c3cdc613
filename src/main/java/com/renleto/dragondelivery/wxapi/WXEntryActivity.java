/*
 * Handles callbacks that the WeChat SDK delivers to this activity: login by WeChat authorization,
 * share results and requests coming from WeChat. The SDK's handleIntent dispatches each incoming
 * intent to onReq or onResp. A successful auth response sends its code to the server through the
 * presenter. The presenter then calls back into showData, which stores the token and requests user
 * info. showUserInfo then saves the profile, posts sticky events and opens the home page. The
 * fields wxcode, token and login are filled by earlier callbacks and read by later ones, so the
 * order is auth code, then login result, then user info or bind-phone redirect.
 */
package com.renleto.dragondelivery.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.FristStartActivity;
import com.renleto.dragondelivery.MVP.aboutQL.CancelEvent;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.login.ISMSView;
import com.renleto.dragondelivery.MVP.login.SMSPersenter;
import com.renleto.dragondelivery.MVP.login.UserInfoEvent;
import com.renleto.dragondelivery.MVP.wxbendtel.WXBindTelActivity;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.model.WXLoginBean;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.LogUtils;
import com.renleto.dragondelivery.utils.PropertiesSaveInfo;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.mob.pushsdk.MobPush;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseMVPActivity<ISMSView, SMSPersenter> implements
		ISMSView, IWXAPIEventHandler {

	/**
	 * Holds the last auth code so showToast can forward it to the phone-binding screen; it stays
	 * empty if no auth response has arrived.
	 */
	private String wxcode = "";
	private String token;
	/**
	 * The last login result from the server; it stays null if showData received no data, and it is
	 * passed as an extra when binding a phone.
	 */
	private WXLoginBean login;

	@Override
	public SMSPersenter initPresenter() {
		return new SMSPersenter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If api is null the intent is ignored and the activity is not finished, so it stays open
		// with nothing handled.
		if (FristStartActivity.api != null) {
			FristStartActivity.api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this newest intent rather
		// than the one that created the activity.
		setIntent(intent);
		if (FristStartActivity.api != null) {
			FristStartActivity.api.handleIntent(intent, this);
		}
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		Log.e("WXEntryActivity", "onreq" + req);
		// Only these three request types are acted on; any other type is ignored.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			goToGetMsg();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			goToShowMsg((ShowMessageFromWX.Req) req);
			break;
		case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
			Toast.makeText(this, "Launch From Weixin", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Every non-OK code shows a toast and finishes. On OK, only a share result finishes here;
		// an auth result keeps the activity open until the login callbacks end it.
		switch (resp.errCode){
			case BaseResp.ErrCode.ERR_OK:
				if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
					// The cast is valid because the response type was checked as COMMAND_SENDAUTH
					// just above.
					String code = ((SendAuth.Resp) resp).code;
					doLoginWx(code);
				} else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
					// 分享成功
					EventBus.getDefault().post(new CancelEvent(true));
					finish();
				}
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				Toast.makeText(this, "发送取消", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				Toast.makeText(this, "发送被拒绝", Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				Toast.makeText(this, "发送返回", Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}

	public void doLoginWx(String code){
		wxcode = code;
		HashMap<String, Object> params = new HashMap<>();
		params.put("code",code);
		params.put("os","Android");
		// The result arrives later through showData on success or through showToast with a
		// message.
		getPersenter().wxLogin(APIs.WXLOGIN,params);
	}

	@Override
	public void showData(DataReturnModel dataReturnModel) {
		// This cast assumes the presenter puts a WXLoginBean in data. If data is null the method
		// returns early, so no user info is requested and the activity is not finished.
		login = (WXLoginBean) dataReturnModel.data;
		if (login != null) {
			token = login.getToken();
			String logo = login.getHeadimgurl();
			String name = login.getNickname();
			String openid = login.getOpenid();
			DataInfo.token = token;
			DataInfo.logo = logo;
			DataInfo.name = name;
			DataInfo.openid = openid;
			SpUtil.putString(this, "token", token);
		} else {
			return;
		}
		// The transfer request is sent in addition to the user info request below; its result is
		// handled in showTransfer.
		if (login.isTransfer()) {
			HashMap<String, Object> params = new HashMap<>();
			getPersenter().getTransfer(APIs.TRANSFER, params);

		}

		// If the server returned no token, user info is never requested and the flow stops here
		// with the activity still open.
		if(token != null){
			DataInfo.token = this.token;
			LogUtils.d("token","received");
			HashMap<String, Object> params = new HashMap<>();
			getPersenter().UserInfo(APIs.USERINFO, params);
		}

	}

	@Override
	public void showUserInfo(UserInfo userInfo) {
		// The push alias is this fixed prefix joined with the user id, for example prefix plus 42
		// for user 42.
		MobPush.setAlias("sipaote_qinglong_"+userInfo.getId());
		// The keys array and values array are matched by position, so the five entries must stay
		// in the same order in both.
		PropertiesSaveInfo.saveProUserInfo(this, new String[]{PropertiesSaveInfo.USER_MONEY,PropertiesSaveInfo.USER_TEL, PropertiesSaveInfo.USER_NAME,PropertiesSaveInfo.USER_LOGO,PropertiesSaveInfo.USER_TOKEN},
				new String[]{userInfo.getMoney()+"", userInfo.getTel(), userInfo.getName(),userInfo.getLogo(),token},PropertiesSaveInfo.PROPERTY_LOGIN_INFO);


		// Sticky posts are kept by EventBus, so subscribers that register later, such as the
		// opened home page, still receive the latest event.
		EventBus.getDefault().postSticky(new UserInfoEvent(token,userInfo.getMoney(),userInfo.getName(),userInfo.getLogo(),userInfo.getTel()));
		EventBus.getDefault().postSticky(new LogionEvent(true));
		startActivity(new Intent(this, HomePagerActivity.class));
		finish();

	}

	@Override
	public void getUserInfo(UserInfo userInfo) {

	}

	@Override
	public void showSMS(DataReturnModel dataReturnModel) {

	}

	@Override
	public void showOut(DataReturnModel dataReturnModel) {

	}

	@Override
	public void showTransfer(DataReturnModel dataReturnModel) {


	}


	@Override
	public void showToast(String msg) {
		ToastUtils.showToast(this, msg);
		// The bind-phone flow starts only when the message equals this exact server text; any
		// other message just shows a toast.
		if (msg.equals("请绑定手机号")){
			Intent intent = new Intent(WXEntryActivity.this, WXBindTelActivity.class);
			intent.putExtra("code", wxcode);
			intent.putExtra("login", login);
			startActivity(intent);
			finish();
		}
	}

	private void goToGetMsg() {
	}

	private void goToShowMsg(ShowMessageFromWX.Req showReq) {
		Log.e("WXEntryActivity", "goToShowMsg" + showReq.toString());
		WXMediaMessage wxMsg = showReq.message;
		// This cast throws ClassCastException if the message carries any other media object type.
		WXAppExtendObject extendObject = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(extendObject.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(extendObject.filePath);
	}

}
