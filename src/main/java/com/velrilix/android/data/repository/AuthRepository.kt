/*
 * Handles phone-number sign-in through Firebase and clears local data on sign-out. A send call
 * turns the typed number into E.164 form with libphonenumber and starts Firebase verification. The
 * callback object then reports that stage on phoneNumberVerificationFlow and keeps the
 * verification ID and resend token in fields. The caller passes that ID back with the typed code
 * to signInWithPhoneAuthCredential, which reports on otpVerificationFlow, stores the uid and loads
 * the profile through UserRepository. signOutUser empties Firebase, settings and every injected
 * DAO, and resetAuthInProgress returns both flows to Idle.
 */
package com.velrilix.android.data.repository

import android.app.Activity
import android.util.AndroidRuntimeException
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.velrilix.android.data.database.CommunityDao
import com.velrilix.android.data.database.CommunityDataDao
import com.velrilix.android.data.database.DashboardDao
import com.velrilix.android.data.database.DiscoverClassesDao
import com.velrilix.android.data.database.DiscoverStudentDao
import com.velrilix.android.data.database.MatchesDao
import com.velrilix.android.data.database.NotificationsDao
import com.velrilix.android.data.database.QuizGameDao
import com.velrilix.android.data.database.UserDao
import com.velrilix.android.data.manager.SettingsManager
import com.velrilix.android.data.model.User
import com.velrilix.android.data.utils.LocalDispatchers
import com.velrilix.android.data.utils.LocalResult
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await
import timber.log.Timber

/**
 * Scoped as a singleton, so one instance's flows and verification fields are shared by every class
 * that injects it.
 */
