/*
 * Holds the server's base address and one full endpoint URL per server script, each built as BASE
 * plus a PHP file name. It also holds onServer, through which ApiConsumer, AppConfig and the
 * Picasso transformer in AppController pass addresses before use. The constants are fixed when the
 * class loads. Any redirection happens only inside onServer at the time of each call, so these
 * constants always point at BASE.
 */
package com.tellevex.earnezy.Utility;

public class AppUrl {
    /**
     * Retrofit resolves relative paths such as "upload_post.php" against this address, so it must
     * end in "/".
     */
    public static final String BASE = "https://api.example/android_shop/";

    /** With the system property "earnezy.server" set, a web URL goes to that server, keeping its path and query. */
    public static String onServer(String url) {
        // Read on every call, so a change to the property applies from the next request on.
        String server = System.getProperty("earnezy.server");
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/?#]*", server);
    }

    /**
     * Full URLs on BASE. The server override is applied when a request is made, not here.
     */
    public static final String ADD_ADDRESS = BASE + "add_address.php";
    public static final String ADD_COMMENTS = BASE + "add_comments.php";
    public static final String AFFILIATE_TRACKING = BASE + "affiliate_tracking.php";
    public static final String AFFILIATE_TRACKING_REPORT = BASE + "affiliate_tracking_report.php";
    public static final String ALLOW_EARNING = BASE + "allow_earning.php";
    public static final String APP_OPEN = BASE + "appopen.php";
    public static final String CATEGORY_WISE_STORE = BASE + "categoryWiseStore.php";
    public static final String CHECK_COUPON = BASE + "check_coupon.php";
    public static final String COMMISSION_MEMBER = BASE + "commission_member.php";
    public static final String DIRECT_SPONSERS = BASE + "getDirectSponsers.php";
    public static final String DISLIKE = BASE + "dislike.php";
    public static final String DTH_API = BASE + "dth_api.php";
    public static final String EARNING_HISTORY = BASE + "earning_history.php";
    public static final String FOLLOW_URL = BASE + "follow.php";
    public static final String GETCATSTORE = BASE + "getcatstore.php";
    public static final String GET_COMMENTS = BASE + "getComments.php";
    public static final String GET_DTH_REPORT = BASE + "getDthReport.php";
    public static final String GET_POPULAR_PROFILES = BASE + "getPopularProfiles.php";
    public static final String GET_POSTS = BASE + "getPosts.php";
    public static final String GET_RECHARGE_REPORT = BASE + "getRechargeReport.php";
    public static final String GET_REFERALS = BASE + "getReferals.php";
    public static final String GET_STORES = BASE + "getStores.php";
    public static final String GET_USER_POSTS = BASE + "getUserPosts.php";
    public static final String GET_USER_SOCIAL_PROFILE = BASE + "getUserSocialProfile.php";
    public static final String IS_FOLLOWING = BASE + "isFollowing.php";
    public static final String LOAD_ADDRESS = BASE + "load_address.php";
    public static final String LOAD_MORE_POSTS = BASE + "loadMorePosts.php";
    public static final String MISSING_CASHBACK_REPORT = BASE + "missing_cashback_report.php";
    public static final String NEWS_EARNING = BASE + "news_earning.php";
    public static final String POST_LIKES = BASE + "post_likes.php";
    public static final String RAISE_MISSING_CASHBACK = BASE + "raise_missing_cashback.php";
    public static final String RECHARGE_API = BASE + "recharge_api.php";
    public static final String RECHARGE_RAZOR = BASE + "recharge_razor.php";
    public static final String REFERTOMAIN = BASE + "refertomain.php";
    public static final String REFER_WALLET_HISTORY = BASE + "refer_wallet_history.php";
    public static final String SITE_LIST = BASE + "site_list.php";
    public static final String TASK_LIST = BASE + "task_list.php";
    public static final String TERMS_CONDITIONS = BASE + "terms_conditions.php";
    public static final String TODAYS_DEAL = BASE + "todays_deal.php";
    public static final String TOP_POSTS = BASE + "top_posts.php";
    public static final String UN_FOLLOW_URL = BASE + "unfollow.php";
    public static final String UPDATE_MEMBERSHIP = BASE + "update_membership.php";
    public static final String VIDEO_EARNING = BASE + "video_earning.php";
    public static final String VIDEO_LIST = BASE + "video_list.php";
    public static final String WITHDRAW_REQUEST = BASE + "withdraw_request.php";
    public static final String LOGIN = BASE + "login.php";
    public static final String SEND_OTP = BASE + "send_otp.php";
    public static final String VERIFY_OTP = BASE + "verify_otp.php";
    public static final String OPERATORS = BASE + "operators.php";
    public static final String UPDATE_PROFILE = BASE + "update_profile.php";
    public static final String WALLET_COUPONS = BASE + "wallet_coupons.php";
    public static final String ADD_MONEY = BASE + "add_money.php";
    public static final String FAQ = BASE + "faq.php";
    public static final String HOTEL_ENQUIRY = BASE + "hotel_enquiry.php";
}
