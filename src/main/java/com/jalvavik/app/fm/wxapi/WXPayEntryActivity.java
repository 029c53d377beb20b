/*
 * Receives WeChat Pay results. The SDK passes the launch or new intent to onResp, which turns the
 * error code into a result label and broadcasts it with action WECHAT_PAY_RESULT. It then finishes
 * without a transition animation. Incoming requests are ignored.
 */
package com.jalvavik.app.fm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the latest callback.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			String result = "支付失败";
            // errCode 0 gives 支付成功 and -2 gives 取消支付; -1 and any unlisted code keep the default
            // 支付失败.
            switch (resp.errCode) {
		        case 0:
		        result = "支付成功";
		        break;
		        case -1:
		        result = "支付失败";
		        break;
		        case -2:
		        result = "取消支付";
		        break;
            }
			Intent intent = new Intent("WECHAT_PAY_RESULT");
			intent.putExtra("isSuccess",resp.errCode==0);
			// The cast holds because the type check above admits only pay responses.
			intent.putExtra("prepayid",((PayResp)resp).prepayId);
			intent.putExtra("message",resp.errStr);
			intent.putExtra("result",result);
			sendBroadcast(intent);
			// Zero resources turn off the animation for the finish that follows.
			overridePendingTransition(0, 0);
			finish();
		}
	}
}
