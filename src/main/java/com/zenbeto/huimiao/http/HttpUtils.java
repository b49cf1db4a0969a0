/*
 * Provides the app's shared networking and image loading helpers. getApiServer builds one Retrofit
 * QiMiaoApi on first use, on OkHttp with a 10 s connect timeout, basic logging and an interceptor
 * that adds identity headers, and returns the cached instance on later calls. The interceptor
 * reads the static mContext on each request, so setContext must run before the first request is
 * sent. The Glide helpers differ only in source type and in placeholder or error images.
 */
package com.zenbeto.huimiao.http;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class HttpUtils {
    /**
     * Retrofit resolves relative endpoint paths against this, so the trailing slash is appended.
     * WX_PAY_URL reads the same property key, so when that property is set both URLs share its
     * host.
     */
    public static String base_url = System.getProperty("huimiao.server", "http://app.example:8080") + "/";
    public static String WX_PAY_URL = System.getProperty("huimiao.server", "http://weixinmp.app.example") + "/api/v1/pay/createOrder";

    private static QiMiaoApi qiMiaoApi;

    public static Context mContext;

    public static QiMiaoApi getApiServer() {
        if (qiMiaoApi == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Runs on every request: token and deviceId are read from storage each
                            // time, so a newly saved token takes effect without rebuilding the
                            // cached client.
                            Request.Builder builder = chain.request().newBuilder();
                            builder.addHeader("token", DataStoreUtil.getString(mContext, DataStoreUtil.TOKEN));
                            builder.addHeader("platform", "Android");
                            builder.addHeader("deviceId", DataStoreUtil.getString(mContext, DataStoreUtil.DEVICE_ID));
                            builder.addHeader("deviceMsg", BaseUtils.GetDeviceName());
                            Request request = builder.build();
                            return chain.proceed(request);
                        }
                    }).build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(base_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            // Created once and cached in qiMiaoApi; base_url and the interceptors are fixed at
            // this point, so later changes to base_url do not reach it.
            qiMiaoApi = retrofit.create(QiMiaoApi.class);
        }
        return qiMiaoApi;
    }

    public static void loadImage(Context context, int resourceId, ImageView img) {
        Glide.with(context).load(resourceId).crossFade().into(img);
    }

    public static void loadImage(Context context, String url, ImageView img) {
        Glide.with(context)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(img);
    }

    //加载头像
    public static void loadAvatar(Context context, String url, ImageView img) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.d_head)
                .error(R.drawable.d_head)
                .into(img);
    }

    //加载头像
    public static void loadAvatar(Context context, int resourceId, ImageView img) {
        Glide.with(context)
                .load(resourceId)
                .asBitmap()
                .placeholder(R.drawable.d_head)
                .error(R.drawable.d_head)
                .into(img);
    }

    //加载当前用户头像
    public static void loadCurrentUserAvatar(Context context, String url, ImageView img) {
        // A stored value of 0 picks the male default avatar as the error image; any other value
        // picks the female one.
        int character = DataStoreUtil.getInt(context, DataStoreUtil.charactors);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.d_head)
                .error(character == 0 ? R.drawable.ic_default_avatar_man : R.drawable.ic_default_avatar_woman)
                .into(img);
    }

    //加载该用户以外的头像
    public static void loadOtherUserAvatar(Context context, String url, ImageView img) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(R.drawable.d_head)
                .error(R.drawable.d_head)
                .into(img);
    }

    /**
     * Sets the context that the header interceptor reads on every request.
     */
    public static void setContext(Context context) {
        mContext = context;
    }
}
