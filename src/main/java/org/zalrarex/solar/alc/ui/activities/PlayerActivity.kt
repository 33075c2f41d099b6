/*
 * Plays one topic's video from a file on the device in a full-screen view and records how far the
 * learner got. onCreate reads the topic and a start position in milliseconds. Each onStart builds
 * a new player, points it at the topic's file, seeks to that position and starts playback. Each
 * onPause writes the current position and duration into a learning log in the local database, and
 * onStop then releases the player, so the log is taken from a live player. The position kept in
 * the field is what the next onStart seeks to and what onSaveInstanceState stores.
 */
package org.zalrarex.solar.alc.ui.activities

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.models.AtHomeLearningLog
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.utils.ProjectDateTimePicker
import org.zalrarex.solar.alc.utils.ProjectSharedPreference
import java.io.File

class PlayerActivity : AppCompatActivity(), Player.EventListener {
    private val TAG: String = PlayerActivity::class.java.name
    private lateinit var context: Context
    private lateinit var simpleExoplayer: SimpleExoPlayer
    /**
     * Position in milliseconds; saveLog overwrites it on every pause, so a screen that stops and
     * starts again resumes where it paused rather than at the first value.
     */
    private var playbackPosition: Long = 0

    private lateinit var topic: AtHomeTopic

    /**
     * Lazy fields are built once per activity and then reused by every player that onStart
     * creates.
     */
    private val bandwidthMeter: DefaultBandwidthMeter by lazy {
        DefaultBandwidthMeter()
    }
    private val adaptiveTrackSelectionFactory: AdaptiveTrackSelection.Factory by lazy {
        AdaptiveTrackSelection.Factory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)

        // Keeps the display awake for as long as this window is shown, so long videos are not cut
        // off by the screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

        context = this
        // Both extras are required: a missing "topic" fails the cast, and an intent with no extras
        // fails the `!!`. If extras exist but "timing" does not, playback starts at 0. A screen
        // made again, as on rotation, goes on from the position it saved.
        topic = intent.getSerializableExtra("topic") as AtHomeTopic
        playbackPosition = savedInstanceState?.getLong("timing") ?: intent.extras!!.getLong("timing")
        Log.d(TAG, "playbackPosition==>$playbackPosition")
        Log.d(TAG, "URL==>" + topic.vsCDNUrlPath)
    }

    override fun onStart() {
        super.onStart()
        initializeExoplayer()
    }

    override fun onStop() {
        super.onStop()
        releaseExoplayer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong("timing", playbackPosition)
    }

    override fun onPause() {
        super.onPause()
        saveLog()
    }

    /**
     * Runs on every onStart after the previous player was released in onStop; the new player
     * replaces the field, and listeners and the view binding are set again each time.
     */
    private fun initializeExoplayer() {
        simpleExoplayer = SimpleExoPlayer.Builder(context, DefaultRenderersFactory(this))
            .setTrackSelector(DefaultTrackSelector(context, adaptiveTrackSelectionFactory))
            .setLoadControl(DefaultLoadControl()).setBandwidthMeter(bandwidthMeter).build()
        prepareExoplayer(topic)
        val simpleExoPlayerView: PlayerView = findViewById(R.id.simpleExoPlayerView)
        simpleExoPlayerView.player = simpleExoplayer
        // For example, if the last pause stored 42000, playback picks up at 42 seconds; a fresh
        // intent whose extras have no "timing" starts at 0.
        simpleExoplayer.seekTo(playbackPosition)
        simpleExoplayer.playWhenReady = true
        simpleExoplayer.addListener(this)
    }

    /**
     * The field still holds the released player until the next onStart replaces it, so nothing may
     * call into it between onStop and onStart.
     */
    private fun releaseExoplayer() {
        simpleExoplayer.release()
    }

    /**
     * Only local files are played: topics marked local are read from the app's external files
     * folder by their urlPath, and all others from internal storage as vsUUID plus ".mp4"; the
     * leading slash still resolves under the external folder.
     */
    private fun buildMediaSource(topic: AtHomeTopic): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            this, Util.getUserAgent(this, "MS-CIT Classroom")
        )
        val file = if (topic.isFromLocal) {

            File(getExternalFilesDir(null), "/${topic.urlPath}")
        } else File(filesDir, topic.vsUUID + ".mp4")
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(Uri.fromFile(file))
    }

    private fun prepareExoplayer(topic: AtHomeTopic) {
        val mediaSource = buildMediaSource(topic)
        // Starts loading the file in the background; seeking and playWhenReady set afterwards in
        // initializeExoplayer still apply once it is ready.
        simpleExoplayer.prepare(mediaSource)
    }

    /**
     * Must run while the player is still alive, which the onPause-before-onStop order ensures;
     * missing preferences give a learner code of "" and an id of 0 rather than failing.
     */
    private fun saveLog() {
        playbackPosition = simpleExoplayer.currentPosition
        val log = AtHomeLearningLog()
        log.learnerCode = ProjectSharedPreference.getInstance(this)!!
            .fetchStringPreference("LEARNER_CODE", "")
        log.learnerId =
            ProjectSharedPreference.getInstance(this)!!.fetchIntegerPrefernce("USER_UNIQUE_ID", 0)
        log.topicID = topic.topicId
        log.vsUUID = topic.vsUUID
        log.learningTime = playbackPosition
        // Until the media's length is known, ExoPlayer reports C.TIME_UNSET instead of a real
        // duration; 0 is stored then, which the lists read as no progress known.
        log.totalTime = if (simpleExoplayer.duration == C.TIME_UNSET) 0 else simpleExoplayer.duration
        log.learningDatetime = ProjectDateTimePicker.getTodaysDateForEnquiry()
        ProjectDatabaseHelper.getInstance(this).updateLog(log)
    }

    /**
     * Readable from other classes but settable only inside this one.
     */
    companion object {
        var RESULT = 55
            private set
    }
}
