/*
 * Shows homepage posts as RecyclerView cards with the uploader's name, upvote count and profile
 * picture, plus either an image or a text body depending on the post type. Image paths and profile
 * picture names are appended to a fixed base URL and loaded with Picasso. No more than six posts
 * are shown, however long the list is.
 */
package com.tellevex.earnezy.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    private Context context;
    private List<PostModel> postList;

    public PostAdapter(Context context, List<PostModel> postList) {
        this.context = context;
        this.postList = postList;
    }

    @Override
    public PostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_homepage_post_single_item, parent, false);
        PostAdapter.ViewHolder viewHolder = new PostAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(PostAdapter.ViewHolder holder, int position) {
        final PostModel postModel = postList.get(position);
        holder.user_name.setText(postModel.getUploadedby());
        holder.like_text.setText(postModel.getUpvote());
        // The user drawable is shown in the profile view while the picture is loading.
        Picasso.with(context).load("https://shop-host.example/android_shop/" + postModel.getProfile_pic()).placeholder(R.drawable.user).into(holder.profilePic);

        // The type is compared ignoring case, so "IMAGE" and "Image" both count as image posts.
        // Each branch shows one view and hides the other, so a recycled card does not keep the
        // previous post's layout.
        if (postModel.getType().equalsIgnoreCase("image")) {
            Picasso.with(context).load("https://shop-host.example/android_shop/" + postModel.getFilepath()).into(holder.post);
            holder.post.setVisibility(View.VISIBLE);
            holder.text_post.setVisibility(View.GONE);
        }
        if (postModel.getType().equalsIgnoreCase("text")) {
            holder.text_post.setVisibility(View.VISIBLE);
            holder.text_post.setText(postModel.getTitle());
            holder.post.setVisibility(View.GONE);
        }

        holder.post_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the row count at six: a list of 10 posts shows 6, and a list of 4 shows 4.
        return Math.min(postList.size(), 6);
    }

    /**
     * Each row layout must provide all six ids looked up in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView like_text;
        TextView user_name;
        ImageView post;
        /**
         * Public, unlike the other fields, so code outside this package can reach the profile
         * picture view.
         */
        public CircleImageView profilePic;
        TextView text_post;
        CardView post_card;

        public ViewHolder(View itemView) {
            super(itemView);

            like_text = itemView.findViewById(R.id.like_text);
            user_name = itemView.findViewById(R.id.user_name);
            post = itemView.findViewById(R.id.image);
            profilePic = itemView.findViewById(R.id.profile_pic);
            text_post = itemView.findViewById(R.id.text_post);
            post_card = itemView.findViewById(R.id.post_card);


        }
    }
}
