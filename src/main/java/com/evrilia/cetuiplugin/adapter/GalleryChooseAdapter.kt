/*
 * Shows a fragment's gallery entries as image tiles, loaded with Glide tied to the fragment so the
 * loads follow its lifecycle. An IMG_TYPE entry with a uri shows that image plus a delete button.
 * An entry with a null uri, or of any other type, shows the add drawable with delete hidden. Every
 * tap goes to the single callback set by setOnImageClick, carrying the bound bean and a flag that
 * tells tile taps from delete taps.
 */
package com.evrilia.cetuiplugin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.evrilia.cetuiplugin.R
import com.evrilia.cetuiplugin.fragment.ImageGalleryChooseFragment

class GalleryChooseAdapter(private val galleryList : List<ImageGalleryChooseFragment.GalleryBean>, private val fragment : Fragment) : RecyclerView.Adapter<GalleryChooseAdapter.GalleryChooseVH>() {

    /**
     * The second argument is true for a delete tap and false for a tile tap. It stays null until
     * setOnImageClick is called, so earlier taps are ignored.
     */
    private var block : ((ImageGalleryChooseFragment.GalleryBean,Boolean)->Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryChooseVH {
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_gallery_choose, null, false)
        return GalleryChooseVH(view)
    }

    override fun onBindViewHolder(holder: GalleryChooseVH, position: Int) {
        val bean = galleryList[position]

        when (bean.type) {
            ImageGalleryChooseFragment.GalleryBean.IMG_TYPE -> {
                if (bean.uri == null) {
                    Glide.with(fragment).load(R.drawable.add).into(holder.img)
                    holder.deleteItem.visibility = View.GONE
                    holder.img.setOnClickListener {
                        block?.invoke(bean,false)
                    }
                }else{
                    Glide.with(fragment).load(bean.uri).into(holder.img)
                    holder.deleteItem.visibility = View.VISIBLE
                    holder.img.setOnClickListener {
                        block?.invoke(bean,false)
                    }
                }
            }
            else -> {
                Glide.with(fragment).load(R.drawable.add).into(holder.img)
                holder.deleteItem.visibility = View.GONE
                holder.img.setOnClickListener {
                    block?.invoke(bean,false)
                }
            }
        }
        // Attached on every bind, even on rows where the button is hidden, so it always reports
        // the bean currently bound to this holder.
        holder.deleteItem.setOnClickListener {
            block?.invoke(bean,true)
        }
    }

    override fun getItemCount(): Int {
        return galleryList.size
    }

    fun setOnImageClick(block:(ImageGalleryChooseFragment.GalleryBean,Boolean)->Unit){
        this.block = block
    }

    class GalleryChooseVH(v : View) : RecyclerView.ViewHolder(v){
        var img: ImageView = v.findViewById(R.id.img)
        var deleteItem: View = v.findViewById(R.id.delete_item)
    }
}
