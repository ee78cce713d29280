/*
 * Declares the Retrofit endpoints of the backend. Every method posts a form-encoded request to the
 * endpoint root with a single field named json. Retrofit turns the body object into that field's
 * text with String.valueOf, so BaseBody.toString supplies the JSON. Because all calls share one
 * path and one field name, only the JSON content, such as its menu value, differs between them.
 * Each method returns a value and takes no callback, so every call is synchronous and blocks the
 * calling thread until the Gson converter has parsed the reply.
 */
package ru.zallalio.api;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

import ru.zallalio.api.body.AdBody;
import ru.zallalio.api.body.BaseBody;
import ru.zallalio.api.body.CategoryAdBody;
import ru.zallalio.api.body.CompanysAdBodyFromAd;
import ru.zallalio.api.body.CompanysAdBodyFromCompany;
import ru.zallalio.api.body.FormBody;
import ru.zallalio.api.body.MapsBody;
import ru.zallalio.api.body.SearchAdBody;
import ru.zallalio.api.body.SearchCompanyBody;
import ru.zallalio.api.body.SyncBody;
import ru.zallalio.api.body.WeatherStartBody;
import ru.zallalio.api.body.enter.CaptchaBody;
import ru.zallalio.api.body.enter.CompanyBody;
import ru.zallalio.api.body.enter.RegBody;
import ru.zallalio.api.body.enter.SignInBody;
import ru.zallalio.api.body.enter.SignInBodyFB;
import ru.zallalio.api.body.enter.SmsCodeBody;
import ru.zallalio.api.body.enter.SmsCodePhoneBody;
import ru.zallalio.api.response.AdResponse;
import ru.zallalio.api.response.BaseResponse;
import ru.zallalio.api.response.CompanyResponse;
import ru.zallalio.api.response.MapsResponse;

public interface ApiService
{
    @FormUrlEncoded
    @POST("/")
    CompanyResponse searchCompany(@Field("json") SearchCompanyBody body);



    @FormUrlEncoded
    @POST("/")
    AdResponse searchAd(@Field("json") SearchAdBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse syn(@Field("json") SyncBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse signIn(@Field("json") SignInBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse signInFB(@Field("json") SignInBodyFB body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse smsCodeSubmit(@Field("json") SmsCodeBody body);


    @FormUrlEncoded
    @POST("/")
    BaseResponse captchaSubmit(@Field("json") CaptchaBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse phoneAuthSubmit(@Field("json") SmsCodePhoneBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse reg(@Field("json") RegBody body);



    /**
     * Sends only the common BaseBody fields; the menu is whatever the caller set on the body.
     */
    @FormUrlEncoded
    @POST("/")
    BaseResponse getEmpty(@Field("json") BaseBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse form(@Field("json") FormBody body);

    @FormUrlEncoded
    @POST("/")
    AdResponse neadAd(@Field("json") AdBody body);

    @FormUrlEncoded
    @POST("/")
    AdResponse categoryAd(@Field("json") CategoryAdBody body);

    /**
     * Both companyAds overloads send the menu company_ads; this one identifies the company through
     * an advertisement's id and secret key.
     */
    @FormUrlEncoded
    @POST("/")
    AdResponse companyAds(@Field("json") CompanysAdBodyFromAd body);

    /**
     * This overload identifies the company directly by its id and secret key and also sends a show
     * count.
     */
    @FormUrlEncoded
    @POST("/")
    AdResponse companyAds(@Field("json") CompanysAdBodyFromCompany body);

    @FormUrlEncoded
    @POST("/")
    MapsResponse getMarkers(@Field("json") MapsBody body);


    @FormUrlEncoded
    @POST("/")
    CompanyResponse allCompany(@Field("json") CompanyBody body);

    @FormUrlEncoded
    @POST("/")
    BaseResponse weatherStart(@Field("json") WeatherStartBody body);
}
