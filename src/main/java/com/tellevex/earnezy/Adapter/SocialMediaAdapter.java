/*
 * Shows a feed of posts in a RecyclerView, one row per PostModel, and lets the user like, comment
 * on, share and open posts. onCreateViewHolder inflates a row and the ViewHolder looks up its
 * views once; onBindViewHolder hands the model at each position to setData, which fills the views
 * and attaches new listeners bound to that model. Like and dislike taps change the model's liked
 * state at once and send a request through ApiConsumer. The reply callback then changes the
 * model's upvote count and calls notifyDataSetChanged, so every row is rebound from the shared
 * list. The holders and the callbacks all read and write the same PostModel objects held in
 * mValues.
 */
package com.tellevex.earnezy.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.tellevex.earnezy.Activity.CommentsActivity;
import com.tellevex.earnezy.Activity.UserProfile;
import com.tellevex.earnezy.Activity.VideoPreview;
import com.tellevex.earnezy.Model.PostModel;
import com.tellevex.earnezy.R;
import com.tellevex.earnezy.Utility.ApiConsumer;
import com.tellevex.earnezy.Utility.ApiResponse;
import com.tellevex.earnezy.Utility.AppPref;
import com.tellevex.earnezy.Utility.AppUrl;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SocialMediaAdapter extends RecyclerView.Adapter<SocialMediaAdapter.ViewHolder> {
    /**
     * The list the rows are drawn from. It is the caller's own list, not a copy, so changes to it
     * show only after a notify call.
     */
    ArrayList<PostModel> mValues;
    /**
     * Receives the whole-row tap. It may be null, in which case row taps do nothing.
     */
    protected ItemListener mListener;
    /**
     * Used to inflate rows, start activities from row taps, load images and run the like and
     * dislike requests.
     */
    Activity mContext;

    public SocialMediaAdapter(Activity context, ArrayList<PostModel> values, ItemListener itemListener) {
        mValues = values;
        mContext = context;
        mListener = itemListener;
    }

    /**
     * Replaces the list reference and redraws every row; the old list is not read again.
     */
    public void setdatas(ArrayList<PostModel> postModels) {
        mValues = postModels;
        notifyDataSetChanged();
    }

    /**
     * Sends a like for the post as the current user. The post is marked "Liked" at once, so a
     * second tap before the reply sends a dislike; the local count is raised only inside the
     * response callback, so the count on screen waits for the server reply.
     */
    private void like(final PostModel news) {
        String userid = AppPref.getInstance().getUSERID();
        // "Liked" is the exact value setData tests (ignoring case) to choose the red heart.
        news.setLiked("Liked");

        try {
            // Built as key=value pairs joined by &, e.g. user_id=7&post_id=42 for user 7 and post
            // 42; the values are not URL-encoded.
            String postparam = "user_id=" + userid + "&post_id=" + news.getId();
            new ApiConsumer(mContext, AppUrl.POST_LIKES, 0, postparam, true, "", new ApiResponse() {
                @Override
                public void getApiResponse(String response, int requestCode) {
                    try {
                        // The response text is only logged and not checked, so any reply that
                        // reaches this callback raises the count by one, e.g. upvote "12" becomes
                        // "13".
                        Log.d("repondata", response);
                        // Upvote is kept as a string. A value that does not parse throws here, and
                        // the catch leaves the count unchanged.
                        int like = Integer.parseInt(news.getUpvote());
                        int upvotes = like + 1;
                        news.setUpvote(upvotes + "");
                        // Rebinding every row makes setData redraw this post's count and heart
                        // from the updated model.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of like(): marks the post "Unliked" and sends a dislike, then lowers the count. The
     * result is not floored, so a count of 0 becomes -1.
     */
    private void dislike(final PostModel newsModel) {
        // Marking "Unliked" before the request means the next tap, even before the reply, takes
        // the like path again.
        newsModel.setLiked("Unliked");
        String postparam = "user_id=" + AppPref.getInstance().getUSERID() + "&post_id=" + newsModel.getId();
        new ApiConsumer(mContext, AppUrl.DISLIKE, 0, postparam, true, "", new ApiResponse() {
            @Override
            public void getApiResponse(String response, int requestCode) {
                try {
                    Log.d("repondata", response);
                    // As in like(), a non-numeric upvote throws here and the catch leaves the
                    // count as is; e.g. "12" becomes "11".
                    int like = Integer.parseInt(newsModel.getUpvote());
                    int upvotes = like - 1;
                    newsModel.setUpvote(upvotes + "");
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // All binding happens in setData, which also sets the like, comment, share and profile
        // listeners again, so a recycled holder's taps act on the post it now shows.
        viewHolder.setData(mValues.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_news_singleitem, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Read from mValues each time, so after setdatas the count follows the new list.
        return mValues.size();
    }


    /**
     * Holds one row's views, looked up once in the constructor. newsModel is the post last bound
     * by setData and is what the whole-row click reports.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView likeText, description, title, date, comment_text;
        public PostModel newsModel;
        public ImageView image, likeBtn, play_btn;
        ImageView videoThumbnail;
        public RelativeLayout thumbnail;
        public LinearLayout likeArea, commentArea, shareArea, userprofile;
        public CircleImageView user_profile_img;
        public ImageView likebg, videolikebg;
        public Drawable drawable, videoDrawable;
        public ColorStateList likeColor;
        /**
         * One-element arrays let the anonymous gesture listener store the animation it started.
         * Only one of the two is filled, depending on the drawable's type.
         */
        public AnimatedVectorDrawableCompat[] avd = new AnimatedVectorDrawableCompat[1];
        public AnimatedVectorDrawable[] avd2 = new AnimatedVectorDrawable[1];

        public ViewHolder(View itemView) {
            super(itemView);
            likeBtn = itemView.findViewById(R.id.like_btn);
            likeArea = itemView.findViewById(R.id.likeArea);
            commentArea = itemView.findViewById(R.id.commentArea);
            shareArea = itemView.findViewById(R.id.shareArea);
            likeText = itemView.findViewById(R.id.like_text);
            // Saves the layout's default like-count colours so that a row turned red can be set
            // back to them.
            likeColor = likeText.getTextColors();
            comment_text = itemView.findViewById(R.id.comment_text);
            date = itemView.findViewById(R.id.date_posted);
            description = itemView.findViewById(R.id.description);
            title = itemView.findViewById(R.id.title);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            play_btn = itemView.findViewById(R.id.play_btn);
            userprofile = itemView.findViewById(R.id.userprofile);
            user_profile_img = itemView.findViewById(R.id.user_profile_img);
            image = itemView.findViewById(R.id.image1);
            videoThumbnail = itemView.findViewById(R.id.videothumbnail);
            likebg = itemView.findViewById(R.id.likebg);
            videolikebg = itemView.findViewById(R.id.likebgvideo);
            // The drawables are read once here, so the double-tap animation always runs on the
            // same drawable object for this row.
            drawable = likebg.getDrawable();
            videoDrawable = videolikebg.getDrawable();
            itemView.setOnClickListener(this);
        }

        public void setData(final PostModel newsModel) {
            this.newsModel = newsModel;
            // The count is shown as the stored string, exactly as like() and dislike() leave it.
            likeText.setText(newsModel.getUpvote());
            comment_text.setText(newsModel.getComments());
            // Adding "" turns the date into a String, so setText always gets text whatever type
            // getDate returns.
            date.setText(newsModel.getDate() + "");
            description.setText(newsModel.getTitle());
            title.setText(newsModel.getUploadedby());
            // The profile picture is the stored file name appended to a fixed base address, with
            // the user drawable shown while it loads.
            Picasso.with(mContext).load("https://media-host.example/android_shop/" + newsModel.getProfile_pic()).placeholder(R.drawable.user).into(user_profile_img);

            // The title is hidden when the uploader name is empty, and shown again otherwise,
            // as rows are recycled.
            if (newsModel.getUploadedby().equalsIgnoreCase("")) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }

            // Any value other than "Liked", in any case, draws the plain heart and the saved
            // default colour.
            if (newsModel.getLiked().equalsIgnoreCase("Liked")) {
                likeBtn.setImageResource(R.drawable.red_favourite);
                likeText.setTextColor(Color.RED);
            } else {
                likeBtn.setImageResource(R.drawable.like_svg);
                likeText.setTextColor(likeColor);
            }

            // Double tap on the image plays the heart animation and toggles the like
            image.setOnTouchListener(new View.OnTouchListener() {
                private final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {

                        // The heart overlay is shown at 70% opacity before its animation starts.
                        likebg.setVisibility(View.VISIBLE);
                        likebg.setAlpha(0.7f);
                        // The drawable is either the support-library compat class or, on API 21
                        // and up, the framework class, which exists only from Lollipop. If it is
                        // neither, no animation runs, but the like still toggles.
                        if (drawable instanceof AnimatedVectorDrawableCompat) {
                            avd[0] = (AnimatedVectorDrawableCompat) drawable;
                            avd[0].start();
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                && drawable instanceof AnimatedVectorDrawable) {
                            avd2[0] = (AnimatedVectorDrawable) drawable;
                            avd2[0].start();
                        }

                        // Only "unliked" (any case) leads to like(); "Liked" or any other value
                        // leads to dislike(). For example, a post marked "Liked" that is
                        // double-tapped becomes "Unliked", and its count drops by one when the
                        // reply comes.
                        if (newsModel.getLiked().equalsIgnoreCase("UnLiked")) {
                            like(newsModel);
                        } else {
                            dislike(newsModel);
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                    }

                });

                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Returning true consumes every touch on the image, so taps there reach only
                    // the gesture detector and not the row's click listener.
                    gestureDetector.onTouchEvent(motionEvent);
                    return true;
                }
            });

            likeArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The heart and colour change here at once, before the reply; the count
                    // changes only when the reply arrives.
                    if (newsModel.getLiked().equalsIgnoreCase("Unliked")) {
                        likeBtn.setImageResource(R.drawable.red_favourite);
                        likeText.setTextColor(Color.RED);
                        like(newsModel);

                    } else {
                        likeBtn.setImageResource(R.drawable.like_post);
                        likeText.setTextColor(likeColor);
                        dislike(newsModel);
                    }
                }
            });

            commentArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The comments screen gets the post id under "post_id".
                    Intent i = new Intent(mContext, CommentsActivity.class);
                    i.putExtra("post_id", newsModel.getId());
                    mContext.startActivity(i);

                }
            });

            shareArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Shares a fixed invitation text, not the post itself, through the system
                        // chooser. If starting it throws, a toast is shown instead.
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Earnezy app and earn");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Click here to Install the Earnezy app and earn \n https://play.google.com/store/apps/details?id=com.tellevex.earnezy&hl=en_IN");
                        mContext.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    } catch (Exception e) {
                        Toast.makeText(mContext, "Can't share at the moment. Please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            userprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The profile screen gets the uploader's id and name as "user_id" and "name".
                    Intent i = new Intent(mContext, UserProfile.class);
                    i.putExtra("user_id", newsModel.getUploadedid());
                    i.putExtra("name", newsModel.getUploadedby());
                    mContext.startActivity(i);
                }
            });


            // Text posts hide the image, the video thumbnail and its container. The media views
            // are set again below only when the post has a file path.
            if (newsModel.getType().equalsIgnoreCase("text")) {
                videoThumbnail.setVisibility(View.GONE);
                image.setVisibility(View.GONE);
                thumbnail.setVisibility(View.GONE);
            }

            // Posts with no file path skip media setup, so these views keep whatever visibility
            // the recycled row had.
            if (newsModel.getFilepath() != null) {
                // Image posts load the file from the fixed base address into image and hide the
                // video container.
                if (newsModel.getType().equalsIgnoreCase("image")) {
                    Picasso.with(mContext)
                            .load("https://media-host.example/android_shop/" + newsModel.getFilepath())
                            .into(image);
                    thumbnail.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);
                } else if (newsModel.getType().equalsIgnoreCase("video")) {
                    image.setVisibility(View.GONE);
                    thumbnail.setVisibility(View.VISIBLE);
                    videoThumbnail.setVisibility(View.VISIBLE);
                    // The thumbnail arrives as Base64 text from getBitmap() and is decoded to
                    // bytes, then to a Bitmap. BitmapFactory returns null if the bytes are not an
                    // image, which leaves the view blank.
                    byte[] bytes = Base64.decode(newsModel.getBitmap().getBytes(), Base64.DEFAULT);
                    Bitmap vthumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    videoThumbnail.setImageBitmap(vthumbnail);

                    // The thumbnail and the play button each open VideoPreview with the full video
                    // address, the date, and the title sent as "description".
                    videoThumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("https://media-host.example/android_shop/" + newsModel.getFilepath());
                            Intent i = new Intent(mContext, VideoPreview.class);
                            i.putExtra("video", uri.toString());
                            i.putExtra("date", newsModel.getDate());
                            i.putExtra("description", newsModel.getTitle());
                            mContext.startActivity(i);
                        }
                    });

                    play_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri uri = Uri.parse("https://media-host.example/android_shop/" + newsModel.getFilepath());
                            Intent i = new Intent(mContext, VideoPreview.class);
                            i.putExtra("video", uri.toString());
                            i.putExtra("date", newsModel.getDate());
                            i.putExtra("description", newsModel.getTitle());
                            mContext.startActivity(i);
                        }
                    });
                }
            }

        }

        @Override
        public void onClick(View v) {
            // Reports the post last bound to this row; without a listener the tap is ignored.
            if (mListener != null) {
                mListener.onItemClick(newsModel);
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter, to handle taps on a whole row.
     */
    public interface ItemListener {
        void onItemClick(PostModel post);
    }

}
