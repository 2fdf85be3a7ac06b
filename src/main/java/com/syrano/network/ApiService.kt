/*
 * Declares the server's endpoints as Retrofit calls: mostly JSON POSTs whose request model is the
 * body, a few GETs without arguments, and one multipart upload. Each method returns a Call that
 * does nothing until it is executed or enqueued. Paths named in the annotations resolve against
 * the base URL given by ApiClient.createService, while methods with a @Url argument take their
 * address from the caller.
 */
package com.syrano.network

import com.syrano.data.model.BookmarkResponseData
import com.syrano.data.model.Order
import com.syrano.data.model.Request
import com.syrano.data.model.RequestBookmark
import com.syrano.data.model.RequestChannels
import com.syrano.data.model.RequestCheckPhoneNumber
import com.syrano.data.model.RequestCheckUserExist
import com.syrano.data.model.RequestProducts
import com.syrano.data.model.RequestQueue
import com.syrano.data.model.RequestSetUser
import com.syrano.data.model.RequestSignUp
import com.syrano.data.model.RequestUpdateNotification
import com.syrano.data.model.RequestUpdateProfile
import com.syrano.data.model.RequestWithOutChannel
import com.syrano.data.model.ResponseCategories
import com.syrano.data.model.ResponseChannels
import com.syrano.data.model.ResponseCheckUser
import com.syrano.data.model.ResponseData
import com.syrano.data.model.ResponseOrder
import com.syrano.data.model.ResponseOrders
import com.syrano.data.model.ResponseProducts
import com.syrano.data.model.ResponseQueue
import com.syrano.data.model.ResponseServices
import com.syrano.data.model.ResponseValidatePhone
import com.syrano.data.model.SimpleResponse
import com.syrano.data.model.ResponseUpload
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * The app's server. ApiClient sends every call, also those given a full URL, to the configured server.
 */
interface ApiService {
    @POST
    fun checkPhoneNumber(@Body request: RequestCheckPhoneNumber, @Url url: String): Call<ResponseValidatePhone>

    @POST("checkUserExist")
    fun checkUserExist(@Body request: RequestCheckUserExist): Call<ResponseCheckUser>

    @POST("signUp")
    fun signUp(@Body request: RequestSignUp): Call<ResponseCheckUser>

    @POST("updateProfile")
    fun updateProfile(@Body request: RequestUpdateProfile): Call<ResponseCheckUser>

    /**
     * Like checkPhoneNumber, the address comes from the url argument, which here follows the body.
     */
    @POST
    fun setUser(@Body request: RequestSetUser, @Url url: String): Call<SimpleResponse>

    /**
     * Here url comes before the body; Retrofit binds arguments by their annotations, so the order
     * matters only to callers.
     */
    @POST
    fun updateNotification(@Url url: String, @Body request: RequestUpdateNotification): Call<SimpleResponse>

    /**
     * The file is a ready-made MultipartBody.Part carrying its own field name and filename, while
     * post and id become form parts named "post" and "id", each with the content type of its
     * RequestBody.
     */
    @Multipart
    @POST("uploadFile")
    fun uploadFile(@Part file: MultipartBody.Part, @Part("post") post: RequestBody, @Part("id") id: RequestBody): Call<ResponseUpload>

    /**
     * fetchFeeds and fetchFeedsWithOutChannel both answer with ResponseData and differ only in the
     * request model they send.
     */
    @POST("fetchFeeds")
    fun fetchFeeds(@Body request: Request): Call<ResponseData>

    @POST("fetchFeedsWithOutChannel")
    fun fetchFeedsWithOutChannel(@Body request: RequestWithOutChannel): Call<ResponseData>

    @POST("fetchQueue")
    fun fetchQueue(@Body request: RequestQueue): Call<ResponseQueue>

    @POST("getBookmarks")
    fun getBookmarks(@Body request: RequestBookmark): Call<BookmarkResponseData>

    @POST("fetchChannels")
    fun fetchChannels(@Body request: RequestChannels): Call<ResponseChannels>

    @POST("fetchProducts")
    fun fetchProducts(@Body request: RequestProducts): Call<ResponseProducts>

    /**
     * These GET endpoints send no body, only the path plus the user_id header that ApiClient adds.
     */
    @GET("fetchCategories")
    fun fetchCategories(): Call<ResponseCategories>

    @GET("fetchOrders")
    fun fetchOrders(): Call<ResponseOrders>

    /**
     * The Order model itself is the body, serialized by the Moshi converter that createService
     * installs.
     */
    @POST("placeOrder")
    fun placeOrder(@Body order: Order): Call<ResponseOrder>

    @GET("fetchServices")
    fun fetchServices(): Call<ResponseServices>
}
