/*
 * Holds one post as strings, from uploader and title to file path, type, counts, date and like
 * state. Most fields are fixed at construction; only the upvote count and the liked flag can
 * change afterwards, through their setters, so a post can be updated in place after a vote without
 * being rebuilt.
 */
package com.tellevex.earnezy.Model;

public class PostModel {
    private String id;
    private String uploadedby;
    private String title;
    private String filepath;
    private String type;
    private String upvote;
    private String comments;
    private String date;
    private String liked;
    private String bitmap;
    private String uploadedid;
    private String profile_pic;

    /**
     * Takes twelve strings in field order; counts such as upvote and comments stay text and are
     * not parsed.
     */
    public PostModel(String id, String uploadedby, String title, String filepath, String type, String upvote, String comments, String date, String liked, String bitmap, String uploadedid, String profile_pic) {
        this.id = id;
        this.uploadedby = uploadedby;
        this.title = title;
        this.filepath = filepath;
        this.type = type;
        this.upvote = upvote;
        this.comments = comments;
        this.date = date;
        this.liked = liked;
        this.bitmap = bitmap;
        this.uploadedid = uploadedid;
        this.profile_pic = profile_pic;
    }

    /**
     * Eleven-argument form for callers without an uploader id: it passes an empty string as
     * uploadedid, so getUploadedid returns "" rather than null.
     */
    public PostModel(String id, String uploadedby, String title, String filepath, String type, String upvote, String comments, String date, String liked, String bitmap, String profile_pic) {
        this(id, uploadedby, title, filepath, type, upvote, comments, date, liked, bitmap, "", profile_pic);
    }

    public String getId() {
        return id;
    }

    public String getUploadedby() {
        return uploadedby;
    }

    public String getTitle() {
        return title;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getType() {
        return type;
    }

    public String getUpvote() {
        return upvote;
    }

    public void setUpvote(String upvote) {
        this.upvote = upvote;
    }

    public String getComments() {
        return comments;
    }

    public String getDate() {
        return date;
    }

    public String getLiked() {
        return liked;
    }

    /**
     * Stores the new like state as given; the upvote count is separate and changes only through
     * setUpvote.
     */
    public void setLiked(String liked) {
        this.liked = liked;
    }

    // the Base64 thumbnail of a video post
    public String getBitmap() {
        return bitmap;
    }

    public String getUploadedid() {
        return uploadedid;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}
