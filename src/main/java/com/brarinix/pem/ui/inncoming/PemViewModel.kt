package com.brarinix.pem.ui.inncoming

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.CallType as CallMode
import app.call.CallState
import com.amplitude.android.Amplitude
import com.brarinix.pem.video.screencapturer.ScreenCaptureManager
import com.google.firebase.messaging.FirebaseMessaging
import com.twilio.video.ScreenCapturer
import com.twilio.video.VideoCapturer
import com.twilio.video.ktx.createLocalVideoTrack
import app.extensions.hasPermissions
import app.extensions.showLongToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.asDeferred
import app.di2.NotificationType
import app.di2.PemNotificationManager
import app.calls.CallRepository
import app.calls.PemFunctionsRepository
import app.calls.PemRequestType
import app.resources.AppResources
import state.PemUiState
import state.PermissionType
import timber.log.Timber
import types.CallType
import auth.model.SimpleUser

/**
 * Contains the interactions exposed by [PemActivity] for its UI (captured intents with their parsings,
 * screen capture results, etc ..) and the subscription for the [PemUiState].
 */
class PemViewModel(
    private val screenCaptureManager: ScreenCaptureManager,
    private val pemRepository: CallRepository,
    private val pemFunctionsRepository: PemFunctionsRepository,
    private val contentResolver: ContentResolver,
    private val pemNotificationManager: PemNotificationManager,
    private val amplitude: Amplitude
) : ViewModel() {

    private var videoToken: String? = null
    private var user: SimpleUser? = null
    private var screenCapturer: ScreenCapturer? = null
    private var captureJob: Job? = null

    private var accessibilityRequested = false
    private val uiStateHolder = mutableStateOf(PemUiState())
    private val captureListenerLazy = lazy { CaptureListener() }
    /**
     * True until the call is accepted, declined or cancelled. Only showRingingNotification reads
     * it.
     */
    private var ringing = true


    val captureListener: CaptureListener get() = captureListenerLazy.value

    /**
     * Recomputed from the current token on each read, and null until a token is held.
     */
    val roomName: String? get() = videoToken?.let { pemRepository.roomNameFor(it) }

    val uiState by uiStateHolder

    fun Activity.handleIncomingIntent(intent: Intent?) {
        if (intent == null) return
        val incomingVideoToken = intent.getStringExtra("video_token")
        if (intent.action == PemActivity.CallAction.ACCEPTED_ON_OTHER_DEVICE.value
            || intent.action == PemActivity.CallAction.DECLINED_ON_OTHER_DEVICE.value
            || intent.action == PemActivity.CallAction.LEAVE.value
            || intent.action == PemActivity.CallAction.DECLINED.value
        ) {
            amplitude.track("Remote Control Cancelled", mapOf("Action" to intent.action))
            // The other side left: the current call of that room ends here too, as a hang-up does.
            if (intent.action == PemActivity.CallAction.LEAVE.value) pemRepository.currentCall.value
                ?.takeIf { it.roomName == intent.getStringExtra("room_name") }?.disconnect()
            //Dismiss the pem screen if no room is known yet or if the cancelled room is the current one
            if (roomName.isNullOrEmpty() || roomName == intent.getStringExtra("room_name")) {
                ringing = false
                pemNotificationManager.releaseCall()
                finish()
                return
            }
        }
        // If we are already processing/showing a token, we won't accept another one
        if (!videoToken.isNullOrEmpty() && videoToken != incomingVideoToken) return
        // The token is stored before the user is checked. If the user is missing, later intents
        // with a different token are still rejected.
        videoToken = incomingVideoToken
        this@PemViewModel.user = intent.getParcelableExtra("user")

        val simpleUser = this@PemViewModel.user ?: run {
            Timber.w("No user pass as param, aborting")
            return
        }
        // Reset for each accepted intent so a new call asks for accessibility again.
        accessibilityRequested = false

        // Try to load the user picture that could have been sent
        val userAvatarUrl =
            simpleUser.profilePicturePath?.takeIf { it.startsWith("https://") }

        // initialise the state for the activity
        setUiState(
            uiState.copy(
                avatarUrl = userAvatarUrl,
                userName = simpleUser.name
            )
        )

        // Set the action listener to the call and accept it directly when necessary (when the intent launching the app asked for an accepted call)
        when (intent.action) {
            PemActivity.CallAction.ACCEPT.value -> {
                amplitude.track("Remote Control Accepted")
                acceptCall(true)
            }

            PemActivity.CallAction.DECLINE.value -> {
                amplitude.track("Remote Control Declined")
                declineCall()
            }

            PemActivity.CallAction.EMIT.value -> {
                amplitude.track("Remote Control Emitted")
                acceptCall(false)
            }

            else -> {
                setUiState(uiState.withCallActions(
                    onDecline = { declineCall() },
                    onAccept = { acceptCall(true) }
                ))
            }
        }
    }

    /**
     * Handles the last step of the screen sharing mechanism.
     * This method can be called as soon as we have screen sharing permission.
     * It can also be called before, but in that case it will have no effect (no exception will be thrown)
     */
    fun Activity.handleScreenCapturePermissionResult(
        result: ActivityResult
    ) {
        val token = videoToken ?: run {
            Timber.w("Can't handle the result for screen sharing permission without a video token, aborting")
            return
        }
        val resultData = result.data
        // A refused or data-less result changes nothing, and the current rationale stays shown.
        if (result.resultCode == Activity.RESULT_OK && resultData != null) {

            //Clear the permission rationale currently displayed
            setUiState(uiState.copy(permissionRationale = null))

            //Follow the binding state of the screen capture manager until the capture can start
            captureJob?.cancel()
            captureJob = viewModelScope.launch {
                // collectLatest cancels the handler for the previous state when a new one arrives,
                // and a later result replaces this collector. Each START_FOREGROUND emission builds
                // a new capturer and starts another room connection.
                screenCaptureManager.bindingState.collectLatest {
                    Timber.i("New binding state for the screen capturer manager $it")
                    when(it) {
                        ScreenCaptureManager.BindingState.BIND_SERVICE -> screenCaptureManager.bind()
                        ScreenCaptureManager.BindingState.START_FOREGROUND -> {
                            val capturer = ScreenCapturer(
                                this@handleScreenCapturePermissionResult,
                                result.resultCode,
                                resultData,
                                captureListener
                            )
                            screenCapturer = capturer
                            //Launch the asynchronous operation
                            launchRoomConnection(
                                false,
                                token,
                                capturer,
                                this@handleScreenCapturePermissionResult
                            )
                        }
                        else -> Unit //Do nothing
                    }

                }
            }

            //Launch the capture
            screenCaptureManager.start()

        }
    }

    private fun launchRoomConnection(
        incoming: Boolean,
        videoAccessToken: String,
        screenCapturer: VideoCapturer,
        context: Context
    ) {
        //Set the state to being connecting to signal the launch of an asynchronous task
        setUiState(uiState.stable())

        //Build the local video track which will be used in the audio room
        val localVideoTrack = createLocalVideoTrack(context, true, screenCapturer)

        //Start the call and follow its states
        pemRepository.startCall(
            mode = CallMode.AudioCall,
            videoToken = videoAccessToken,
            localVideoTrack = localVideoTrack,
            enableRemoteVideo = true,
            technicianName = user?.name ?: "",
            userId = user?.uid ?: ""
        ).callStates.onEach {
            // Error and Disconnected both show the same message. Connecting puts the state back to
            // stable.
            setUiState(
                when (it) {
                    CallState.Connecting -> uiState.stable()
                    is CallState.Connected -> uiState.copy(isConnected = true)
                    is CallState.Error, CallState.Disconnected -> uiState.copy(errorMessage = "Impossible de ce connecter")
                }
            )
        }.launchIn(viewModelScope)
    }

    private fun Activity.acceptCall(incoming: Boolean) {
        // Cleared first so a later showRingingNotification no longer shows the call.
        ringing = false
        pemNotificationManager.releaseCall()
        if (incoming) {
            // GlobalScope keeps the sync request running after the ViewModel is cleared or the
            // activity finishes.
            GlobalScope.launch(Dispatchers.IO) {
                val roomName = pemRepository.roomNameFor(videoToken ?: return@launch)
                val userId = this@PemViewModel.user!!.uid
                val fcmToken = FirebaseMessaging.getInstance().token.asDeferred().await()
                pemFunctionsRepository.launchCallSync(NotificationType.ACCEPT, PemRequestType.HELP, roomName, userId, fcmToken)
            }
        }
        // EMIT calls this with incoming = false, which skips the accept sync above but still runs
        // the permission chain.
        val token = videoToken ?: run {
            Timber.w("No video token found, aborting the accept of the call")
            return
        }
        setUiState(
            uiState.stable()
        )
        //Check all the permissions for the audio call to work properly then it will launch the room connection
        checkAllPermissions(this, token)
    }

    private fun Activity.declineCall() {
        // Like accept, the decline sync runs on GlobalScope so finish() below does not cancel it.
        GlobalScope.launch(Dispatchers.IO) {
            val roomName = pemRepository.roomNameFor(videoToken ?: return@launch)
            val userId = this@PemViewModel.user!!.uid
            val fcmToken = FirebaseMessaging.getInstance().token.asDeferred().await()
            pemFunctionsRepository.launchCallSync(NotificationType.DECLINE, PemRequestType.HELP, roomName, userId, fcmToken)
        }
        pemNotificationManager.releaseCall()
        ringing = false
        finish()
    }

    fun Activity.recheckPermissions(fromAccessibilityRequest: Boolean = false) {
        // Does nothing when no token is held.
        checkAllPermissions(
            this,
            videoToken ?: run {
                Timber.w("No video token found, aborting the permission recheck")
                return
            },
            fromAccessibilityRequest
        )
    }

    private fun setUiState(uiState: PemUiState) {
        uiStateHolder.value = uiState
    }

    fun showRingingNotification() {
        if (ringing) {
            // A missing token or user throws inside this try and is only logged.
            try {
                pemNotificationManager.showVideoHelpNotification(
                    CallType.VIDEO_HELP.value,
                    videoToken!!,
                    listOf(user!!)
                )
            } catch (e: Exception) {
                Timber.e(e, "Error while trying to display the ringing notification")
            }
        }
    }

    fun cancelRingingNotification() {
        pemNotificationManager.releaseCall()
    }

    /**
     * Unknown -> Microphone -> Accessibility -> Project on top -> Screen sharing
     */
    private fun checkAllPermissions(
        context: Context,
        token: String,
        fromAccessibilityRequest: Boolean = false
    ) = viewModelScope.launch {

        // The rationale is reset to Undefined during the one-second wait, so the old one is not
        // shown while the checks are pending.
        if (fromAccessibilityRequest) {
            setUiState(uiState.copy(
                permissionRationale = PermissionRationale.Undefined
            ))
            // Wait a bit before checking the permissions again
            delay(1_000L)
        }

        // Checks run in a fixed order and only the first missing permission gets a rationale. Each
        // grant must trigger a recheck to move to the next step.
        if (!context.hasPermissions(arrayOf(Manifest.permission.RECORD_AUDIO))) { //Microphone
            setUiState(uiState.copy(
                permissionRationale =
                PermissionRationale.Defined(AppResources.Strings.microphoneRationale, PermissionType.MICROPHONE)
            ))
        } else if ((Settings.Secure.getInt(contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED, 0
            ) == 0) && !accessibilityRequested
        ) { //Accessibility
            // Accessibility is asked at most once per call. After accessibilityRequested is set,
            // this step is skipped even if the setting is still 0.
            setUiState(uiState.copy(
                permissionRationale = PermissionRationale.Defined(AppResources.Strings.accessibilityRationale, PermissionType.ACCESSIBILITY,
                    onDeclineCallback = { requestAccessibilityPermission() })
            ))
        } else if (!Settings.canDrawOverlays(context)) { //Drawing on other apps
            setUiState(uiState.copy(
                permissionRationale = PermissionRationale.Defined(AppResources.Strings.overlayRationale, PermissionType.OVERYLAY)
            ))
        } else { //Screen sharing AND launch the asynchronous operation to call for the client
            // A held capturer connects the room right away. Otherwise the screen-sharing rationale
            // is shown.
            screenCapturer?.let { launchRoomConnection(false, token, it, context) } ?: setUiState(uiState.copy(
                permissionRationale = PermissionRationale.Defined(AppResources.Strings.screenRationale, PermissionType.SCREEN)
            ))
        }
    }

    private fun Activity.requestAccessibilityPermission() {
        val token = videoToken ?: run {
            Timber.w("No video token found, aborting the permission recheck")
            return
        }

        // Notify the user that he should enable our accessibility service
        showLongToast(getText(AppResources.Strings.accessibilityToast).toString())
        // Set before rechecking so the chain moves past the accessibility step to the overlay
        // check.
        accessibilityRequested = true

        //Ask for the next permission to be given or display the rationale for them
        checkAllPermissions(this, token)
    }

    /**
     * Created lazily and shared by every capturer this ViewModel builds.
     */
    inner class CaptureListener : ScreenCapturer.Listener {
        override fun onFirstFrameAvailable() {}

        override fun onScreenCaptureError(errorDescription: String) {
            Timber.w("An exception occurred while trying to capture the screen, description $errorDescription")
            // On a capture error, the manager is stopped and the screen-sharing rationale is shown
            // again.
            screenCaptureManager.stop()
            setUiState(
                uiState.copy(
                    permissionRationale = PermissionRationale.Defined(
                        AppResources.Strings.screenRationale,
                        PermissionType.SCREEN
                    )
                )
            )
        }
    }

}
