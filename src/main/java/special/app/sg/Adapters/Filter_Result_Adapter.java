/*
 * Shows filter results in a RecyclerView, where each row has a product name, image, discount and
 * parent category, and a tap opens the filtered product details screen. The city and region ids
 * given to the constructor stay fixed for the adapter's life. They are sent with every tap next to
 * the tapped product's id, so the details screen gets the same filter context the results came
 * from. updateList swaps the item list but keeps those two ids.
 */
package special.app.sg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import special.app.sg.Activites.Product_details_filter;
import special.app.sg.Models.Filter_Result_Items;
import special.app.sg.R;
import special.app.sg.utilities.Utility;

public class Filter_Result_Adapter extends RecyclerView.Adapter<Filter_Result_Adapter.RecyclerViewHolder> {


    private ArrayList<Filter_Result_Items> productsArrayList;
    private Activity context;
    /**
     * Filter context forwarded with each click, city_id as CITY_ID and region_id as REGION_ID.
     */
    private String city_id;
    private String region_id;


    public Filter_Result_Adapter(Activity context,
                                 ArrayList<Filter_Result_Items> productsArrayList,
                                 String city_id,String region_id) {
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.city_id=city_id;
        this.region_id=region_id;

    }



    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_products_filter, parent, false);

        return new RecyclerViewHolder(view, context, productsArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        Log.d("sdfdsg","sdsdg");

        String name_str = productsArrayList.get(position).getProductsName();
        holder.subject_name.setText(name_str);

        String item_Img_str = productsArrayList.get(position).getProducts_img();

        // An empty image link skips the load and clears the view, so it shows no image from an
        // earlier row.
        if (!item_Img_str.equals("")) {
            // Unlike the plain products list, this load asks for a 350 by 350 decode with center
            // crop on top of the shared Utility options. It also applies the zoom-in transition
            // and the loading thumbnail.
            Glide.with(context).load(item_Img_str).transition(GenericTransitionOptions.<Drawable>with(R.anim.zoom_in)).apply(Utility.glide_Options()
                    .override(350,350)
                    .centerCrop())
                    .thumbnail(Glide.with(context).load(R.raw.loading)).into(holder.subject_img);
            Log.d("image", item_Img_str);

        } else {
            Glide.with(context).clear(holder.subject_img);
        }


        String discount_str = productsArrayList.get(position).getProducts_discount();
        holder.subject_discount.setText(discount_str);

        String parent_cat_str= productsArrayList.get(position).getProducts_parent_cat();
        holder.subject_parent_cat.setText(parent_cat_str);

        // Kept final so the listener sends this row's id even after the holder is rebound.
        final String product_ID = productsArrayList.get(position).getProductsId();

        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Three extras go out: PRODUCT_ID from the row, and CITY_ID and REGION_ID from the
                // adapter.
                Intent mIntent = new Intent(context, Product_details_filter.class);
                mIntent.putExtra("PRODUCT_ID",product_ID);
                mIntent.putExtra("CITY_ID",city_id);
                mIntent.putExtra("REGION_ID",region_id);
                context.startActivity(mIntent);
            }
        });




    }



    /**
     * Only the list changes, and city_id and region_id keep their values from construction. The
     * full redraw rebinds the visible rows against the new list.
     */
    public void updateList(ArrayList<Filter_Result_Items> list) {
        productsArrayList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Looks up the four views of one row once, including the parent category text that the
     * products row does not have.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name, subject_discount,subject_parent_cat;
        ImageView subject_img;


        Context context;
        ArrayList<Filter_Result_Items> productsArrayList;

        RecyclerViewHolder(final View itemView, Context context,
                           ArrayList<Filter_Result_Items> productsArrayList) {
            super(itemView);

            this.context=context;
            this.productsArrayList=productsArrayList;

            subject_name = itemView.findViewById(R.id.item_txt);
            subject_img = itemView.findViewById(R.id.item_img);
            subject_discount = itemView.findViewById(R.id.item_discount);
            subject_parent_cat=itemView.findViewById(R.id.item_cat_txt);


        }
    }
}
