/*
 * Declares the server endpoints as a Retrofit interface whose proxy HttpUtils.getApiServer builds;
 * each method returns a Call that the caller enqueues or executes. Paths are relative to the base
 * URL, @Path placeholders are filled from arguments, and @FormUrlEncoded methods send each @Field
 * as a url-encoded form body. Two path families are served, one under appApi and one under
 * GeniusWay. The token and device headers come from the client's interceptor rather than from
 * these declarations.
 */
package com.zenbeto.huimiao.http;

import com.zenbeto.huimiao.base.BaseBean;
import com.zenbeto.huimiao.bean.CheckInDataBean;
import com.zenbeto.huimiao.bean.CheckUpdateBean;
import com.zenbeto.huimiao.bean.DataBean;
import com.zenbeto.huimiao.bean.LoginBean;
import com.zenbeto.huimiao.bean.ProvinceBean;
import com.zenbeto.huimiao.bean.RankingInfo;
import com.zenbeto.huimiao.bean.RegisterBean;
import com.zenbeto.huimiao.bean.SplashBean;
import com.zenbeto.huimiao.bean.VideoListBean;
import com.zenbeto.huimiao.bean.WXPayBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface QiMiaoApi {
    //登陆
    @FormUrlEncoded
    @POST("appApi/api/v1/account/login")
    Call<LoginBean> login(@Field("loginname") String userName,
                          @Field("password") String password,
                          @Field("deviceId") String deviceId,
                          @Field("platform") String platform,
                          @Field("deviceMsg") String deviceMsg);

    //第三方登陆
    @FormUrlEncoded
    @POST("appApi/api/v1/account/login/other")
    Call<LoginBean> otherLogin(@Field("captchaStr") String captchaStr,
                               @Field("captchaId") String captchaId,
                               @Field("unionid") String unionid,
                               @Field("city") String city,
                               @Field("country") String country,
                               @Field("headimgurl") String headimgurl,
                               @Field("language") String language,
                               @Field("openid") String openid,
                               @Field("province") String province,
                               @Field("sex") String sex,
                               @Field("deviceId") String deviceId,
                               @Field("platform") String platform,
                               @Field("deviceMsg") String deviceMsg
    );

    //轮询请求
    @FormUrlEncoded
    @POST("appApi/api/v1/account/checkTokenStatus")
    Call<BaseBean> pollRequest(@Field("null") String notNeed);

    //更新数据
    @FormUrlEncoded
    @POST("appApi/api/v1/account/{accountId}/appData/update")
    Call<BaseBean> updateData(@retrofit2.http.Path("accountId") String accountId,
                              @Field("platform") String platform,
                              @Field("dataVersion") int dataVersion,
                              @Field("otherData") String otherData);

    //获取数据
    @GET("appApi/api/v1/account/{accountId}/appData")
    Call<DataBean> getData(@retrofit2.http.Path("accountId") String accountId);

    //注册
    @FormUrlEncoded
    @POST("GeniusWay/login/backRegister.action")
    Call<RegisterBean> register(@Field("username") String userName,
                                @Field("password") String password);

    //微信登录
    @FormUrlEncoded
    @POST("GeniusWay/login/WeiLogin.action")
    Call<LoginBean> weChatLogin(@Field("unionid") String unionid,
                                @Field("nickname") String nickName,
                                @Field("headimgurl") String avatar,
                                @Field("city") String city,
                                @Field("country") String country,
                                @Field("language") String language,
                                @Field("province") String province,
                                @Field("openid") String openid,
                                @Field("sex") String sex);

    //判断用户是否已经注册过
    @FormUrlEncoded
    @POST("GeniusWay/login/usernameYan.action")
    Call<BaseBean> isUserExist(@Field("username") String userName);

    //更新密码
    @FormUrlEncoded
    @POST("GeniusWay/user/updatePassword.action")
    Call<BaseBean> upDatePassword(@Field("username") String userName,
                                  @Field("password") String password);

    //获取排行榜数据
    @FormUrlEncoded
    @POST("GeniusWay/user/rankingData.action")
    Call<RankingInfo> getRankList(@Field("id") String userId);

    //获取省份列表
    @GET("/GeniusWay/login/zuishangji.action")
    Call<ProvinceBean> getProvinceList();

    //微信支付
    @FormUrlEncoded
    @POST
    Call<WXPayBean> getWXPayOrder(@retrofit2.http.Url String url, @Field("totalFee") String totalFee,
                                  @Field("body") String body);

    //启动页接口
    @GET("appApi/api/v1/appInit/android/startupLoadData")
    Call<SplashBean> getSplashData();

    //视频接口
    @GET("appApi/api/v1/course")
    Call<VideoListBean> getVideoList();

    //增加视频播放量的接口
    @GET("appApi/api/v1/course/video/{videoId}/addplay")
    Call<BaseBean> addPlay(@retrofit2.http.Path("videoId") String videoId);

    //增加视频点赞量的接口
    @GET("appApi/api/v1/course/video/{videoId}/addgood")
    Call<BaseBean> addGood(@retrofit2.http.Path("videoId") String videoId);

    //获取签到数据
    @GET("appApi/api/v1/account/{userId}/appData")
    Call<CheckInDataBean> getCheckInData(@retrofit2.http.Path("userId") String userId);

    //签到
    @GET("appApi/api/v1/account/{userId}/appData/signin")
    Call<BaseBean> checkIn(@retrofit2.http.Path("userId") String userId);

    //检查更新
    @GET("appApi/api/v1/appInit/update")
    Call<CheckUpdateBean> checkUpdate();
}
