/*
 * RecyclerTouchListener only calls these with a real adapter position, never NO_POSITION.
 */
package app.adapter

import android.view.View

/**
 * Row clicks of a RecyclerView, reported by RecyclerTouchListener with the tapped row's view and
 * adapter position.
 */
interface RecyclerItemListener {
    fun onItemClick(view: View, position: Int)
    fun onItemLongClick(view: View, position: Int)
}
