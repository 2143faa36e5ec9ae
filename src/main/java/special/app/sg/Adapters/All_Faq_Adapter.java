/*
 * Shows question-and-answer rows in a RecyclerView, where each answer sits in an expandable layout
 * that opens and closes when its header card is tapped. onBindViewHolder fills the texts, restores
 * the open or closed state from expandState and turns the arrow to match. It also wires a listener
 * that animates the arrow and records each change back into expandState by adapter position. That
 * map is the only memory of which rows are open across rebinding, and updateList clears it.
 */
package special.app.sg.Adapters;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLayout;
import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;
import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.Utils;

import java.util.ArrayList;

import special.app.sg.Models.All_Faq_Items;
import special.app.sg.R;

public class All_Faq_Adapter extends RecyclerView.Adapter<All_Faq_Adapter.RecyclerViewHolder> {




    private ArrayList<All_Faq_Items> productsArrayList;
    private Activity context;

    /**
     * Open state per adapter position. A missing key reads as false, so a row that was never
     * toggled shows collapsed.
     */
    private SparseBooleanArray expandState = new SparseBooleanArray();


    public All_Faq_Adapter(Activity context,
                                    ArrayList<All_Faq_Items> productsArrayList) {
        this.context = context;
        this.productsArrayList = productsArrayList;

    }



    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_faq, parent, false);

        return new RecyclerViewHolder(view, context, productsArrayList);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, final int position) {


        String name_str = productsArrayList.get(position).getFaq_Question();
        holder.subject_qestion.setText(name_str);

        String answer = productsArrayList.get(position).getFaq_Answer();
        holder.subject_answer.setText(answer);




        holder.expandableLayout.setInRecyclerView(true);
        holder.expandableLayout.setInterpolator(Utils.createInterpolator(4));

        // Restores the stored state for this position, so a row that was open before scrolling
        // away comes back open.
        holder.expandableLayout.setExpanded(expandState.get(position));
        holder.expandableLayout.setListener(new ExpandableLayoutListenerAdapter() {
            @Override
            public void onPreOpen() {
                createRotateAnimator(holder.arrow_shape, 0f, 180f).start();
                // Uses the holder's current adapter position rather than the captured bind
                // position, which would be stale if rows shifted after binding.
                expandState.put(holder.getAdapterPosition(), true);
            }

            @Override
            public void onPreClose() {
                createRotateAnimator(holder.arrow_shape, 180f, 0f).start();
                expandState.put(holder.getAdapterPosition(), false);
            }
        });
        // Sets the arrow to its final angle without animation, matching the restored state: 180
        // degrees when open, 0 when closed.
        holder.arrow_shape.setRotation(expandState.get(position) ? 180f : 0f);
        holder.buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling opens a closed layout or closes an open one, and the listener above
                // then runs onPreOpen or onPreClose.
                onClickButton(holder.expandableLayout);
            }
        });



    }
    private void onClickButton(final ExpandableLayout expandableLayout) {

        expandableLayout.toggle();
    }



    /**
     * Replaces the backing list and redraws every row. The expand states are keyed by position,
     * so they are dropped with the old list and every row of the new one starts collapsed.
     */
    public void updateList(ArrayList<All_Faq_Items> list) {
        productsArrayList = list;
        expandState.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView subject_qestion,subject_answer;

        RelativeLayout arrow_shape;

        CardView buttonLayout;
        ExpandableLinearLayout expandableLayout;

        Context context;
        ArrayList<All_Faq_Items> productsArrayList;

        RecyclerViewHolder(final View itemView, Context context,
                           ArrayList<All_Faq_Items> productsArrayList) {
            super(itemView);

            this.context=context;
            this.productsArrayList=productsArrayList;
            subject_qestion = itemView.findViewById(R.id.question_txt);
            subject_answer= itemView.findViewById(R.id.answer_txt);

            arrow_shape= itemView.findViewById(R.id.arrow_btn);

            buttonLayout = itemView.findViewById(R.id.header_view);
            expandableLayout = itemView.findViewById(R.id.expandableLayout);

        }
    }
    /**
     * Builds, but does not start, an animator that turns the target's rotation property from one
     * angle to another over 300 ms. For example, opening runs 0 to 180 and closing runs 180 to 0.
     */
    private ObjectAnimator createRotateAnimator(final View target, final float from, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        animator.setDuration(300);
        animator.setInterpolator(Utils.createInterpolator(8));
        return animator;
    }

    /**
     * Each position gets its own view type, and RecyclerView hands a holder back for binding only
     * under a matching type. A row's holder, with its expandable layout, is therefore reused only
     * for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
