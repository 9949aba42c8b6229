package com.nordaro.kuwanplant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nordaro.kuwanplant.activity.kechenbiao.ConfirmActivity;
import com.nordaro.kuwanplant.activity.utils.SpfUtils;
import com.nordaro.kuwanplant.base.MyApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay callback. A successful payment sets the "go" flag from the "where" flag that the
 * paying screen stored: "confirm" (ConfirmActivity) gives "1", anything else (AccountActivity)
 * gives "2"; those screens close themselves when they come back to the foreground.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConfirmActivity.appid);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SpfUtils spf = SpfUtils.getSpfUtils(MyApplication.getContext());
            spf.setgoto(spf.getwhere().equals("confirm") ? "1" : "2");
        }
        finish();
    }
}
