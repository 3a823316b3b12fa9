/*
 * Feeds the intro ViewPager2 from a fixed list of three pages, each holding string ids for a title
 * and detail text plus a drawable id. onCreateViewHolder inflates page_intro and caches its three
 * views in the holder, and onBindViewHolder fills them from the page at that position.
 */
package com.dallavan.musicplayer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.recorder.music.mp3.musicplayer.R

class IntroPagerAdapter : RecyclerView.Adapter<IntroPagerAdapter.IntroViewHolder>() {
    /**
     * List order is the on-screen order, and getItemCount reports its size, three.
     */
    private val pages: ArrayList<IntroPage> =
        arrayListOf(
            IntroPage(R.string.intro_1, R.string.intro_detail_1, R.drawable.img_intro_1),
            IntroPage(R.string.intro_2, R.string.intro_detail_2, R.drawable.img_intro_2),
            IntroPage(R.string.intro_3, R.string.intro_detail_3, R.drawable.img_intro_3)
        )

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        holder.titleView.setText(pages[position].titleRes)
        holder.detailView.setText(pages[position].detailRes)
        holder.imageView.setImageResource(pages[position].imageRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.page_intro, parent, false)
        return IntroViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pages.size
    }

    class IntroViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout lacking any of these ids throw when the holder is created rather
         * than later on bind.
         */
        val titleView: TextView = view.findViewById<TextView>(R.id.tv_intro)!!
        val detailView: TextView = view.findViewById<TextView>(R.id.tv_intro_detail)!!
        val imageView: ImageView = view.findViewById<ImageView>(R.id.image_view)!!
    }

    inner class IntroPage(val titleRes: Int, val detailRes: Int, val imageRes: Int)
}
