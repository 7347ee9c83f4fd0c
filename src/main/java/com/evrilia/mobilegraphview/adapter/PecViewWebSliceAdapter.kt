/*
 * Shows a tree of PecViewBean nodes as a flat RecyclerView list and indents each row by the node's
 * level. Tapping a directory row expands it by inserting its direct children right after it.
 * Tapping an expanded directory collapses it by removing every descendant that is in the list.
 * Tapping any other row passes the node to the callback from setClickListener. Icons are tinted
 * with the config's theme color on first use and cached in fields that every row shares. The list
 * is edited in place through a cast, so at runtime it must be a mutable list.
 */
package com.evrilia.mobilegraphview.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.evrilia.mobilegraphview.R
import com.evrilia.mobilegraphview.bean.PecUiConfig
import com.evrilia.mobilegraphview.bean.PecViewBean

/**
 * Pec文件树列表适配器
 */
class PecViewWebSliceAdapter(
    private val context: Context,
    var list: List<PecViewBean>,
    private val pecUiConfig: PecUiConfig
) :
    RecyclerView.Adapter<PecViewWebSliceAdapter.PecViewVH>() {

    //文件开合的图标
    private var icOpen: Drawable? = null
    private var icHide: Drawable? = null
    private var icFile: Drawable? = null

    //点击回调
    private lateinit var block: (singleNode: PecViewBean) -> Unit


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PecViewVH =
        LayoutInflater.from(context)
            .inflate(R.layout.item_layout_list_item_drwfile, null, false).let {
                PecViewVH(it)
            }

    override fun onBindViewHolder(holder: PecViewVH, position: Int) {
        val item = list[position]
        handleImg(item, holder)
        // Indent grows by 10dp per level; for example, level 2 at density 3 gives
        // (10*3+0.5).toInt() = 30 px per level, so 60 px of left padding.
        val marginPadding = (item.level * (dp2px(PEC_VIEW_WEB_PADDING)))
        holder.rootView.setPadding(marginPadding, 0, 0, 0)
        holder.title.text = item.text
        holder.itemView.setOnClickListener {
            // A null dir counts as a file, so such rows go to the click callback.
            if (item.dir == true) {
                //文件扩展/收缩
                if (item.isExpend) {
                    // 需要收缩了
                    item.isExpend = false
                    // Collapsing has to remove grandchildren as well, because an expanded
                    // subfolder's children are also in the list; removeAll handles this
                    // recursively.
                    item.children?.apply {
                        removeAll(item.children)
                        notifyDataSetChanged()
                    }
                } else {
                    // 需要展开了
                    item.isExpend = true
                    // Only direct children are inserted at position + 1; deeper levels appear when
                    // those child folders are expanded in turn.
                    item.children?.apply {
                        (list as MutableList<PecViewBean>).addAll(
                            position + 1,
                            this
                        )
                        notifyDataSetChanged()
                    }
                }
                // Refreshes this row's icon right away so it shows the new open or closed state.
                handleImg(item, holder)
            } else {
                // 加载文件
                if (this::block.isInitialized) block.invoke(item)
            }
        }

    }

    /**
     * 处理开合图标
     */
    private fun handleImg(item: PecViewBean, holder: PecViewVH) {
        // Each icon is loaded and tinted only once, then shared by all rows.
        if (icOpen == null) icOpen = getColorDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_open
            )
        )
        if (icHide == null) icHide = getColorDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_hide
            )
        )
        if (icFile == null) icFile = getColorDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_file
            )
        )
        if (item.dir == true) {
            if (item.isExpend) {
                icOpen?.apply {
                    holder.icon.setImageDrawable(this)
                } ?: apply {
                    // Fallback when the drawable lookup returned null; this resource is shown
                    // untinted.
                    holder.icon.setImageResource(R.drawable.ic_open)
                }
            } else {
                icHide?.apply {
                    holder.icon.setImageDrawable(this)
                } ?: apply {
                    holder.icon.setImageResource(R.drawable.ic_hide)
                }
            }
        } else {
            icFile?.apply {
                holder.icon.setImageDrawable(this)
            } ?: apply {
                holder.icon.setImageResource(R.drawable.ic_file)
            }
        }
    }

    /**
     * 文件图标默认使用主题色
     */
    private fun getColorDrawable(drawable: Drawable?): Drawable? =
        drawable?.let {
            var wrappedDrawable = DrawableCompat.wrap(it)
            // mutate gives this copy its own state, so the tint does not spread to other users of
            // the same drawable resource.
            wrappedDrawable = wrappedDrawable.mutate()
            DrawableCompat.setTint(wrappedDrawable, context.getColor(pecUiConfig.themeColor))
            wrappedDrawable
        }


    /**
     * 删除文件/文件夹list聚合
     */
    private fun removeAll(list: ArrayList<PecViewBean>?) {
        // PecViewBean does not override equals, so removal matches by object identity.
        list?.apply {
            (this@PecViewWebSliceAdapter.list as MutableList<PecViewBean>).removeAll(this)
            this.forEach {
                // 状态恢复
                it.isExpend = false
                // The recursion also removes descendants and resets their expanded flag; children
                // that are not in the list are skipped without error.
                removeAll(it.children)
            }
        }
    }

    override fun getItemCount(): Int = list.size


    /**
     * 像素转换，dp转成px
     */
    private fun dp2px(dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel.
        return (dpValue * scale + 0.5f).toInt()
    }


    /**
     * 点击回调
     */
    fun setClickListener(block: (singleNode: PecViewBean) -> Unit) {
        // Until this is called, taps on file rows do nothing because of the isInitialized check.
        this.block = block
    }


    class PecViewVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootView: View = itemView.findViewById(R.id.rl)
        var icon: ImageView = itemView.findViewById(R.id.icon)
        var title: TextView = itemView.findViewById(R.id.title)
    }

    companion object {
        //默认间距
        const val PEC_VIEW_WEB_PADDING = 10.0F
    }


    /**
     * Replaces the list reference and re-binds every row.
     */
    fun updateList(list: List<PecViewBean>) {
        this.list = list
        notifyDataSetChanged()
    }


}
