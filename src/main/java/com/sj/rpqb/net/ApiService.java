/*
 * Retrofit interface for the app's backend: form-encoded POSTs for login, register, reset,
 * profile, orders and clicks; GET queries for home, market, products, reports, messages and
 * version; and two multipart uploads. Each method returns an RxJava Observable of a BaseModel
 * subtype whose data type fits the call. Plain BaseModel is used where only code and msg matter,
 * and download returns the raw body.
 */
package com.sj.rpqb.net;

import com.sj.rpqb.model.BaseModel;
import com.sj.rpqb.model.HeaderModel;
import com.sj.rpqb.model.HomeModel;
import com.sj.rpqb.model.MarketModel;
import com.sj.rpqb.model.PayModel;
import com.sj.rpqb.model.ProductDetailModel;
import com.sj.rpqb.model.ReportListData;
import com.sj.rpqb.model.SysMsgModel;
import com.sj.rpqb.model.TokenModel;
import com.sj.rpqb.model.UserModel;
import com.sj.rpqb.model.VersionModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's API. Every request also carries the stored token in the "token" header (NetUtils adds
 * it), so calls without a token parameter still reach the server as the logged-in user.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/login/sendCode")
    Observable<BaseModel> loginSendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/login/code")
    Observable<TokenModel> loginFast(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/login/pwd")
    Observable<TokenModel> login(@Field("phone") String phone, @Field("pwd") String pwd);

    @GET("api/user/info")
    Observable<UserModel> loadUserInfo();

    @FormUrlEncoded
    @POST("api/register/sendCode")
    Observable<BaseModel> registerSendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/register")
    Observable<TokenModel> register(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/reset/sendCode")
    Observable<BaseModel> resetPwdSendCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/reset")
    Observable<TokenModel> resetPwd(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    @FormUrlEncoded
    @POST("api/user/nickname")
    Observable<BaseModel> upNikeName(@Field("nickname") String nickname);

    /** Multipart with the image part "img" and the field "token". */
    @POST("api/user/head")
    Observable<HeaderModel> upDateImage(@Body MultipartBody body);

    /**
     * platform is sent as a query parameter on each catalog call; a null value leaves it out of
     * the URL.
     */
    @GET("api/home")
    Observable<HomeModel> getHomeData(@Query("platform") String platform);

    /**
     * category_id is a primitive int, so it is always present and cannot be left out by passing
     * null.
     */
    @GET("api/market")
    Observable<MarketModel> getMarketData(@Query("platform") String platform, @Query("category_id") int categoryId);

    /** amount: "min|max" yuan ranges, term: "min|max" month ranges, lend_source: identities; repeated, nulls left out, "" means no limit. */
    @GET("api/market/search")
    Observable<MarketModel> searchProduct(@Query("platform") String platform, @Query("lend_source") String[] lendSource,
                                          @Query("term") String[] term, @Query("amount") String[] amount);

    @GET("api/product/category")
    Observable<MarketModel> getProduct(@Query("platform") String platform, @Query("category_id") int categoryId);

    /**
     * The product id travels as a string, even though ProductBean's id is an int.
     */
    @GET("api/product/detail")
    Observable<ProductDetailModel> getProductDetail(@Query("platform") String platform, @Query("id") String productId);

    @FormUrlEncoded
    @POST("api/product/click")
    Observable<BaseModel> productClick(@Field("name") String name, @Field("url") String url);

    /** Fields phone, name, id_card, type and pay_type (1 WeChat, 2 Alipay). */
    @FormUrlEncoded
    @POST("api/order/create")
    Observable<PayModel> createOrder(@FieldMap Map<String, Object> params);

    /**
     * Takes a reportId from an earlier PayModel together with a pay_type int to request payment
     * for an existing order.
     */
    @FormUrlEncoded
    @POST("api/order/pay")
    Observable<PayModel> payList(@Field("report_id") String reportId, @Field("pay_type") int payType);

    /**
     * page and size pick one page of rows, matching ReportListData's total and list.
     */
    @GET("api/report/list")
    Observable<ReportListData> getReporList(@Query("page") int page, @Query("size") int size, @Query("tag") int tag);

    /**
     * Only a page number is sent; the page size is left to the server.
     */
    @GET("api/message/list")
    Observable<SysMsgModel> getSysMessage(@Query("page") int page);

    /** Multipart with "img[]" parts and the fields token, content, qq and mobile. */
    @POST("api/feedback")
    Observable<BaseModel> feelBack(@Body MultipartBody body);

    @GET("api/version")
    Observable<VersionModel> checkVersion();

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
