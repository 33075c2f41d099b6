/*
 * Exercises the app database's query helpers directly: topics and subtopics filtered by language,
 * topic and search text; learning-log entries written, read back and marked uploaded; and state,
 * district and taluka masters filtered by parent id. Each test fills the tables itself and checks
 * only what its own writes produced.
 */
package org.zalrarex.solar.alc

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.zalrarex.solar.alc.rest.models.AtHomeLearningLog
import org.zalrarex.solar.alc.rest.models.District
import org.zalrarex.solar.alc.rest.models.State
import org.zalrarex.solar.alc.rest.models.Taluka

class DatabaseTest : AppTest() {

    @Test
    fun topicQueriesFilterByLanguageTopicAndSearchText() {
        db.addTopics(topics)
        assertEquals(listOf("Computer Basics", "Internet"), db.fetchTopic("English").map { it.vsTopic })
        assertEquals(listOf("Sanganak Mool"), db.fetchTopic("Marathi").map { it.vsTopic })
        val subtopics = db.fetchSubTopic("Computer Basics", "English")
        assertEquals(listOf("uuid-1", "uuid-2"), subtopics.map { it.vsUUID })
        assertEquals(listOf(1, 0), subtopics.map { it.useForDemo })
        // Search ignores case: "mouse" still finds "Using the Mouse".
        assertEquals(listOf("Using the Mouse"), db.fetchSubTopicSearch("mouse", "English").map { it.vsSubTopic })
        assertEquals(listOf("Mouse Vaparne"), db.fetchSubTopicSearch("Mouse", "Marathi").map { it.vsSubTopic })
        db.truncateTOCTable()
        assertTrue(db.fetchTopic("English").isEmpty())
    }

    @Test
    fun logQueriesGiveTheLatestAndThePendingAndMarkUploads() {
        db.updateLog(AtHomeLearningLog(topicID = 1, learningTime = 125400, totalTime = 300000, vsUUID = "uuid-1"))
        // Puts over a second between the two uuid-1 entries, so the second one is plainly the
        // latest.
        Thread.sleep(1100)
        db.updateLog(AtHomeLearningLog(topicID = 1, learningTime = 200999, totalTime = 300000, vsUUID = "uuid-1"))
        db.updateLog(AtHomeLearningLog(topicID = 2, learningTime = 999, totalTime = 300000, vsUUID = "uuid-2"))
        assertEquals(200999L, db.fetchLog("uuid-1").learningTime)
        // An unknown uuid yields an empty log with zero times, not null.
        assertEquals(0L, db.fetchLog("uuid-9").totalTime)

        val pending = db.fetchAllLog()
        // sendLearningTime is the learning time in whole seconds, truncated: 125400 ms gives
        // "125", 200999 gives "200" and 999 gives "0".
        assertEquals(listOf("125", "200", "0"), pending.map { it.sendLearningTime })
        // Marking the first and third entries leaves only the 200999 entry pending. An empty list
        // marks nothing and gives false.
        assertTrue(db.updateLogUpload(arrayListOf(pending[0], pending[2])))
        assertEquals(listOf(200999L), db.fetchAllLog().map { it.learningTime })
        assertTrue(db.fetchLog("uuid-2").isUploaded)
        assertFalse(db.updateLogUpload(arrayListOf()))
    }

    @Test
    fun masterQueriesFollowCountryStateAndDistrictInNameOrder() {
        db.saveState(arrayListOf(State(stateId = 27, stateName = "Maharashtra", countryId = 97),
            State(stateId = 5, stateName = "Elsewhere", countryId = 12)))
        db.saveDistrict(arrayListOf(District(2702, "Nashik", 27), District(2701, "Ahmednagar", 27), District(2901, "Belagavi", 29)))
        db.saveTaluka(arrayListOf(Taluka(2701, 3, "Shevgaon"), Taluka(2701, 4, "Akole"), Taluka(2702, 5, "Niphad")))
        assertEquals(listOf("Maharashtra"), db.getAllStates(97).map { it.stateName })
        // Districts come back sorted by name, not in insertion order. Belagavi belongs to state 29
        // and is left out.
        assertEquals(listOf("Ahmednagar", "Nashik"), db.getDistricts(27).map { it.districtName })
        // Akole (id 4) sorts before Shevgaon (id 3).
        assertEquals(listOf(4, 3), db.getTalukas(2701).map { it.talukaId })
        db.truncateStateTable()
        db.truncateDistrictTable()
        db.truncateTalukaTable()
        assertTrue(db.getAllStates(97).isEmpty() && db.getDistricts(27).isEmpty() && db.getTalukas(2701).isEmpty())
    }
}
