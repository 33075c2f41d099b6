/*
 * Holds a video's name, YouTube id and link; as a plain class, instances compare by identity.
 */
package org.zalrarex.solar.alc.rest.models

class VideoModel(
    var videoName : String = "",
    var youtubeId : String = "",
    var youtubeLink : String = ""
)
