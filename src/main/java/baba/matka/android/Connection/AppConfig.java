/*
 * Builds the Retrofit instance for the API with a lenient Gson converter and an OkHttp client that
 * sets an app id header on every request, logs at basic level, uses only HTTP/1.1 and allows 120
 * seconds to connect or read. Each getRetrofit call builds a new client from the current BASE_URL
 * and AppId.
 */
package baba.matka.android.Connection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {

    public static String BASE_URL = "https://api.example/api/v1/";
    public static String AppId = "YOUR_APP_ID";

    public static Retrofit getRetrofit() {
        // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Request bodies and headers carry passwords and the app id, so only the request line is logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BASE_URL);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Request customization: add request headers
                Request.Builder requestBuilder = chain.request().newBuilder();
                // header() replaces any existing App-Id-Header value instead of adding a second
                // one.
                requestBuilder.header("App-Id-Header", AppId);
                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        })
                .addInterceptor(interceptor)
                .protocols(Collections.singletonList(Protocol.HTTP_1_1));



        OkHttpClient client = httpClient
                .readTimeout(120, TimeUnit.SECONDS)
                .connectTimeout(120, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = builder.client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        return retrofit;
    }

}
