/*
 * Declares the Retrofit endpoints the app calls: learner and learning-log uploads, topic and
 * learner-profile fetches, update checks, device registration, region lists and streamed
 * downloads. Fixed paths resolve against the base URL of the Retrofit instance that creates the
 * interface. The @Url methods instead take a full or relative address from the caller. Each method
 * returns an unexecuted Call, which the caller runs with execute or enqueue.
 */
package org.zalrarex.solar.alc.rest

import java.util.ArrayList

import okhttp3.ResponseBody

import org.zalrarex.solar.alc.rest.models.AtHomeLearner
import org.zalrarex.solar.alc.rest.models.AtHomeLearningLog
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.rest.models.DemoLearner
import org.zalrarex.solar.alc.rest.models.District
import org.zalrarex.solar.alc.rest.models.ModelUpdateResponse
import org.zalrarex.solar.alc.rest.models.State
import org.zalrarex.solar.alc.rest.models.Taluka
import org.zalrarex.solar.alc.rest.models.request.DeviceConfig

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/*
 Interface for all the api used to communicate with server
*/
interface IProjectRetrofitAPI {

    @POST("common/saveSelfStudyDemoLearnerCommon")
    fun saveSelfStudyDemoLearnerCommon(@Body demoLearner: DemoLearner): Call<ArrayList<AtHomeTopic>>

    @GET("common/getSelfStudyTopicDetailsCommon")
    fun getSelfStudyTopicDetails(@Query(value = "appId") appId: String): Call<ArrayList<AtHomeTopic>>

    /**
     * Sends the whole list as one JSON body, and the reply is parsed as a single integer.
     */
    @POST("common/saveSelfStudyLearningLogCommon")
    fun saveSelfStudyLearningLogCommon(@Body logs: ArrayList<AtHomeLearningLog>): Call<Int>

    @POST("common/saveSelfStudyLearnerCommon")
    fun saveSelfStudyLearner( @Body deviceConfig: AtHomeLearner): Call<AtHomeLearner>

    /**
     * All three values go in the URL query, not a body, and Retrofit URL-encodes them.
     */
    @POST("common/SYNCLearnerProfileDetailsCommon")
    fun SYNCLearnerProfileDetailsCommon( @Query(value = "learnerCode") learnerCode: String, @Query(value = "courseId") courseId: Int,
                                         @Query(value = "fcmKey") fcmKey: String): Call<AtHomeLearner>

    @GET("login/updateapp")
    fun checkUpdate(@Query("appName") appName: String): Call<ModelUpdateResponse>

    /**
     * These fixed headers are added on top of any headers the OkHttp client adds.
     */
    @Headers(value = ["Content-type:application/json", "Accept:application/json"])
    @POST("common/registerDevice")
    fun sendDeviceConfig( @Body deviceConfig: DeviceConfig): Call<DeviceConfig>



    @GET
    fun getStates(@Url url:String): Call<ArrayList<State>>

    @GET
    fun getDistricts(@Url url:String): Call<ArrayList<District>>

    @GET
    fun getTalukas(@Url url:String): Call<ArrayList<Taluka>>


    @Streaming
    @GET
    fun downloadFileUsingGet(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>


    @Streaming
    @GET
    fun downloadVideo(@Url url: String): Call<ResponseBody>

}
