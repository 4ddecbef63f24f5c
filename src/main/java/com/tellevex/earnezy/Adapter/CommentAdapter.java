/*
 * Renders CommentsModel entries as RecyclerView rows that show the commenter's name, the date and
 * the comment text. The three TextViews are found once in the holder's constructor, so each bind
 * only sets text on recycled views. The list is kept by reference, not copied, so changes the
 * caller makes appear once the adapter is notified.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.CommentsModel;
import com.tellevex.earnezy.R;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    private Context context;
    private List<CommentsModel> comments;

    public CommentAdapter(Context context, List<CommentsModel> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_single_item, parent, false);
        CommentAdapter.ViewHolder viewHolder = new CommentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentAdapter.ViewHolder holder, int position) {
        CommentsModel commentsModel = comments.get(position);
        holder.name.setText(commentsModel.getName());
        // The date string goes as it is into the view named time, with no formatting.
        holder.time.setText(commentsModel.getDate());
        holder.description.setText(commentsModel.getDescription());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Each row layout must contain the name, time and description ids. A missing one leaves its
     * field null, and setText on that field would throw when the row is bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView description;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            description = itemView.findViewById(R.id.description);

        }
    }
}
