/*
 * Shows a list of AtHomeTopic entries as rows of the item_exam_list layout, each displaying its
 * vsTopic text. Tapping a row starts TOCActivity with that text in the "topic" extra, using the
 * context given to the constructor.
 */
package org.zalrarex.solar.alc.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import org.zalrarex.solar.alc.R
import org.zalrarex.solar.alc.rest.models.AtHomeTopic
import org.zalrarex.solar.alc.ui.activities.TOCActivity

class TopicListAdapter(
    private val list: ArrayList<AtHomeTopic>,
    private val context: Context
) :
    RecyclerView.Adapter<TopicListAdapter.CourseListViewHolder>() {



    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CourseListViewHolder {
        return CourseListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_exam_list,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // The row count follows the backing list directly, so an empty list shows no rows.
        return list.size
    }

    override fun onBindViewHolder(holder: CourseListViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.txtExamName).text = (list[position].vsTopic)
        holder.itemView.setOnClickListener {
            val intent = Intent(context, TOCActivity::class.java)
            intent.putExtra("topic",list[position].vsTopic)
            context.startActivity(intent)
        }

    }

    inner class CourseListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Returning the position gives every row its own view type, so RecyclerView never hands a
     * holder made for one position to another. onCreateViewHolder ignores the type and inflates
     * the same layout each time.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}
