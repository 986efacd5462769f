// Stands in for cn.jzvd.JZVideoPlayer of the app's JiaoZiVideoPlayer fork (served 6.2.12 lacks setJZVideoListener and needs the old support library): plays through VideoView.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public abstract class JZVideoPlayer extends FrameLayout {

    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static JZVideoPlayer currentPlayer;
    private static JZVideoPlayer fullscreenPlayer;
    private static int normalOrientation;

    protected VideoView videoView;
    protected ImageView startButton;
    protected int currentState = CURRENT_STATE_NORMAL;
    protected int currentScreen = SCREEN_WINDOW_NORMAL;
    protected String url;
    private JZVideoListener listener;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onStateChanged(CURRENT_STATE_PLAYING);
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStateChanged(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onStateChanged(CURRENT_STATE_ERROR);
                return true;
            }
        });
        View surface = new View(context);
        addView(surface, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSurfaceClick();
                }
                if (currentState == CURRENT_STATE_PLAYING) {
                    videoView.pause();
                    onStateChanged(CURRENT_STATE_PAUSE);
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    videoView.start();
                    onStateChanged(CURRENT_STATE_PLAYING);
                }
            }
        });
        surface.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onSurfaceLongClick();
                }
                return true;
            }
        });
        onCreateOverlay(context);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentState == CURRENT_STATE_PLAYING) {
                    videoView.pause();
                    onStateChanged(CURRENT_STATE_PAUSE);
                } else if (currentState == CURRENT_STATE_PAUSE) {
                    videoView.start();
                    onStateChanged(CURRENT_STATE_PLAYING);
                } else {
                    startVideo();
                }
            }
        });
    }

    /** Lets a subclass add views between the video surface and the start button. */
    protected void onCreateOverlay(Context context) {
    }

    public void setUp(String url, int screen, Object... objects) {
        if (this.url != null && this.url.equals(url) && currentState != CURRENT_STATE_NORMAL) {
            return;
        }
        if (currentPlayer == this) {
            release();
        }
        this.url = url;
        this.currentScreen = screen;
        onStateChanged(CURRENT_STATE_NORMAL);
    }

    public void startVideo() {
        if (url == null || url.length() == 0) {
            return;
        }
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        onStateChanged(CURRENT_STATE_PREPARING);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void setJZVideoListener(JZVideoListener listener) {
        this.listener = listener;
    }

    /** Stops playback and returns to the state before startVideo. */
    protected void release() {
        videoView.stopPlayback();
        if (currentPlayer == this) {
            currentPlayer = null;
        }
        onStateChanged(CURRENT_STATE_NORMAL);
    }

    protected void onStateChanged(int state) {
        currentState = state;
        startButton.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPARING
                ? View.GONE : View.VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_ERROR
                ? android.R.drawable.stat_notify_error : android.R.drawable.ic_media_play);
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
        if (fullscreenPlayer != null) {
            fullscreenPlayer.release();
        }
    }

    /** Closes a fullscreen player if one is open; returns whether it did. */
    public static boolean backPress() {
        if (fullscreenPlayer == null) {
            return false;
        }
        JZVideoPlayer player = fullscreenPlayer;
        fullscreenPlayer = null;
        player.release();
        if (player.getParent() instanceof ViewGroup) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        Activity activity = findActivity(player.getContext());
        if (activity != null) {
            activity.setRequestedOrientation(normalOrientation);
        }
        return true;
    }

    public static void startFullscreen(Context context, Class _class, String url, Object... objects) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        backPress();
        JZVideoPlayer player;
        try {
            player = (JZVideoPlayer) _class.getConstructor(Context.class).newInstance(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        fullscreenPlayer = player;
        normalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        player.setUp(url, SCREEN_WINDOW_FULLSCREEN, objects);
        player.startVideo();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
