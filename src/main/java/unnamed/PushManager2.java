/*
 * Plays the incoming-message sound and vibration, and builds the notification for the push
 * service. playNotification throttles requests by lastPlayTime, resolves the ringtone and hands
 * playback to startPlayback. startPlayback posts playSound onto a lazily created background
 * HandlerThread. playSound resets the single reused MediaPlayer, prepares it asynchronously and
 * lets PreparedListener start it. The OnCompleteListener is called on every path: directly when
 * nothing plays, or from the player's completion or failure.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.core.app.NotificationCompat;

import com.lorbedor.imsdk.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @desc：消息推送播放通知
 */
public class PushManager2 {

    /**
     * Used as the channel id from Android O on, and derived from the fully qualified class name.
     */
    public String channelId = "com.lorbedor.imsdk.utils." + PushManager2.class.getName();
    public String channelName = "CimPushKeepService";
    public String channelDescription = "Keep Cim push alive";
    /**
     * Null until set by setRingtoneUri or filled with the default notification sound on first
     * play, then kept.
     */
    public Uri ringtoneUri;
    /**
     * Created holding the current time, so a request within 2000 of construction is throttled too.
     */
    public AtomicLong lastPlayTime;
    public MediaPlayer mediaPlayer;
    /**
     * Created on the first startPlayback and reused, so posted plays run one after another on its
     * single thread.
     */
    public Handler handler;
    public static PushManager2 instance;

    public static PushManager2 getInstance() {
        if (instance == null) {
            instance = new PushManager2();
        }
        return instance;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public PushManager2() {
        mediaPlayer = new MediaPlayer();
        lastPlayTime = new AtomicLong();
        lastPlayTime.set(TimeUtil.getTimeMillis());
    }

    /**
     * True only when some running process with this package's name is at foreground importance. A
     * missing manager or an empty list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return false;
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.size() == 0)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static void notifyComplete(OnCompleteListener onCompleteListener, MediaPlayer mediaPlayer) {
        if (onCompleteListener == null) {
            return;
        }
        onCompleteListener.onComplete();
    }

    /**
     * 设置通知声音是否静音
     */
    public static void setMuted(Context context, boolean mute) {
        // Failures, including a null AudioManager, are printed and swallowed.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, mute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Notification createNotification(Context context, int iconId)
    {
        // The builder starts on the cim_push channel. From Android O on, it switches to channelId
        // after creating that low-importance channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "cim_push");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationHelper.init();
            NotificationChannel channel = NotificationChannelFactory.create(channelId, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelDescription);
            if (notificationManager != null)
            {
                notificationManager.createNotificationChannel(channel);
            }

            builder.setChannelId(channelId);
        }

        // Tapping opens the activity that handles this action, within this package only; the
        // PendingIntent is immutable.
        Intent notificationIntent = new Intent();
        notificationIntent.setAction("com.lorbedor.im.MainActivity");
        notificationIntent.setPackage(context.getPackageName());
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(intent);
        builder.setSmallIcon(iconId);
        builder.setContentTitle(context.getString(R.string.receive_message_ing));
        builder.setAutoCancel(true);
        builder.setOngoing(true);
        return builder.build();
    }

    private void playSound(OnCompleteListener onCompleteListener, Context context, Uri pendingUri) {
        // Runs on the handler thread. Stopping and resetting returns the shared player to its idle
        // state, which setDataSource requires.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.setOnCompletionListener(mediaPlayer -> notifyComplete(onCompleteListener, mediaPlayer));
        mediaPlayer.reset();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();
        mediaPlayer.setAudioAttributes(audioAttributes);

        try {
            mediaPlayer.setDataSource(context, pendingUri);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnPreparedListener(new PreparedListener(PushManager2.this));
            // PreparedListener starts playback, and completion reaches the listener through
            // notifyComplete.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void playNotification(Context context, boolean sound, boolean vibration, OnCompleteListener onCompleteListener) {
        long millis = TimeUtil.getTimeMillis();
        // Requests within 2000 of the last accepted one complete immediately, with no sound or
        // vibration. An accepted request records its own time: calls at 0, 1500 and 2100 play only
        // at 0 and 2100.
        if (millis - lastPlayTime.get() < 2000) {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            return;
        } else {
            lastPlayTime.set(millis);
            // Sound plays only in normal ringer mode; otherwise the listener completes at once.
            // Vibration does not depend on sound.
            if (sound && isRingerOn(context)) {
                if (ringtoneUri == null) {
                    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                startPlayback(context, ringtoneUri, onCompleteListener);
            } else if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            if (vibration) {
                VibratorUtil.vibrate(600L);
            }
        }
    }

    public void setRingtoneUri(Context context, Uri uri) {
        // A null context or uri leaves the previous sound in place. The context is only checked,
        // not stored.
        if (context != null && uri != null) {
            this.ringtoneUri = uri;
        }
    }

    public static boolean isRingerOn(Context context) {
        boolean ringerOn = false;
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Silent and vibrate modes, and any exception, count as off.
            ringerOn = audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        } catch (Exception ignored) {
        }
        return ringerOn;
    }

    public final void startPlayback(Context context, final Uri pendingUri, final OnCompleteListener onCompleteListener) {
        // The notification stream is unmuted before each play, which undoes setMuted(true).
        setMuted(context, false);
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("Handler-" + "NotificationUtil");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }

        handler.post(() -> playSound(onCompleteListener, context, pendingUri));
    }

    /** Sets the sound the message notifications play (see setRingtoneUri). */
    public void init(Context context, Uri ringtoneUri) {
        setRingtoneUri(context, ringtoneUri);
    }
}
