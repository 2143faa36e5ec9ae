/*
 * Lists notifications in a RecyclerView and routes each one by its type code, a string of 0, 1 or
 * 2. Binding shows the title, content and time, colors a side line by type, and attaches a click
 * listener that uses the same code to choose the screen. A general message view gets the title and
 * body, a ticket view gets the redirect id as a ticket id, and an offer view gets it as an offer
 * id. Both switches read notify_type from the same item, so for each known code the color and the
 * destination match.
 */
package special.app.sg.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import special.app.sg.Activites.General_msg_Activ;
import special.app.sg.Activites.Offer_Details;
import special.app.sg.Activites.Tickets.Ticket_Details_Activ;
import special.app.sg.Models.Get_notify_Items;
import special.app.sg.R;

public class Get_My_Notifications extends RecyclerView.Adapter<Get_My_Notifications.RecyclerViewHolder>  {


    private ArrayList<Get_notify_Items> productsArrayList;
    private Activity context;


    public Get_My_Notifications(Activity context,
                                ArrayList<Get_notify_Items> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;

    }



    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_get_notify, parent, false);

        return new RecyclerViewHolder(view, context, productsArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {


        String item_id = productsArrayList.get(position).getNotify_id();
        Log.d("id", item_id);

        final String title_str = productsArrayList.get(position).getTitle();
        holder.subject_Title.setText(title_str);

        final String content_str= productsArrayList.get(position).getContent();
        holder.subject_content.setText(content_str);

        String time_str= productsArrayList.get(position).getTime_notify();
        holder.subject_Time.setText(time_str);

       // Final so the click listener can switch on the same code that chose the color.
       final String notify_type =productsArrayList.get(position).getNotify_Type();
        Log.d("type",notify_type);

        // Code 0 is drawn in dark blue, 1 in red and 2 in dark green. Any other code leaves the
        // line's background untouched.
        switch (notify_type) {
            case "0":
                holder.line_color_view.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_dark));
                break;
            case "1":
                holder.line_color_view.setBackgroundColor(ContextCompat.getColor(context, R.color.red_one));
                break;
            case "2":
                holder.line_color_view.setBackgroundColor(ContextCompat.getColor(context, R.color.green_dark_one));
                break;
            default:
                break;
        }


        // Used only by the ticket and offer branches; the general message branch does not read it.
        final String redirect_id_txt =productsArrayList.get(position).getRedirect_ID();
        Log.d("red_id",redirect_id_txt);

        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {

                // Any code other than 0, 1 or 2 matches no case, so tapping such a row starts
                // nothing.
                switch (notify_type) {
                    case "0":
                        // A general message carries its text directly rather than an id, so the
                        // content and title go out as extras.
                        Intent mIntent2 = new Intent(context, General_msg_Activ.class);
                        mIntent2.putExtra("MESSAGE_BODY", content_str);
                        mIntent2.putExtra("TITLE", title_str);
                        context.startActivity(mIntent2);
                        break;
                    case "1":
                        // The same redirect id is sent as TICKET_ID here and as OFFER_ID for code
                        // 2, so its meaning depends on the type.
                        Intent mIntent1 = new Intent(context, Ticket_Details_Activ.class);
                        mIntent1.putExtra("TICKET_ID", redirect_id_txt);
                        context.startActivity(mIntent1);
                        break;
                    case "2":
                        Intent mIntent = new Intent(context, Offer_Details.class);
                        mIntent.putExtra("OFFER_ID", redirect_id_txt);
                        context.startActivity(mIntent);
                        break;
                }
            }
        });





    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    /**
     * Caches the three texts and the colored line of one row.
     */
    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView  subject_Title, subject_content,subject_Time;
        View line_color_view;


        Context context;
        ArrayList<Get_notify_Items> productsArrayList;

        RecyclerViewHolder(final View itemView, Context context,
                           ArrayList<Get_notify_Items> productsArrayList) {
            super(itemView);

            this.context=context;
            this.productsArrayList=productsArrayList;



            subject_Title= itemView.findViewById(R.id.title_txt);
            subject_content= itemView.findViewById(R.id.content_txt);
            subject_Time= itemView.findViewById(R.id.time_txt);
            line_color_view=itemView.findViewById(R.id.line_color_view);


        }
    }


}
