/*
 * Builds and updates the single media-playback notification for AudioService and keeps the last
 * chosen play type for other classes to read. init must run first: it stores the service, looks up
 * the NotificationManager, creates the channel and registers the status-bar receiver. showPlay and
 * showPause then rebuild the notification through buildNotification under the same ID. showPlay
 * also holds the service in the foreground, and showPause leaves the foreground but keeps the
 * notification visible. cancelAll undoes the registration made in init. The helpers below
 * getRemoteViews choose dark or light status-bar icons by measuring the system notification text
 * colour.
 */
package com.jalvavik.app.fm.domain.player.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvavik.app.fm.R;
import com.jalvavik.app.fm.base.BaseApplication;
import com.jalvavik.app.fm.bean.ContentBean;
import com.jalvavik.app.fm.bean.CourseBean;
import com.jalvavik.app.fm.domain.leadclass.LeadClassLiveActivity;
import com.jalvavik.app.fm.domain.live.jigoulive.TempAudienceJoinLiveActivity;
import com.jalvavik.app.fm.domain.main.MainActivity;
import com.jalvavik.app.fm.domain.player.utils.CoverLoader;
import com.jalvavik.app.fm.domain.player.utils.FileUtils;
import com.jalvavik.app.fm.domain.player.video.HaveBuyVideoActivity;
import com.jalvavik.app.fm.domain.player.video.VideoListPlayerActivity;
import com.jalvavik.app.fm.domain.player.video.VideoPlayerActivity;
import com.jalvavik.app.fm.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class Notifier {
    /**
     * Used both when the channel is created and for every NotificationCompat.Builder below, so the
     * notifications are posted to the channel that init registers.
     */
    private static final String MESSAGE_CHANNELID = "com.jalvavik.app.fm.message_id";
    private static final String MESSAGE_CHANNELNAME = "示例渠道消息";
    /**
     * Static, so one receiver instance is shared by every use; init registers it with the service
     * and cancelAll unregisters it.
     */
    private static final StatusBarReceiver mStatusReciver = new StatusBarReceiver();
    private static final IntentFilter mStatusFilter = new IntentFilter("com.jalvavik.app.fm.STATUS_BAR_ACTIONS");
    /**
     * Every foreground start and notify call uses this one ID, so each rebuild replaces the
     * previous notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 0x112;
    private NotificationManager notificationManager;
    private AudioService audioService;
    /**
     * Shared by buildNotification and getRemoteViews; it keeps its last bitmap between builds, so
     * a build with no track reuses the previous cover.
     */
    Bitmap cover;
    private String title;
    private String subtitle;
    /**
     * Read by RemoteControlReceiver to route media keys: 2 goes to the audio service, 1 to the
     * video player, and any other value is ignored.
     */
    private int currentPlayType;


    /**
     * The instance is created once, when SingletonHolder is first initialised on the first call.
     */
    public static Notifier get() {
        return SingletonHolder.instance;
    }

    private Notifier() {

    }

    /**
     * Must be called before any show or cancel method, since those use notificationManager and
     * audioService. A null service is still stored, and the method returns before anything else is
     * set up. Every exception is swallowed, so a failure here leaves the fields partly set.
     */
    public void init(AudioService audioService) {
        try {
            this.audioService = audioService;
            if (audioService == null) {
                return;
            }
            notificationManager = (NotificationManager) audioService.getSystemService(Context.NOTIFICATION_SERVICE);
            // 创建一个高重要性的通道
            createNotificationChannel(audioService, MESSAGE_CHANNELID, MESSAGE_CHANNELNAME, NotificationManager.IMPORTANCE_HIGH);
            audioService.registerReceiver(mStatusReciver, mStatusFilter);
            // Posts a blank paused notification with no course, which opens MainActivity, and then
            // leaves the foreground at once, removing it with stopForeground(true). The channel
            // and the receiver registration stay in place.
            audioService.startForeground(NOTIFICATION_ID, buildNotification(audioService, null, null, false));
            audioService.stopForeground(true);
        } catch (Exception e) {

        }
    }


    /**
     * 创建一个可以向用户显示通知的通道
     *
     * @param context
     * @param channelId    渠道ID
     * @param channelName  渠道名称
     * @param importance   重要程度
     */
    public void createNotificationChannel(Context context, String channelId, String channelName, int importance) {
        // Channels exist only on API 26 and later. On those versions, sound and vibration are
        // turned off, so the high importance does not make each track change ring or buzz.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        } else {
            Log.e("NotificationChannel", "Android版本低于26，无需创建通知渠道");
        }
    }



    public void setCurrentPlayType(int currentPlayType) {
        this.currentPlayType = currentPlayType;
    }

    public int getCurrentPlayType() {
        return currentPlayType;
    }

    /**
     * Returns silently when there is no track or init has not stored a service. Otherwise it
     * records the play type and starts the foreground with a notification showing the pause icon.
     */
    public void showPlay(ContentBean music, CourseBean courseBean, int currentPlayType) {
        try {
            if (music == null || audioService == null) {
                return;
            }
            Log.d("showPlay", "showPlay====>" + currentPlayType);
            this.currentPlayType = currentPlayType;
            audioService.startForeground(NOTIFICATION_ID, buildNotification(audioService, music, courseBean, true));
        } catch (Exception e) {

        }

    }

    /**
     * Leaves the foreground but keeps the notification with stopForeground(false), then replaces
     * it in place with a version showing the play icon.
     */
    public void showPause(ContentBean music, CourseBean courseBean, int currentPlayType) {
        if (music == null) {
            return;
        }
        try {
            this.currentPlayType = currentPlayType;
            audioService.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID, buildNotification(audioService, music, courseBean, false));
        } catch (Exception e) {

        }

    }

    /**
     * Removes every notification posted by this app but leaves the receiver registered.
     */
    public void cancel() {
        notificationManager.cancelAll();
    }

    /**
     * mStatusReciver is a static final field and never null, so the guard depends only on
     * audioService. unregisterReceiver throws for a receiver that is not registered, so this
     * expects init to have registered it and no earlier call to have removed it.
     */
    public void cancelAll() {
        if (null != audioService && null != mStatusReciver) {
            audioService.unregisterReceiver(mStatusReciver);
        }
        notificationManager.cancelAll();
    }

    /**
     * Picks the activity the notification opens from the course. Player type 2 goes to the audio
     * player; otherwise playlist types 14 or 15, 21, 43 and 44 each choose their own screen; any
     * other course goes to the video player, and no course goes to MainActivity. For example, a
     * course with playListType 21 and playerType 1 opens HaveBuyVideoActivity with the whole
     * course as an extra.
     */
    private Notification buildNotification(Context context, ContentBean music, CourseBean courseBean,boolean isPlaying) {
        Intent intent = null;
        if (courseBean != null) {
            // Checked before the playlist type, so player type 2 wins even when the playlist type
            // would match a later branch.
            if (2 == courseBean.getPlayerType()) {
                intent = new Intent(context, AudioPlayerActivity.class);
                intent.putExtra("courseBean",courseBean);
            } else if (courseBean.getPlayListType() == 14L || courseBean.getPlayListType() == 15L) {
                intent = new Intent(context, VideoListPlayerActivity.class);
                intent.putExtra("contentId", courseBean.getContentId());
                intent.putExtra("title", courseBean.getTitle());
                intent.putExtra("listType", courseBean.getPlayListType());
            } else if (courseBean.getPlayListType() == 21L) {
                intent = new Intent(context, HaveBuyVideoActivity.class);
                intent.putExtra("courseBean", courseBean);
            } else if (courseBean.getPlayListType() == 43L) {
                intent = new Intent(context, TempAudienceJoinLiveActivity.class);
            } else if (courseBean.getPlayListType() == 44L) {
                intent = new Intent(context, LeadClassLiveActivity.class);
            } else {
                intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("courseBean",courseBean);
            }
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        // Marks the launch as coming from the notification. CLEAR_TOP with SINGLE_TOP reuses a
        // running instance of the target activity, and NEW_TASK is required because the intent is
        // started from outside an activity.
        intent.putExtra("com.jalvavik.app.fm.notification", true);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 and matching by component mean a later build for the same activity
        // updates the extras of the existing PendingIntent rather than creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        int playButtonResId = isPlaying ? R.drawable.ic_pause : R.drawable.ic_play;
        // Playlist types 43 and 44 get a plain notification with only a title and a stop delete
        // intent: no cover, no transport buttons and no media style.
        if(courseBean != null && (courseBean.getPlayListType() == 43L || courseBean.getPlayListType() == 44L)){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MESSAGE_CHANNELID)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setShowWhen(false)
                    .setContentTitle(music != null ? music.getTitle() : "")
                    .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(audioService, PlaybackStateCompat.ACTION_STOP));
            return builder.build();
        }else {
            // When music is null the cover field is not touched, so the bitmap from the previous
            // build is shown again.
            if (music != null) {
                cover = CoverLoader.get().loadThumb(music);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MESSAGE_CHANNELID)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setShowWhen(false)
                    .setLargeIcon(cover)
                    .setContentTitle(music == null ? "" : music.getTitle())
                    .addAction(R.drawable.ic_skip_previous, "", retrievePlaybackAction("com.jalvavik.app.fm.notify.prev"))
                    .addAction(playButtonResId, "", retrievePlaybackAction("com.jalvavik.app.fm.notify.play_state"))
                    .addAction(R.drawable.ic_skip_next, "", retrievePlaybackAction("com.jalvavik.app.fm.notify.next"))
                    .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(audioService, PlaybackStateCompat.ACTION_STOP));

            //兼容Android 5.0以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVisibility(Notification.VISIBILITY_PUBLIC);
                // Links the notification to the media session so the system can show it as media
                // controls; the compact view keeps only previous (0) and play/pause (1).
                androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(MediaSessionManager.get().getMediaSession().getSessionToken())
                        .setShowActionsInCompactView(0, 1);
                builder.setStyle(mediaStyle);
            }
            return builder.build();
        }

    }

    /**
     * All three actions use request code 0 but stay distinct PendingIntents because Intent
     * equality compares the action string. Each one is delivered to AudioService as an explicit
     * service intent.
     */
    private PendingIntent retrievePlaybackAction(String action) {
        Intent intent = new Intent(action);
        ComponentName componentName = new ComponentName(audioService, AudioService.class);
        intent.setComponent(componentName);
        return PendingIntent.getService(audioService, 0, intent, 0);
    }

    /**
     * Builds a custom layout with title, subtitle, cover and play/pause and next buttons wired to
     * the status-bar broadcast. A null item uses the empty layout and leaves title and subtitle
     * empty.
     */
    private RemoteViews getRemoteViews(Context context, ContentBean contentBean, boolean isPlaying) {
        String title = "";
        String subtitle = "";
        if (contentBean != null) {
            title = contentBean.getTitle();
            subtitle = FileUtils.getArtistAndAlbum(contentBean.getDescribe(), contentBean.getDescribe());
            cover = null;
            // Sets a cover synchronously first, so this call's RemoteViews has an image before the
            // network load below can finish.
            cover = CoverLoader.get().loadThumb(contentBean);
            // Runs asynchronously: the 96dp scaled bitmap lands in the shared cover field only
            // when loading completes, so it is picked up by a later build, not by the views
            // returned from this call.
            Glide.with(BaseApplication.context())
                    .asBitmap()
                    .load(contentBean.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            cover = Bitmap.createScaledBitmap(resource, DensityUtil.dip2px(96), DensityUtil.dip2px(96), false);
                        }
                    });
        }
        RemoteViews remoteViews = null;
        if (contentBean != null) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.empty_notify_layout);
        }
        if (cover != null) {
            remoteViews.setImageViewBitmap(R.id.iv_icon, cover);
        } else {
            remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);
        }
        remoteViews.setTextViewText(R.id.tv_title, title);
        remoteViews.setTextViewText(R.id.tv_subtitle, subtitle);


        boolean isLightNotittificationTheme = isLightNotificationTheme(audioService);
        Intent intent = new Intent("com.jalvavik.app.fm.STATUS_BAR_ACTIONS");
        intent.putExtra("extra", "play_pause");
        // Both buttons send the same action and differ only in the "extra" value, which Intent
        // equality ignores. The separate request codes 0 and 1 keep them from collapsing into one
        // PendingIntent.
        PendingIntent play_pauseIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_play_pause, getPlayIconRes(isLightNotittificationTheme, isPlaying));
        remoteViews.setOnClickPendingIntent(R.id.iv_play_pause, play_pauseIntent);

        intent = new Intent("com.jalvavik.app.fm.STATUS_BAR_ACTIONS");
        intent.putExtra("extra", "next");
        PendingIntent nextIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setImageViewResource(R.id.iv_next, getNextIconRes(isLightNotittificationTheme));
        remoteViews.setOnClickPendingIntent(R.id.iv_next, nextIntent);
        return remoteViews;
    }

    /**
     * A light theme has dark text, so dark icons are chosen to stay visible; otherwise the light
     * variants are used.
     */
    private int getPlayIconRes(boolean isLightNotittificationTheme, boolean isPlaying) {
        if (isPlaying) {
            return isLightNotittificationTheme ? R.drawable.ic_status_bar_pause_dark_selector : R.drawable.ic_status_bar_pause_light_selector;
        }
        return isLightNotittificationTheme ? R.drawable.ic_status_bar_play_dark_selector : R.drawable.ic_status_bar_play_light_selector;
    }

    private int getNextIconRes(boolean isLightNotittificationTheme) {
        return isLightNotittificationTheme ? R.drawable.ic_status_bar_next_dark_selector : R.drawable.ic_status_bar_next_light_selector;
    }


    /**
     * Treats the theme as light when the system notification text colour is close to black by the
     * distance test in isSimilarColor.
     */
    private boolean isLightNotificationTheme(Context context) {
        int notificationTextColor = getNotificationTextColor(context);
        return isSimilarColor(Color.BLACK, notificationTextColor);
    }


    /**
     * Builds an empty notification, inflates its default content layout and reads the colour of
     * the system title view. It returns black when there is no content view, and falls back to
     * findTextColor when the layout has no view with the title ID.
     */
    private int getNotificationTextColor(Context context) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, MESSAGE_CHANNELID);
        Notification notification = builder.build();
        int layoutId = -1;
        RemoteViews contentView;
        if (notification != null) {
            contentView = notification.contentView;
            if (contentView == null) {
                return Color.BLACK;
            }
        } else {
            return Color.BLACK;
        }
        layoutId = contentView.getLayoutId();

        // Inflating with a null parent is enough here because only the text colours are read; the
        // views are never shown.
        ViewGroup notificationLayout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        TextView title = notificationLayout.findViewById(android.R.id.title);
        if (title != null) {
            int color = title.getCurrentTextColor();
            return color;
        } else {
            return findTextColor(notificationLayout);
        }
    }

    /**
     * Takes the colour of the largest text in the layout. Ties keep the first one found because
     * the comparison is strict, and an empty layout yields black.
     */
    private int findTextColor(ViewGroup notificationLayout) {
        List<TextView> textViewList = new ArrayList<>();
        findTextView(notificationLayout, textViewList);
        TextView maxTextView = null;
        float maxTextSize = -1;
        for (TextView textView : textViewList) {
            if (textView.getTextSize() > maxTextSize) {
                maxTextSize = textView.getTextSize();
                maxTextView = textView;
            }
        }
        if (maxTextView != null) {
            return maxTextView.getCurrentTextColor();
        }
        return Color.BLACK;
    }

    /**
     * Depth-first walk that collects only TextView leaves; a ViewGroup is descended into and never
     * added itself.
     */
    private void findTextView(View root, List<TextView> textViewList) {
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                findTextView(child, textViewList);
            }
        } else if (root instanceof TextView) {
            textViewList.add((TextView) root);
        }
    }

    /**
     * Forces both colours opaque, then compares their Euclidean RGB distance with 180. Black
     * against 0x404040 gives sqrt(3*64*64) ≈ 110.9, which counts as similar; black against white
     * gives sqrt(3*255*255) ≈ 441.7, which does not.
     */
    private boolean isSimilarColor(int baseColor, int color) {
        int simpleBaseColor = baseColor | 0xff000000;
        int simpleColor = color | 0xff000000;
        int baseRed = Color.red(simpleBaseColor) - Color.red(simpleColor);
        int baseGreen = Color.green(simpleBaseColor) - Color.green(simpleColor);
        int baseBlue = Color.blue(simpleBaseColor) - Color.blue(simpleColor);
        double value = Math.sqrt(baseRed * baseRed + baseGreen * baseGreen + baseBlue * baseBlue);
        if (value < 180.0) {
            return true;
        }
        return false;
    }

    /**
     * Holder class, so the Notifier is constructed only when get() first touches it.
     */
    private static class SingletonHolder {
        private static Notifier instance = new Notifier();
    }
}
