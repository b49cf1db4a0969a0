/*
 * Completes a third-party login that needs a picture captcha. It shows the captcha image, takes
 * the typed code and sends it to the otherLogin endpoint together with the captcha id, the profile
 * fields from infoMap and device details. setImageUrl, setCodeId, setInfoMap and setLoginCallBack
 * must all be called before show(), because onCreate loads imageUrl at once and the submit path
 * reads the other three. Tapping the image reloads it, and every failed request reloads it too,
 * while a status of 200 hands the LoginBean to the LoginCallBack. A LoadingProgressDialog covers
 * the request and is dismissed in both Retrofit callbacks.
 */
package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.LoginBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DeviceUuidFactory;
import com.zenbeto.huimiao.utils.ToastUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private ImageView img_dialog_captcha;
    private Button btn_dialog_captcha;
    private EditText edt_captcha;
    private String codeId;
    private String imageUrl;
    /**
     * Third-party profile. The keys unionid, city, country, headimgurl, language, openid, province
     * and sex must each map to a non-null value, because submit calls toString() on each one.
     */
    private HashMap<String, Object> infoMap;
    private LoginCallBack loginCallBack;


    public CaptchaDialog(Context context) {
        super(context, R.style.Dialog);
        // Back presses and outside taps cannot close it, so it stays open until code dismisses it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha);
        img_dialog_captcha = (ImageView) findViewById(R.id.img_dialog_captcha);
        btn_dialog_captcha = (Button) findViewById(R.id.btn_dialog_captcha);
        edt_captcha = (EditText) findViewById(R.id.edt_captcha);
        // Memory and disk caches are both bypassed, so each load requests imageUrl again instead
        // of showing a stored image.
        Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(img_dialog_captcha);
        bindListener();
    }

    private void bindListener() {
        img_dialog_captcha.setOnClickListener(this);
        btn_dialog_captcha.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_dialog_captcha:
                Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(img_dialog_captcha);
                break;
            case R.id.btn_dialog_captcha:
                String code = edt_captcha.getText().toString();
                // An empty entry only shows a toast asking for the code, and no request is sent.
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getContext(), "请输入验证码!");
                    return;
                }
                final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(getContext());
                loadingProgressDialog.show();
                // Arguments in order: the typed code, codeId, the eight profile fields, then the
                // device UUID, the literal platform name "Android" and the device name from
                // BaseUtils.
                Call<LoginBean> call = HttpUtils.getApiServer().otherLogin(
                        code,
                        codeId,
                        infoMap.get("unionid").toString(),
                        infoMap.get("city").toString(),
                        infoMap.get("country").toString(),
                        infoMap.get("headimgurl").toString(),
                        infoMap.get("language").toString(),
                        infoMap.get("openid").toString(),
                        infoMap.get("province").toString(),
                        infoMap.get("sex").toString(),
                        new DeviceUuidFactory(getContext()).getDeviceUuid().toString(), "Android", BaseUtils.GetDeviceName());
                call.enqueue(new Callback<LoginBean>() {
                    @Override
                    public void onResponse(Response<LoginBean> response) {
                        loadingProgressDialog.dismiss();
                        LoginBean otherLoginBean = response.body();
                        // A response with no body goes through onFailure, which toasts and reloads
                        // the captcha just as a network error does.
                        if (otherLoginBean == null) {
                            onFailure(null);
                            return;
                        }
                        LoginBean.Data otherLoginData = otherLoginBean.data;
                        if (otherLoginData != null) {
                            // A non-200 status with both captchaId and captchaImg present is
                            // treated as a wrong code, giving the failure toast and a reload of
                            // imageUrl.
                            if (otherLoginBean.status != 200 && !TextUtils.isEmpty(otherLoginBean.data.captchaId) && !TextUtils.isEmpty(otherLoginBean.data.captchaImg)) {
                                //验证码错误
                                ToastUtil.showToast(getContext(), "验证失败,请重试");
                                Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(img_dialog_captcha);
                            } else if (otherLoginBean.status == 200) {
                                // loginCallBack must be set by now; after it runs, the server's
                                // msg is shown. Nothing in this branch dismisses the captcha
                                // dialog.
                                loginCallBack.success(otherLoginBean);
                                ToastUtil.showToast(getContext(),otherLoginBean.msg);
                            } else {
                                // Any other non-200 status, such as one missing the captcha data,
                                // gets the generic failure toast and a reload.
                                ToastUtil.showToast(getContext(), "验证失败,请重试");
                                Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(img_dialog_captcha);
                            }
                        } else {
                            // With no data, the server's msg is shown when present and the generic
                            // failure text otherwise; both cases reload the image.
                            if (TextUtils.isEmpty(otherLoginBean.msg)) {
                                ToastUtil.showToast(getContext(), "验证失败,请重试");
                                Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(img_dialog_captcha);
                            } else {
                                ToastUtil.showToast(getContext(), otherLoginBean.msg);
                                Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .into(img_dialog_captcha);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Also reached from onResponse when the body is null, in which case t is
                        // null.
                        loadingProgressDialog.dismiss();
                        ToastUtil.showToast(getContext(), "验证失败,请重试");
                        Glide.with(getContext()).load(imageUrl).skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(img_dialog_captcha);
                    }
                });
                break;
        }
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfoMap(HashMap<String, Object> infoMap) {
        this.infoMap = infoMap;
    }

    public interface LoginCallBack{
        void success(LoginBean loginBean);
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
