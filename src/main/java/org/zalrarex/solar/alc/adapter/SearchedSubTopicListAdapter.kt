/*
 * Binds search results, each an AtHomeTopic showing its sub-topic and topic names, into
 * item_toc_search rows and decides what a tap does. For each row, onBindViewHolder reads the
 * learning log from ProjectDatabaseHelper to draw a progress bar and record the watched time. It
 * checks two storage locations for the video and offers to delete the internal copy. It then sets
 * a row click that passes the topic and the watched time to OnSubTopicClickListener, either for
 * local playback or for download.
 */
package org.zalrarex.solar.alc.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.moos.library.HorizontalProgressView

import java.io.File
import java.util.ArrayList

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.utils.ISnackBar

class SearchedSubTopicListAdapter(
        private val list: ArrayList<AtHomeTopic>,
        private val context: Context,
        private val onSubTopicClickListener: OnSubTopicClickListener,
) : RecyclerView.Adapter<SearchedSubTopicListAdapter.CourseListViewHolder>() {
    private val TAG = SearchedSubTopicListAdapter::class.java.name

    /**
     * Keeps no view references, so every bind looks its views up again with findViewById on
     * itemView.
     */
    inner class CourseListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseListViewHolder {
        return CourseListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_toc_search,
                        parent,
                        false
                )
        )
    }

    /**
     * Both callbacks receive the topic, with isFromLocal already set, and the learning time found
     * for it while binding, which is 0 when there is none.
     */
    interface OnSubTopicClickListener {
        fun onSubTopiClickedForDownload(topic: AtHomeTopic, timing: Long)
        fun onSubTopiClickedForLocal(topic: AtHomeTopic, timing: Long)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {
        list[position].let {
            holder.itemView.findViewById<TextView>(R.id.txtTOCName).text = it.vsSubTopic
            holder.itemView.findViewById<TextView>(R.id.txtHeading).text = it.vsTopic

            // Stays 0 unless a log exists with a nonzero totalTime and one of the two video files
            // is present. The row click below captures this value.
            var timing: Long = 0
            ProjectDatabaseHelper.getInstance(context).fetchLog(
                    it.vsUUID
            )?.let { log ->
                if (log.totalTime != 0L) {
                    // Two locations are checked: urlPath under the external files directory and
                    // <vsUUID>.mp4 under internal storage. Progress is drawn if either file
                    // exists.
                    val file = File(context.getExternalFilesDir(null), "/" + it.urlPath)
                    val file2 = File(context.filesDir, "/" + it.vsUUID + ".mp4")
                    if (file2.exists() || file.exists()) {
                        holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).visibility = VISIBLE
                        timing = log.learningTime
                        // Long integer division truncates the percentage: 30 of 120 gives 3000 /
                        // 120 = 25, and 119 of 120 gives 99. The totalTime check above keeps the
                        // divisor nonzero.
                        holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).setEndProgress(
                                ((log.learningTime * 100) / log.totalTime)
                        )
                        holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).startProgressAnimation()
                    }
                }
            } ?: kotlin.run {
                // Reached only when fetchLog returns null.
                holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).visibility = GONE
            }
            if (it.vsIconPath != "") {
                Glide.with(context)
                        .load(it.vsIconPath)
                        .placeholder(R.drawable.logo_main)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imgVideo))
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imgVideo)
                        .setImageResource(R.drawable.mscit_logo)
            }
            // Only the internal <vsUUID>.mp4 copy gets a delete button. A file that exists only at
            // urlPath is not offered for deletion.
            val file = File(context.filesDir, "/" + it.vsUUID + ".mp4")
            if (file.exists()) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imgDelete).visibility =
                        VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.imgDelete)
                        .setOnClickListener {
                            // On success, the delete icon and the progress bar of this row are
                            // hidden. On failure, only a message appears.
                            if (file.delete()) {
                                holder.itemView.findViewById<AppCompatImageView>(R.id.imgDelete).visibility = GONE
                                holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).visibility = GONE
                                ISnackBar.make(
                                        context,
                                        ISnackBar.MODE_SUCCESS,
                                        "Video deleted successfully!!",
                                        ISnackBar.LENGTH_SHORT
                                ).show()
                            } else {
                                ISnackBar.make(
                                        context,
                                        ISnackBar.MODE_DANGER,
                                        "Oops! Unable to delete video.",
                                        ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }

            }

            // A non-blank urlPath chooses local playback or download by whether that external file
            // exists. A blank urlPath falls back to vsCDNUrlPath for download. With neither, only
            // a message appears.
            holder.itemView.setOnClickListener { view ->
                if (it.urlPath.trim().isNotEmpty()) {
                    val file = File(context.getExternalFilesDir(null), "/" + it.urlPath)
                    if (file.exists()) {
                        // Sets the flag on the list's own AtHomeTopic object before the callback,
                        // so later readers of that object see it.
                        it.isFromLocal = true
                        onSubTopicClickListener.onSubTopiClickedForLocal(it, timing)
                    } else {
                        it.isFromLocal = false
                        onSubTopicClickListener.onSubTopiClickedForDownload(it, timing)
                    }
                } else {
                    if (it.vsCDNUrlPath.trim().isNotEmpty()) {
                        it.isFromLocal = false
                        onSubTopicClickListener.onSubTopiClickedForDownload(it, timing)
                    } else {
                        ISnackBar.make(
                                context,
                                ISnackBar.MODE_DANGER,
                                "Content not available.",
                                ISnackBar.LENGTH_SHORT
                        ).show()
                    }
                }


            }
        }
    }

    /**
     * Each row becomes its own view type, so a holder is reused only for the same position.
     * onCreateViewHolder ignores viewType because all rows share one layout.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
