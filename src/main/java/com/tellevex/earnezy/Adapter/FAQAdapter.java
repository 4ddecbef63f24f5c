/*
 * Lists FAQ entries in a RecyclerView, with each row showing a numbered question above its answer.
 * The number comes from the adapter position, so entries are numbered in list order starting at 1.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.FAQModel;
import com.tellevex.earnezy.R;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ViewHolder> {

    private Context context;
    private List<FAQModel> faqModelList;

    public FAQAdapter(Context context, List<FAQModel> faqModelList) {
        this.context = context;
        this.faqModelList = faqModelList;
    }

    @Override
    public FAQAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_faq_question_singleitem, parent, false);
        FAQAdapter.ViewHolder viewHolder = new FAQAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FAQAdapter.ViewHolder holder, int position) {
        FAQModel faqModel = faqModelList.get(position);
        // position+1 is added first as an int and then joined to the text, so position 0 with the
        // question "How?" shows "1. How?".
        holder.question.setText(position+1 + ". " + faqModel.getQuestion());
        holder.answer.setText(faqModel.getAnswer());
    }

    @Override
    public int getItemCount() {
        return faqModelList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView question;
        TextView answer;

        public ViewHolder(View itemView) {
            super(itemView);
            // The question view is the one with id offer in the FAQ row layout.
            question=itemView.findViewById(R.id.offer);
            answer=itemView.findViewById(R.id.answer);


        }
    }
}
