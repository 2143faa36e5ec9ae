/*
 * Shows products in a RecyclerView with a name, image and discount per row, and opens the product
 * details screen with the product id when a row is tapped. Binding reads each field from the item
 * at the position, loads the image through Glide or clears it, and sets a fresh click listener.
 * updateList swaps the backing list and asks for a full redraw, after which getItemCount and
 * binding read the new list.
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

import special.app.sg.Activites.Product_Details;
import special.app.sg.Models.All_Products_Items;
import special.app.sg.R;
import special.app.sg.utilities.Utility;

public class All_Products_Adapter extends RecyclerView.Adapter<All_Products_Adapter.RecyclerViewHolder> {


    private ArrayList<All_Products_Items> productsArrayList;
    private Activity context;


    public All_Products_Adapter(Activity context,
                                ArrayList<All_Products_Items> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;

    }



    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_products, parent, false);

        return new RecyclerViewHolder(view, context, productsArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        Log.d("sdfdsg","sdsdg");

        String name_str = productsArrayList.get(position).getProductsName();
        holder.subject_name.setText(name_str);

        String item_Img_str = productsArrayList.get(position).getProducts_img();

        // An empty image link skips the load and clears the view, so it keeps no image from an
        // earlier binding.
        if (!item_Img_str.equals("")) {
            // Uses the shared Utility options with a zoom-in transition, and the loading resource
            // serves as a thumbnail until the real image arrives.
            Glide.with(context).load(item_Img_str).transition(GenericTransitionOptions.<Drawable>with(R.anim.zoom_in)).apply(Utility.glide_Options())
                    .thumbnail(Glide.with(context).load(R.raw.loading)).into(holder.subject_img);
            Log.d("image", item_Img_str);

        } else {
            Glide.with(context).clear(holder.subject_img);
        }


        String discount_str = productsArrayList.get(position).getProducts_discount();
        holder.subject_discount.setText(discount_str);

        // Captured as a final local so the listener sends the id of the row bound now, not one
        // bound later.
        final String product_ID = productsArrayList.get(position).getProductsId();

        // Set on every bind, replacing the listener from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, Product_Details.class);
                mIntent.putExtra("PRODUCT_ID",product_ID);
                context.startActivity(mIntent);
            }
        });




    }



    /**
     * Replaces the list reference, not its contents. notifyDataSetChanged then rebinds every
     * visible row, since no finer change is reported.
     */
    public void updateList(ArrayList<All_Products_Items> list) {
        productsArrayList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Holds the looked-up views of one row, so binding only sets their contents.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name, subject_discount;
        ImageView subject_img;


        Context context;
        ArrayList<All_Products_Items> productsArrayList;

        RecyclerViewHolder(final View itemView, Context context,
                           ArrayList<All_Products_Items> productsArrayList) {
            super(itemView);

            this.context=context;
            this.productsArrayList=productsArrayList;

            subject_name = itemView.findViewById(R.id.item_txt);
            subject_img = itemView.findViewById(R.id.item_img);
            subject_discount = itemView.findViewById(R.id.item_discount);


        }
    }



}
