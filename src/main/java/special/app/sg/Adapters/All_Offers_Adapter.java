/*
 * Lists offers in a RecyclerView, one card per item with an image, discount, description and
 * remaining text, and opens the offer details screen when a card is tapped. onCreateViewHolder
 * inflates the row, and the holder looks up its views once. onBindViewHolder reads each field from
 * the item at the position, starts the image load through Glide and attaches a click listener that
 * carries the offer id in the OFFER_ID extra. The list passed to the constructor is the only data
 * source and is not replaced here.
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

import special.app.sg.Activites.Offer_Details;
import special.app.sg.Models.All_Offers_Items;
import special.app.sg.R;
import special.app.sg.utilities.Utility;

public class All_Offers_Adapter extends RecyclerView.Adapter<All_Offers_Adapter.RecyclerViewHolder> {

    private ArrayList<All_Offers_Items> productsArrayList;
    private Activity context;


    public All_Offers_Adapter(Activity context,
                              ArrayList<All_Offers_Items> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;


    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_offer, parent, false);

        return new RecyclerViewHolder(view, context, productsArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {

        // Declared final so the click listener created below can capture it; it is assigned once
        // from the item's offer id.
        final String detail_id;

        String item_id = productsArrayList.get(position).getOffer_Id();
        Log.d("sfsdf", item_id);

        String item_Img_str = productsArrayList.get(position).getOffer_Img();

        // When the image link is empty, no load is started and the view is cleared, so a recycled
        // holder doesn't show the image of the row it was last bound to.
        if (!item_Img_str.equals("")) {
            // Loads the link with a zoom-in transition and the shared options from Utility,
            // showing the loading resource as a thumbnail until the full image is ready.
            Glide.with(context).load(item_Img_str).transition(GenericTransitionOptions.<Drawable>with(R.anim.zoom_in)).apply(Utility.glide_Options())
                    .thumbnail(Glide.with(context).load(R.raw.loading)).into(holder.subject_img);
            Log.d("imagee_link", item_Img_str);

        } else {
            Glide.with(context).clear(holder.subject_img);
        }


        String discount_str = productsArrayList.get(position).getOffer_discount();
        holder.subject_discount.setText(discount_str);

        String desc_str = productsArrayList.get(position).getOffer_desc();
        holder.subject_desc.setText(desc_str);

        String remain_two = productsArrayList.get(position).getOffer_remain();
        holder.subject_remain_txt.setText(remain_two);

            detail_id = productsArrayList.get(position).getOffer_Id();


        // A new listener replaces the one set by any earlier binding, so a recycled card opens the
        // offer of the row it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, Offer_Details.class);
                mIntent.putExtra("OFFER_ID",detail_id);
                context.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor and is read fresh on each call.
        return productsArrayList.size();
    }

    /**
     * Caches the row's view lookups so binding does not search the layout each time.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_desc, subject_discount,subject_remain_txt;
        ImageView subject_img;


        Context context;
        ArrayList<All_Offers_Items> productsArrayList;

        RecyclerViewHolder(final View itemView, Context context,
                           ArrayList<All_Offers_Items> productsArrayList) {
            super(itemView);

            this.context=context;
            this.productsArrayList=productsArrayList;


            subject_img = itemView.findViewById(R.id.item_img);
            subject_desc = itemView.findViewById(R.id.item_desc);
            subject_remain_txt= itemView.findViewById(R.id.item_remain);
            subject_discount = itemView.findViewById(R.id.item_discount);


        }
    }


}
