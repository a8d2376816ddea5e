/*
 * Declares the portal's form-encoded POST endpoints and builds one Retrofit client for them. The
 * client parses JSON with Gson and returns RxJava2 Observables of BaseResponse. The base URL is
 * read once, on first use of service, so a later change to gyfc.host changes host but not the
 * client.
 */
package org.bridato.gyfc.net

import io.reactivex.Observable
import org.bridato.gyfc.BuildConfig
import org.bridato.gyfc.bean.BaseResponse
import org.bridato.gyfc.bean.UserInfo
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiService {

    @FormUrlEncoded
    @POST("teacher/login")
    fun login(@Field("phone") phone: String, @Field("password") password: String): Observable<BaseResponse<UserInfo>>

    @FormUrlEncoded
    @POST("teacher/update")
    fun updateTeacherUserInfo(
        @Header("token") token: String?,
        @Field("nickname") nickname: String,
        @Field("birthday") birthday: Long?,
        @Field("address") address: String,
        @Field("brief") brief: String,
        @Field("honor") honor: String,
        @Field("gender") gender: Int,
        @Field("realname") realname: String,
        @Field("identityCard") identityCard: String,
        @Field("bankCard") bankCard: String
    ): Observable<BaseResponse<UserInfo>>
}

object Api {

    /** BuildConfig.HOST, unless the system property gyfc.host names another portal. */
    val host: String
        get() = System.getProperty("gyfc.host") ?: BuildConfig.HOST

    val service: ApiService by lazy {
        // Retrofit requires a base URL ending in '/', and relative paths such as teacher/login
        // resolve against it; host + "pet" relies on that too.
        Retrofit.Builder()
            .baseUrl(host)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
