package org.zalrarex.solar.alc.rest

import android.content.Context
import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.zalrarex.solar.alc.utils.ProjectSharedPreference

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/*
  Class used to create retrofit object
 */



class RetrofitClient(private val mContext: Context) {
    var interfaceObj: IProjectRetrofitAPI? = null
    var interfaceObjFile: IProjectRetrofitAPI? =null

    // Method to add header and retfit interface object to class variable
    init {
        // retrofit lives in the companion, so only the first RetrofitClient builds it. Its
        // interceptor keeps that first instance's mContext.
        if (retrofit == null) {
            Log.d("BASE URL==", "https://server.example/app_v1/")
            retrofit = Retrofit.Builder()
                    .baseUrl("https://server.example/app_v1/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(addHeaders().build())
                    .build()
        }
        // The shared Retrofit instance may already exist, so every client gets its own interface object
        interfaceObj = retrofit!!.create(IProjectRetrofitAPI::class.java)
        // interfaceObjFile starts null in every new instance, so this branch runs on each
        // construction and replaces the shared retrofitFile.
        if(interfaceObjFile == null){
            Log.d("FILE URL ==", "https://server.example/app_v1/")
            retrofitFile= Retrofit.Builder()
                    .baseUrl("https://server.example/app_v1/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(addHeadersFile().build())
                    .build()
            interfaceObjFile = retrofitFile!!.create(IProjectRetrofitAPI::class.java)
        }
    }

    // Method to add intercepter to add authorization to header
    private fun addHeaders(): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val httpClient:OkHttpClient.Builder = OkHttpClient.Builder()
        // Reads and connects give up after 60 seconds without progress, while writes get 120
        // seconds.
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.writeTimeout(120, TimeUnit.SECONDS)
        httpClient.addInterceptor(loggingInterceptor)
        // The token is read from preferences on every request, so a newly stored value applies
        // without rebuilding. An empty string is sent when nothing is stored.
        httpClient.addInterceptor {chain ->
            val requestBuilder = chain.request().newBuilder().url(routed(chain.request().url.toString()))
            requestBuilder.addHeader("Authorization", "" + ProjectSharedPreference.getInstance(mContext)!!.fetchStringPreference("Authorization", ""))
            chain.proceed(requestBuilder.build())
        }
        return httpClient
    }

    // method to add intercepters with file download client
    private fun addHeadersFile(): OkHttpClient.Builder {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val httpClient:OkHttpClient.Builder = OkHttpClient.Builder()
        httpClient.readTimeout(60, TimeUnit.SECONDS)
        httpClient.connectTimeout(60, TimeUnit.SECONDS)
        httpClient.writeTimeout(120, TimeUnit.SECONDS)
        httpClient.addInterceptor {chain ->
            val requestBuilder = chain.request().newBuilder().url(routed(chain.request().url.toString()))
            requestBuilder.addHeader("Authorization", "" + ProjectSharedPreference.getInstance(mContext)!!.fetchStringPreference("Authorization", ""))
            chain.proceed(requestBuilder.build())
        }

        return httpClient


    }

    /**
     * These instances are shared by every RetrofitClient object in the process.
     */
    companion object {
        private var retrofit: Retrofit? = null
        private var retrofitFile: Retrofit? = null

        /**
         * With the system property alc.server set (for example http://127.0.0.1:8089), the request
         * goes to that scheme, host and port with its path and query unchanged. It is read on
         * every request; unset, the address stays as written.
         */
        fun routed(url: String): String {
            val server = System.getProperty("alc.server") ?: return url
            val target = server.toHttpUrl()
            return url.toHttpUrl().newBuilder().scheme(target.scheme).host(target.host).port(target.port)
                .build().toString()
        }
    }
}
