/*
 * Sets up the app's remote-access objects for Dagger: the default Firebase service instances, one
 * shared Gson with polymorphic adapters, and two OkHttp/Retrofit stacks. Both stacks read the base
 * URL and the last token-refresh time from SettingsManager. The main Retrofit is built once and
 * serves every Api interface provided here except UnAuthenticatedApi, which gets its own client
 * with body logging and default timeouts. Both clients add the signed-in Firebase user's ID token
 * and uid to each outgoing request, and force a token refresh when the stored refresh time is over
 * 40 minutes old. The Endpoints objects are built with no-argument constructors and kept as
 * singletons.
 */
package com.velrilix.android.data.injection

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.velrilix.android.data.cloud.api.ClassApi
import com.velrilix.android.data.cloud.api.ClassEndpoints
import com.velrilix.android.data.cloud.api.CommunityApi
import com.velrilix.android.data.cloud.api.CommunityEndpoints
import com.velrilix.android.data.cloud.api.DashboardApi
import com.velrilix.android.data.cloud.api.DashboardEndpoints
import com.velrilix.android.data.cloud.api.DiscussionBoardMessageApi
import com.velrilix.android.data.cloud.api.DiscussionBoardMessageEndpoints
import com.velrilix.android.data.cloud.api.EnrollmentApi
import com.velrilix.android.data.cloud.api.EnrollmentEndpoints
import com.velrilix.android.data.cloud.api.MessageCommentApi
import com.velrilix.android.data.cloud.api.MessageCommentEndpoints
import com.velrilix.android.data.cloud.api.PaymentApi
import com.velrilix.android.data.cloud.api.PaymentEndpoints
import com.velrilix.android.data.cloud.api.QuizGameApi
import com.velrilix.android.data.cloud.api.QuizGameEndpoints
import com.velrilix.android.data.cloud.api.ReportApi
import com.velrilix.android.data.cloud.api.ReportEndpoints
import com.velrilix.android.data.cloud.api.SchoolApi
import com.velrilix.android.data.cloud.api.SchoolEndpoints
import com.velrilix.android.data.cloud.api.SkillTaskApi
import com.velrilix.android.data.cloud.api.SkillTaskEndpoints
import com.velrilix.android.data.cloud.api.TopicApi
import com.velrilix.android.data.cloud.api.TopicEndpoints
import com.velrilix.android.data.cloud.api.UnAuthenticatedApi
import com.velrilix.android.data.cloud.api.UnAuthenticatedEndpoints
import com.velrilix.android.data.cloud.api.UserApi
import com.velrilix.android.data.cloud.api.UserEndpoints
import com.velrilix.android.data.cloud.api.VerificationApi
import com.velrilix.android.data.cloud.api.VerificationEndpoints
import com.velrilix.android.data.cloud.api.VideoSessionApi
import com.velrilix.android.data.cloud.api.VideoSessionEndpoints
import com.velrilix.android.data.cloud.offsetDateTimeTypeAdapter
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.User
import com.velrilix.android.data.model.UserClassArg
import com.velrilix.android.data.model.UserOnboardingData
import com.velrilix.android.data.utils.RuntimeTypeAdapterFactory
import dagger.Module
import dagger.Provides
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetworkModule {

    /**
     * These providers return the default Firebase app's instances, so FirebaseApp must be
     * initialized before the first injection that needs them. The interceptors below call
     * FirebaseAuth.getInstance() directly and get the same default instance.
     */
    @Singleton
    @Provides
    fun provideFirebaseAuth(): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }

    @Provides
    @Singleton
    fun provideFirebaseFunctions(): FirebaseFunctions {
        return FirebaseFunctions.getInstance()
    }

    @Provides
    @Singleton
    fun provideFirebaseDatabase(): FirebaseDatabase {
        return FirebaseDatabase.getInstance()
    }

    @Provides
    @Singleton
    fun provideFireStore(): FirebaseFirestore {
        return FirebaseFirestore.getInstance()
    }

    @Provides
    @Singleton
    fun provideFirebaseStorage(): FirebaseStorage {
        return FirebaseStorage.getInstance()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, settingsManager: SettingsManager): Retrofit {
        // NONE level keeps request and response bodies out of the log for calls made through this
        // client.
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Interceptors run in the order they are added. The logger runs first and hands the
        // request on to the auth interceptor, so the logger sees the request before the auth
        // headers are added.
        val clientBuilder = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS) // Read timeout
            .writeTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(object : Interceptor {

                // The interceptor reads the stored refresh time and asks Firebase for an ID token,
                // forcing a refresh if the time is stale. It then waits for the token, adds the
                // token and uid as headers, and sends the request. With no signed-in user the
                // request goes out unchanged.
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()
                    // This flag is set just before the request is sent, so the catch block can
                    // tell a failure while preparing the token from a failure of the call itself.
                    var proceeded = false
                    try {
                        val currenAuthUser = FirebaseAuth.getInstance().currentUser
                        // runBlocking holds the OkHttp calling thread until the flow emits its
                        // first value. A null value falls back to the fixed constant on the next
                        // line.
                        val lastRefreshTime =  runBlocking { settingsManager.lastRefreshTimeFlow.first() }
                        val localTime = OffsetDateTime.ofInstant(Instant.ofEpochMilli(lastRefreshTime ?: 1716206391),
                            ZoneId.systemDefault())
                        if (currenAuthUser != null) {
                            // Force a token refresh when the last refresh is older than 40 minutes
                            val result = currenAuthUser.getIdToken(localTime.isBefore(
                                OffsetDateTime.now().minusMinutes(40)))
                            // The same staleness test is evaluated again. For example, if the
                            // stored time is 50 minutes ago, now minus 40 minutes is later than
                            // it, so isBefore is true: getIdToken(true) forces a refresh and a new
                            // timestamp is written. At 30 minutes ago the test is false, so a
                            // cached token may be returned and nothing is written.
                            if (localTime.isBefore(OffsetDateTime.now().minusMinutes(40))) {

                                // The timestamp write runs on GlobalScope and is not awaited.
                                // Requests that read the setting before the write lands still see
                                // the old time and also force a refresh.
                                GlobalScope.launch{
                                    settingsManager.updateLastRefreshTime(Instant.now().toEpochMilli())
                                }

                            }
                            // The thread blocks for up to 20 seconds on the token task.
                            // Tasks.await throws TimeoutException when time runs out and
                            // ExecutionException when the task fails; either one lands in the
                            // catch, which sends the request without auth headers.
                            val idToken =  Tasks.await(result, 20, TimeUnit.SECONDS).token
                            val uid =  currenAuthUser.uid


                            // OkHttp's addHeader appends rather than replaces, so a request that
                            // already carries either header leaves with two copies of it.
                            val newRequest = request.newBuilder()
                                .addHeader("Authorization", "Bearer $idToken")
                                .addHeader("requestId", uid)
                                .build()
                            request = newRequest
                            proceeded = true
                            return chain.proceed(request)
                        } else {
                            proceeded = true
                            return chain.proceed(request)
                        }

                    } catch (ex: Exception) {
                        // Exceptions raised after the request was sent come from the call itself,
                        // such as an IOException, and are rethrown to Retrofit instead of
                        // resending. Only failures during token retrieval fall through to sending
                        // the request without credentials.
                        if (proceeded) throw ex
                        // Handle token retrieval error
                        return chain.proceed(request)
                    }
                }

            })
        val client = clientBuilder.build()

        // The base URL is read once, blocking, when this singleton is provided, so later changes
        // to the stored URI do not reach this Retrofit. Retrofit throws IllegalArgumentException
        // if the base URL does not end in a slash.
        val  environmentUri = runBlocking { settingsManager.environmentUriFlow.first() }

        return Retrofit.Builder()
            .baseUrl(environmentUri?: "https://api-server.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * This single Gson backs the converters of both Retrofit instances, so its adapters govern
     * every request and response body.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {

        // Each RuntimeTypeAdapterFactory covers one base type, so fields declared as that base
        // type are written and read as the concrete subtype registered with it. A new subtype must
        // be registered here to go through the factory.
        val roleTypeAnObj: RuntimeTypeAdapterFactory<UserOnboardingData.OnboardingUserRole> = RuntimeTypeAdapterFactory
            .of(UserOnboardingData.OnboardingUserRole::class.java)
            .registerSubtype(
                UserOnboardingData.OnboardingUserRole.Student::class.java
            )
            .registerSubtype(
                UserOnboardingData.OnboardingUserRole.Teacher::class.java
            )

        val userFactory: RuntimeTypeAdapterFactory<User> = RuntimeTypeAdapterFactory
            .of(User::class.java)
            .registerSubtype(
                User.Student::class.java
            )
            .registerSubtype(
                User.Teacher::class.java
            )

        val userClassArgFactory: RuntimeTypeAdapterFactory<UserClassArg> = RuntimeTypeAdapterFactory
            .of(UserClassArg::class.java)
            .registerSubtype(
                UserClassArg.ProfileIsUserAndTeacher::class.java
            )
            .registerSubtype(
                UserClassArg.ProfileIsUserButStudent::class.java
            )
            .registerSubtype(
                UserClassArg.ProfileIsNotUserAndTeacher::class.java
            )
            .registerSubtype(
                UserClassArg.ProfileIsNotUserButStudent::class.java
            )

        val roleFactory: RuntimeTypeAdapterFactory<User.Role> = RuntimeTypeAdapterFactory
            .of(User.Role::class.java)
            .registerSubtype(
                User.Role.Student::class.java
            )
            .registerSubtype(
                User.Role.Teacher::class.java
            )

        // setDateFormat only affects java.util.Date values. OffsetDateTime fields are handled by
        // the offsetDateTimeTypeAdapter registered at the end of this chain.
        val gsonBuilder: GsonBuilder = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .registerTypeAdapterFactory(userFactory)
            .registerTypeAdapterFactory(roleFactory)
            .registerTypeAdapterFactory(userClassArgFactory)
            .registerTypeAdapterFactory(roleTypeAnObj)
            .registerTypeAdapter(OffsetDateTime::class.java, offsetDateTimeTypeAdapter())

        val customGson: Gson = gsonBuilder.create()
        return customGson
    }


    /**
     * Each Api provider asks the shared Retrofit for a generated implementation of its interface,
     * so all of them share the base URL, the 60-second client with its token interceptor, and the
     * Gson converter.
     */
    @Provides
    @Singleton
    fun provideEnrollmentApi(retrofit: Retrofit): EnrollmentApi =
        retrofit.create(EnrollmentApi::class.java)


    /**
     * Builds a separate stack used only for UnAuthenticatedApi. No timeouts are set, so OkHttp's
     * defaults apply. It adds the same token and uid headers whenever a Firebase user is signed
     * in.
     */
    @Provides
    @Singleton
    fun provideUnAuthenticatedApi(gson: Gson, settingsManager: SettingsManager): UnAuthenticatedApi {
        val loggingInterceptor = HttpLoggingInterceptor()
        // The BODY level logs request and response lines, headers and bodies. Because this logger
        // runs before the auth interceptor, it logs the request before the headers are added.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .addInterceptor(object : Interceptor {

                // This applies the same staleness test, refresh and 20-second token wait as the
                // main client's interceptor, with the same header names.
                override fun intercept(chain: Interceptor.Chain): Response {
                    var request = chain.request()
                    try {
                        val currenAuthUser = FirebaseAuth.getInstance().currentUser
                        val lastRefreshTime =  runBlocking { settingsManager.lastRefreshTimeFlow.first() }
                        val localTime = OffsetDateTime.ofInstant(Instant.ofEpochMilli(lastRefreshTime ?: 1716206391),
                            ZoneId.systemDefault())
                        if (currenAuthUser != null) {
                            // Force a token refresh when the last refresh is older than 40 minutes
                            val result = currenAuthUser.getIdToken(localTime.isBefore(
                                OffsetDateTime.now().minusMinutes(40)))
                            if (localTime.isBefore(OffsetDateTime.now().minusMinutes(40))) {

                                GlobalScope.launch{
                                    settingsManager.updateLastRefreshTime(Instant.now().toEpochMilli())
                                }

                            }
                            val idToken =  Tasks.await(result, 20, TimeUnit.SECONDS).token
                            val uid =  currenAuthUser.uid


                            val newRequest = request.newBuilder()
                                .addHeader("Authorization", "Bearer $idToken")
                                .addHeader("requestId", uid)
                                .build()
                            request = newRequest
                            // There is no sent flag here, so an exception thrown by this call is
                            // caught below, and proceed is called again with the request that
                            // already carries the auth headers.
                            return chain.proceed(request)
                        } else {
                            return chain.proceed(request)
                        }

                    } catch (ex: Exception) {
                        // Handle token retrieval error
                        return chain.proceed(request)
                    }
                }

            })
        val client = clientBuilder.build()

        // As with the main client, the base URL is fixed when this provider runs and must end in a
        // slash.
        val  environmentUri = runBlocking { settingsManager.environmentUriFlow.first() }

        val retrofit = Retrofit.Builder()
            .baseUrl(environmentUri?: "https://api-server.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson)) // Customized serialization using Gson
            .build()
        // This Retrofit instance is not exposed for injection; only the UnAuthenticatedApi created
        // from it is.
        return retrofit.create(UnAuthenticatedApi::class.java)
    }



    /**
     * Each Endpoints provider builds its object with its no-argument constructor, once per
     * component.
     */
    @Provides
    @Singleton
    fun provideUnAuthenticatedEndpoints(): UnAuthenticatedEndpoints = UnAuthenticatedEndpoints()

    @Provides
    @Singleton
    fun provideUserApi(retrofit: Retrofit): UserApi =
        retrofit.create(UserApi::class.java)


    @Provides
    @Singleton
    fun provideTopicApi(retrofit: Retrofit): TopicApi =
        retrofit.create(TopicApi::class.java)


    @Provides
    @Singleton
    fun provideGameApi(retrofit: Retrofit): QuizGameApi =
        retrofit.create(QuizGameApi::class.java)

    @Provides
    @Singleton
    fun provideGameEndpoints(): QuizGameEndpoints = QuizGameEndpoints()



    @Provides
    @Singleton
    fun provideMessageCommentApi(retrofit: Retrofit): MessageCommentApi =
        retrofit.create(MessageCommentApi::class.java)

    @Provides
    @Singleton
    fun provideMessageCommentEndpoints(): MessageCommentEndpoints = MessageCommentEndpoints()



    @Provides
    @Singleton
    fun provideSkillTaskApi(retrofit: Retrofit): SkillTaskApi =
        retrofit.create(SkillTaskApi::class.java)



    @Provides
    @Singleton
    fun provideSkillTaskEndpoints(): SkillTaskEndpoints= SkillTaskEndpoints()


    @Provides
    @Singleton
    fun provideSchoolApi(retrofit: Retrofit): SchoolApi =
        retrofit.create(SchoolApi::class.java)

    @Provides
    @Singleton
    fun provideSchoolEndpoints(): SchoolEndpoints = SchoolEndpoints()



    @Provides
    @Singleton
    fun provideCommunityApi(retrofit: Retrofit): CommunityApi =
        retrofit.create(CommunityApi::class.java)

    @Provides
    @Singleton
    fun provideCommunityEndpoints(): CommunityEndpoints= CommunityEndpoints()



    /**
     * Dagger binds by return type, so this method supplies UserEndpoints whatever its name. The
     * next method supplies EnrollmentEndpoints.
     */
    @Provides
    @Singleton
    fun provideEnrollmentEndpoints(): UserEndpoints = UserEndpoints()

    @Provides
    @Singleton
    fun provideUserEndpoints(): EnrollmentEndpoints = EnrollmentEndpoints()



    @Provides
    @Singleton
    fun provideTopicEndpoints(): TopicEndpoints = TopicEndpoints()


    @Provides
    @Singleton
    fun provideClassEndpoints(): ClassEndpoints = ClassEndpoints()

    @Provides
    @Singleton
    fun provideVerificationApi(retrofit: Retrofit): VerificationApi =
        retrofit.create(VerificationApi::class.java)

    @Provides
    @Singleton
    fun provideVerificationEndpoints(): VerificationEndpoints  = VerificationEndpoints()


    @Provides
    @Singleton
    fun provideDiscussionBoardMessageApi(retrofit: Retrofit): DiscussionBoardMessageApi =
        retrofit.create(DiscussionBoardMessageApi::class.java)


    @Provides
    @Singleton
    fun provideClassApi(retrofit: Retrofit): ClassApi =
        retrofit.create(ClassApi::class.java)



    @Provides
    @Singleton
    fun provideDiscussionBoardMessageEndpoints(): DiscussionBoardMessageEndpoints = DiscussionBoardMessageEndpoints()

    @Provides
    @Singleton
    fun providePaymentApi(retrofit: Retrofit): PaymentApi =
        retrofit.create(PaymentApi::class.java)



    @Provides
    @Singleton
    fun providePaymentEndpoints(): PaymentEndpoints = PaymentEndpoints()


    @Provides
    @Singleton
    fun provideVideoSessionApi(retrofit: Retrofit): VideoSessionApi =
        retrofit.create(VideoSessionApi::class.java)



    @Provides
    @Singleton
    fun provideVideoSessionEndpoints(): VideoSessionEndpoints = VideoSessionEndpoints()


    @Provides
    @Singleton
    fun provideDashboardApi(retrofit: Retrofit): DashboardApi =
        retrofit.create(DashboardApi::class.java)



    @Provides
    @Singleton
    fun provideDashboardEndpoints(): DashboardEndpoints = DashboardEndpoints()

    /**
     * ReportApi follows the same pattern as the other Api providers and uses the shared main
     * Retrofit.
     */
    @Provides
    @Singleton
    fun provideReportApi(retrofit: Retrofit): ReportApi =
        retrofit.create(ReportApi::class.java)

    @Provides
    @Singleton
    fun provideReportEndpoints(): ReportEndpoints  = ReportEndpoints()

}
