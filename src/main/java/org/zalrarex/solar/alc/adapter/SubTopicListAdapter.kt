/*
 * Binds a topic's sub-topics, each an AtHomeTopic, into item_toc rows. Each row shows the
 * sub-topic name, an icon, a watched-progress bar and, when an internal video copy exists, a
 * delete button. The watched time and the progress come from the learning log that
 * ProjectDatabaseHelper returns for vsUUID. Row clicks go through gotoPlayerActivity, which passes
 * the topic and the watched time to OnSubTopicClickListener. When the IS_DEMO_USER preference is
 * true, only topics with useForDemo == 1 respond to clicks.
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
import com.google.android.material.card.MaterialCardView
import com.moos.library.HorizontalProgressView

import java.io.File
import java.util.ArrayList

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.database.ProjectDatabaseHelper
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.utils.ISnackBar
import org.zalrarex.solar.alc.utils.ProjectSharedPreference

class SubTopicListAdapter(
        private val list: ArrayList<AtHomeTopic>,
        private val context: Context,
        private val onSubTopicClickListener: OnSubTopicClickListener,
) : RecyclerView.Adapter<SubTopicListAdapter.CourseListViewHolder>() {
    private val TAG = SubTopicListAdapter::class.java.name

    /**
     * Views are found by id on itemView at each bind rather than cached here.
     */
    inner class CourseListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseListViewHolder {
        return CourseListViewHolder(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.item_toc,
                        parent,
                        false
                )
        )
    }

    /**
     * timing is the learningTime captured during bind, or 0 when no usable log was found.
     */
    interface OnSubTopicClickListener {
        fun onSubTopiClickedForDownload(topic: AtHomeTopic, timing: Long)
        fun onSubTopiClickedForLocal(topic: AtHomeTopic, timing: Long)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {
        list[position].let { topic ->
            holder.itemView.findViewById<TextView>(R.id.txtTOCName).text = topic.vsSubTopic

            // Captured by the click listeners set later in this bind, so it must be assigned
            // before them.
            var timing: Long = 0
            ProjectDatabaseHelper.getInstance(context).fetchLog(
                    topic.vsUUID
            )?.let { log ->
                if (log.totalTime != 0L) {
                    // Progress is shown only when an external urlPath file or an internal
                    // <vsUUID>.mp4 exists.
                    val file = File(context.getExternalFilesDir(null), "/" + topic.urlPath)
                    val file2 = File(context.filesDir, "/" + topic.vsUUID + ".mp4")
                    if (file2.exists() || file.exists()) {
                        holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).visibility = VISIBLE
                        timing = log.learningTime
                        // For example, learningTime 45 and totalTime 60 give 4500 / 60 = 75. Any
                        // remainder is dropped by Long division.
                        holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).setEndProgress(
                                ((log.learningTime * 100) / log.totalTime)
                        )
                        holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).startProgressAnimation()
                    }
                }
            } ?: kotlin.run {
                // Runs only when no log exists for vsUUID.
                holder.itemView.findViewById<HorizontalProgressView>(R.id.progressBar).visibility = GONE
            }
            if (topic.vsIconPath != "") {
                Glide.with(context)
                        .load(topic.vsIconPath)
                        .placeholder(R.drawable.logo_main)
                        .into(holder.itemView.findViewById<AppCompatImageView>(R.id.imgVideo))
            } else {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imgVideo)
                        .setImageResource(R.drawable.mscit_logo)
            }
            // Deletion targets only the internal <vsUUID>.mp4 file, never the external urlPath
            // file.
            val file = File(context.filesDir, "/" + topic.vsUUID + ".mp4")
            if (file.exists()) {
                holder.itemView.findViewById<AppCompatImageView>(R.id.imgDelete).visibility =
                        VISIBLE
                holder.itemView.findViewById<AppCompatImageView>(R.id.imgDelete)
                        .setOnClickListener {
                            // The row is updated only when File.delete reports success.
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

            // The !! means getInstance must not return null here. The preference defaults to
            // false, so a missing value treats the user as a full user.
            if (ProjectSharedPreference.getInstance(context)!!
                            .fetchBooleanPreference("IS_DEMO_USER", false)
            ) {
                if (topic.useForDemo == 1) {
                    holder.itemView.setOnClickListener {
                        gotoPlayerActivity(topic, timing)
                    }
                } else {
                    // Non-demo topics are dimmed to half opacity, and no click listener is set for
                    // them in this bind.
                    holder.itemView.findViewById<MaterialCardView>(R.id.cardSubTopic).alpha =
                            0.5f
                }
            } else {
                holder.itemView.setOnClickListener {
                    gotoPlayerActivity(topic, timing)
                }
            }

        }
    }

    /**
     * Checks urlPath first. If that file exists under the external files directory, the topic
     * plays locally; otherwise it is downloaded. A blank urlPath falls back to vsCDNUrlPath, and
     * with neither path only an error message appears.
     */
    private fun gotoPlayerActivity(topic: AtHomeTopic, timing: Long) {
        if (topic.urlPath.trim().isNotEmpty()) {
            val file = File(context.getExternalFilesDir(null), "/" + topic.urlPath)
            if (file.exists()) {
                // isFromLocal is set on the shared list item before the listener is called, so the
                // listener reads the routed value.
                topic.isFromLocal = true
                onSubTopicClickListener.onSubTopiClickedForLocal(topic, timing)
            } else {
                topic.isFromLocal = false
                onSubTopicClickListener.onSubTopiClickedForDownload(topic, timing)
            }
        } else {
            if (topic.vsCDNUrlPath.trim().isNotEmpty()) {
                topic.isFromLocal = false
                onSubTopicClickListener.onSubTopiClickedForDownload(topic, timing)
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

    /**
     * Using the position as the view type means a recycled holder only ever returns to the same
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
