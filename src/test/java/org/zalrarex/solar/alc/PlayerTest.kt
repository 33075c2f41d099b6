/*
 * Drives PlayerActivity under Robolectric with a topic and a start timing in its intent, then
 * checks what pausing records and what a recreated screen resumes from. Each test writes a 64-byte
 * file named after the topic's uuid before launching, and the second test carries the position
 * across a saved Bundle.
 */
package org.zalrarex.solar.alc

import android.content.Intent
import android.os.Bundle

import com.google.android.exoplayer2.ui.PlayerView

import java.io.File

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.zalrarex.solar.alc.ui.activities.PlayerActivity

class PlayerTest : AppTest() {

    @Test
    fun playsFromTheSavedPositionAndStoresALearningLogOnPause() {
        activated()
        File(app.filesDir, "uuid-3.mp4").writeBytes(ByteArray(64))
        val topic = topic(3, "Internet", "Sending an Email").apply { isFromLocal = false }
        val intent = Intent(app, PlayerActivity::class.java).putExtra("topic", topic).putExtra("timing", 5000L)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        assertNotNull(controller.get().findViewById<PlayerView>(R.id.simpleExoPlayerView).player)
        controller.pause()

        val log = db.fetchLog("uuid-3")
        // The expected learning time is the same 5000 passed as the timing extra, and pausing must
        // leave exactly one log row, so a second write on pause would fail the next check.
        assertEquals(listOf(3, 5000L, "294252462001151", 501), listOf(log.topicID, log.learningTime, log.learnerCode, log.learnerId))
        assertEquals(1, db.fetchAllLog().size)
    }

    @Test
    fun aScreenMadeAgainGoesOnFromWhereItWas() {
        File(app.filesDir, "uuid-3.mp4").writeBytes(ByteArray(64))
        val intent = Intent(app, PlayerActivity::class.java).putExtra("topic", topic(3, "Internet", "Sending an Email"))
            .putExtra("timing", 5000L)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        controller.get().findViewById<PlayerView>(R.id.simpleExoPlayerView).player!!.seekTo(9000)
        val saved = Bundle()
        controller.pause().saveInstanceState(saved).stop().destroy()
        // The intent still asks for 5000, yet 9000 is expected, so the position in the saved
        // Bundle must win over the timing extra.
        val again = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup(saved).get()
        assertEquals(9000L, again.findViewById<PlayerView>(R.id.simpleExoPlayerView).player!!.currentPosition)
    }
}
