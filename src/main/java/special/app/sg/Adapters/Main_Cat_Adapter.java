/*
 * Shows main categories in a RecyclerView, each row with a name, image and sub-category count, and
 * routes a tap by whether the category has sub-categories. Binding reads the item at the position,
 * loads or clears the image, and attaches a click listener that captures the category id, name and
 * has-sub flag. A flag of 0 opens the product list for the category, and any other value opens the
 * sub-category screen. The list given to the constructor is the only data source.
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

import special.app.sg.Activites.All_Products_activ;
import special.app.sg.Activites.Sub_Category_activ;
import special.app.sg.Models.Main_Cat_Items;
import special.app.sg.R;
import special.app.sg.utilities.Utility;

public class Main_Cat_Adapter extends RecyclerView.Adapter<Main_Cat_Adapter.RecyclerViewHolder> {


    private ArrayList<Main_Cat_Items> productsArrayList;
    private Activity context;




    public Main_Cat_Adapter(Activity context,
                            ArrayList<Main_Cat_Items> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;

    }
    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_cat, parent, false);

        return new RecyclerViewHolder(view, context, productsArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        final String name_str = productsArrayList.get(position).getProductsName();
        holder.subject_name.setText(name_str);

        String item_Img_str = productsArrayList.get(position).getProducts_img();

        if (!item_Img_str.equals("")) {
            // Images are decoded at 350x350 and center cropped, with the loading resource shown
            // until the image arrives. An empty link skips the load and clears the view.
            Glide.with(context).load(item_Img_str).transition(GenericTransitionOptions.<Drawable>with(R.anim.zoom_in)).apply(Utility.glide_Options()
            .override(350,350)
            .centerCrop())
                    .thumbnail(Glide.with(context).load(R.raw.loading)).into(holder.subject_img);
            Log.d("image", item_Img_str);

        } else {
            Glide.with(context).clear(holder.subject_img);
        }

        // Shown as the text it arrives in; it is not parsed as a number here.
        String sub_counter = productsArrayList.get(position).getSub_counter();
        holder.sub_counter_txt.setText(sub_counter);
        // Compared with the string 0 at click time, and any other string counts as having
        // sub-categories.
        final String isSub_str = productsArrayList.get(position).getProducts_have_sub();

        final String cat_ID = productsArrayList.get(position).getProductsId();

        // Replaces any listener from a prior binding, so the tap uses this row's captured values.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // For example, a flag of 0 sends the id and name as MAIN_CAT_ID and MAIN_CAT_NAME
                // to the product list. A flag of 3 sends them as SUB_CAT_ID and SUB_CAT_NAME to
                // the sub-category screen.
                if (isSub_str.equals("0")){
                    Intent mIntent = new Intent(context, All_Products_activ.class);
                    mIntent.putExtra("MAIN_CAT_ID", cat_ID);
                    mIntent.putExtra("MAIN_CAT_NAME", name_str);
                    context.startActivity(mIntent);
                }
                else {
                    Intent mIntent = new Intent(context, Sub_Category_activ.class);
                    mIntent.putExtra("SUB_CAT_ID", cat_ID);
                    mIntent.putExtra("SUB_CAT_NAME", name_str);
                    context.startActivity(mIntent);

                }

            }
        });





    }

    @Override
    public int getItemCount() {
        // Counts the list given to the constructor.
        return productsArrayList.size();
    }

    /**
     * Keeps the three looked-up views of one row, so binding only fills them.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name;
        ImageView subject_img;
        TextView sub_counter_txt;

        Context context;
        ArrayList<Main_Cat_Items> productsArrayList;

        RecyclerViewHolder(final View itemView, Context context,
                           ArrayList<Main_Cat_Items> productsArrayList) {
            super(itemView);

            this.context=context;
            this.productsArrayList=productsArrayList;

            subject_name = itemView.findViewById(R.id.item_txt);
            subject_img = itemView.findViewById(R.id.item_img);
            sub_counter_txt= itemView.findViewById(R.id.sub_counter_txt);

        }
    }
}