@Singleton
class AuthRepository @Inject constructor(
    private val firebaseAuth: FirebaseAuth,
    private val phoneAuthOptionsBuilder: PhoneAuthOptions.Builder,
    private val dispatchers: LocalDispatchers,
    private val settingsManager: SettingsManager,
    private val userRepository: UserRepository,
    private val userDao: UserDao,
    private val matchesDao: MatchesDao,
    private val communityDao: CommunityDao,
    private val communityDataDao: CommunityDataDao,
    private val discoverClassesDao: DiscoverClassesDao,
    private val discoverStudentDao: DiscoverStudentDao,
    private val dashboardDao: DashboardDao,
    private val notificationsDao: NotificationsDao,
    private val quizGameDao: QuizGameDao
) {

    /**
     * Written in onCodeSent and read back at once to build its Success state. Later calls
     * overwrite them, and nothing here clears them.
     */
    private var storedVerificationId: String? = null
    private var resendToken: PhoneAuthProvider.ForceResendingToken? = null

    /**
     * The send stage and the code stage report on separate flows. Each starts at Idle and, as a
     * StateFlow, holds only its latest state for new collectors.
     */
    private val mutablePhoneNumberVerificationFlow: MutableStateFlow<PhoneNumberVerificationState> =
        MutableStateFlow(PhoneNumberVerificationState.Idle)
    /**
     * Read-only view of the send-stage flow, updated both by the send methods and by the Firebase
     * callbacks below.
     */
    val phoneNumberVerificationFlow: StateFlow<PhoneNumberVerificationState> =
        mutablePhoneNumberVerificationFlow

    private val mutableOtpVerificationFlow: MutableStateFlow<PhoneNumberVerificationState> =
        MutableStateFlow(PhoneNumberVerificationState.Idle)
    val otpVerificationFlow: StateFlow<PhoneNumberVerificationState> =
        mutableOtpVerificationFlow

    // Callback function for Phone Auth
    private val phoneNumberCallback =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            // The credential is only logged and the send flow returns to Idle; this path does not
            // sign in, so the code stage is never started from here.
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                // This callback will be invoked in two situations:
                // 1 - Instant verification. In some cases the phone number can be instantly
                //     verified without needing to send or enter a verification code.
                // 2 - Auto-retrieval. On some devices Google Play services can automatically
                //     detect the incoming verification SMS and perform verification without
                //     user action.
                Timber.d( "onVerificationCompleted:" + credential)

                mutablePhoneNumberVerificationFlow.value =
                    PhoneNumberVerificationState.Idle
            }

            override fun onVerificationFailed(e: FirebaseException) {
                // This callback is invoked in an invalid request for verification is made,
                // for instance if the the phone number format is not valid.
                Timber.w( "onVerificationFailed", e)

                // Only these two exception types get extra logging; every failure, of these types
                // or any other, ends in an Error state carrying the exception.
                if (e is FirebaseAuthInvalidCredentialsException) {
                    Timber.e(Throwable("Invalid request"))
                    Timber.e( e)
                } else if (e is FirebaseTooManyRequestsException) {
                    Timber.e(Throwable("The SMS quota for the project has been exceeded"))
                    Timber.e( e)
                }

                // Ask user to try with correct phone number again
                mutablePhoneNumberVerificationFlow.value =
                    PhoneNumberVerificationState.Error(error = e)
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                // The SMS verification code has been sent to the provided phone number, we
                // now need to ask the user to enter the code and then construct a credential
                // by combining the code with a verification ID.
                Timber.d( "onCodeSent:" + verificationId)

                // Save verification ID and resending token so we can use them later
                storedVerificationId = verificationId
                resendToken = token


                // Because the fields are var, they need a null check when read back. Both were
                // just assigned non-null parameters, so the throw branches are not reached here.
                mutablePhoneNumberVerificationFlow.value =
                    PhoneNumberVerificationState.Success(
                        storedVerificationId = storedVerificationId
                            ?: throw UninitializedPropertyAccessException("storedVerificationId"),
                        resendToken = resendToken
                            ?: throw UninitializedPropertyAccessException("resendToken")
                    )
            }

        }


    /**
     * Works out the country code from an international number and hands off to the three-argument
     * overload. For example, "+1 650 555 0100" parses to country code 1, passed on as "1". Loading
     * is emitted again by the overload.
     */
    suspend fun sendOtpForPhoneNumber(activity: Activity, phoneNumber: String) {
        mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Loading)

        val phoneUtil = PhoneNumberUtil.getInstance()

        // Phone number to verify
        try {
            // With no default region, the number must be in international form with a leading
            // plus; otherwise parse throws NumberParseException, which becomes an Error state.
            val phoneNumberProto = phoneUtil.parse(phoneNumber, "")

            val countryCode = phoneNumberProto.countryCode
            sendOtpForPhoneNumber(activity, countryCode.toString(), phoneNumber)
        } catch (e: NumberParseException) {
            mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Error(e))
        }

    }

    /**
     * countryCode must be decimal digits, or parseInt throws NumberFormatException. Code 1 maps to
     * region "US", so a national "650 555 0100" formats to "+16505550100". Success is not emitted
     * here; it arrives later through onCodeSent.
     */
    suspend fun sendOtpForPhoneNumber(activity: Activity, countryCode: String, phoneNumber: String) {
        mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Loading)

        val phoneUtil = PhoneNumberUtil.getInstance()

        try {
            //Getting the region code according to the Country Code
            val regionCode =phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(countryCode))

            val phoneNumberProto = phoneUtil.parse(phoneNumber, regionCode)

            //Formatting the phone number according to the PhoneNumberFormat
            val formatted: String = phoneUtil.format(
                phoneNumberProto,
                PhoneNumberUtil.PhoneNumberFormat.E164
            )
            Timber.e( "Formatted Number: $formatted")

            // The injected builder is reused on every call, and each call sets the number,
            // activity and callbacks again before build. Firebase then reports only through
            // phoneNumberCallback.
            val options = phoneAuthOptionsBuilder
                .setPhoneNumber(formatted)     // Phone number to verify
                .setActivity(activity)                                      // Activity (for callback binding)
                .setCallbacks(phoneNumberCallback)                    // OnVerificationStateChangedCallbacks
                .build()

            PhoneAuthProvider.verifyPhoneNumber(options)
        } catch (e: NumberFormatException) {
            // All three branches emit the same Error. The final Exception branch is the one that
            // catches NumberParseException from parse, along with anything thrown while building
            // or starting verification.
            mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Error(e))
            println("NumberParseException was thrown: $e")
        } catch (e: AndroidRuntimeException) {
            mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Error(e))
            println("NumberParseException was thrown: $e")
        } catch (e: Exception) {
            mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Error(e))
            println("NumberParseException was thrown: $e")
        }

    }

    /**
     * Runs on the IO dispatcher. savedVerificationId is the ID from the send stage's Success
     * state. A wrong code, or any other failure, makes await throw; this lands in the catch, which
     * emits Error and returns LocalResult.Error.
     */
    suspend fun signInWithPhoneAuthCredential(
        code: String,
        savedVerificationId: String
    ): LocalResult<User> = withContext(dispatchers.IO) {

        mutableOtpVerificationFlow.emit(PhoneNumberVerificationState.Loading)
        try {
            val credential = PhoneAuthProvider.getCredential(savedVerificationId, code)
            // await suspends until the Firebase task completes and rethrows its failure as an
            // exception.
            val result = firebaseAuth.signInWithCredential(credential).await()
            val userId = result.user?.uid

            if (userId != null) {
                // Update user ID in local storage
                settingsManager.updateUserId(userId)

                // Fetch user profile from server
                userRepository.getUserProfileFromServer(uid = userId)

                // The code stage has no resend token, so Success carries null here.
                mutableOtpVerificationFlow.emit(
                    PhoneNumberVerificationState.Success(
                        storedVerificationId = savedVerificationId,
                        resendToken = null
                    )
                )

                return@withContext userRepository.getUserProfile(uid = userId)
            }

            // Signed in without a user id: report failure
            mutableOtpVerificationFlow.emit(PhoneNumberVerificationState.Error(null))
            // This is the only place that emits Error with a null error, used when sign-in returns
            // no uid.
            return@withContext LocalResult.Error(UnknownError())
        } catch (e: Exception) {
            // Report the failure so otpVerificationFlow leaves Loading.
            mutableOtpVerificationFlow.emit(PhoneNumberVerificationState.Error(e))
            return@withContext LocalResult.Error(e)
        }
    }

    /**
     * Runs on the Default dispatcher and clears in order: Firebase session, settings, then each
     * DAO. With no catch, an exception from any step skips the steps after it and propagates
     * instead of returning Success.
     */
    suspend fun signOutUser() : LocalResult<Unit> = withContext(dispatchers.Default){
        firebaseAuth.signOut()
        settingsManager.clearAll()
        quizGameDao.deleteAll()
        userDao.deleteAll()
        matchesDao.deleteMatches()
        communityDao.deleteAllCommunityPosts()
        communityDataDao.deleteAll()
        notificationsDao.deleteNotifications()
        discoverClassesDao.deleteAllDiscoverClasses()
        discoverStudentDao.deleteAllDiscoverStudents()
        dashboardDao.deleteAll()
        return@withContext LocalResult.Success(Unit)
    }

    /**
     * Resets only the two flows; storedVerificationId and resendToken keep their last values.
     */
    suspend fun resetAuthInProgress() {
        mutablePhoneNumberVerificationFlow.emit(PhoneNumberVerificationState.Idle)
        mutableOtpVerificationFlow.emit(PhoneNumberVerificationState.Idle)
    }

    /**
     * Shared by both flows. Error.error is null only on the missing-uid path, and
     * Success.resendToken is null only from the code stage.
     */
    sealed class PhoneNumberVerificationState {
        object Idle : PhoneNumberVerificationState()
        object Loading : PhoneNumberVerificationState()
        data class Error(val error: Throwable?) : PhoneNumberVerificationState()
        data class Success(
            val storedVerificationId: String,
            val resendToken: PhoneAuthProvider.ForceResendingToken?
        ) : PhoneNumberVerificationState()
    }
}
