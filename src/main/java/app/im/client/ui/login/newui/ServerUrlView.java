/*
 * Compound view that inflates a row with a title and left and right icons, and makes itself
 * clickable, focusable and touch-handled. One second after construction it posts a DispatchTask.
 * While attached to a window it listens on the default EventBus. A MessageEvent whose type equals
 * a fixed string starts a LoginScreenRunnable on a new background thread. Detaching unregisters
 * the view and clears anything queued on the handler field.
 */
package app.im.client.ui.login.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.room.LoginScreenRunnable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickHandler;
import loginui.ServerUrlTouchListener;
import app.task2.DispatchTask;

import com.chen.apilibrary.bean.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ServerUrlView extends LinearLayout {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    public final Handler it = new Handler();
    public TextView titleText;
    public Context context;
    public View leftIcon;
    public TextView rightIcon;
    public static final int defaultMode = 0;

    /**
     * All three constructors end in initView, so the view is built the same way whether it is
     * created in code or inflated from XML.
     */
    public ServerUrlView(Context context) {
        super(context);
        initView(context);
    }

    public ServerUrlView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ServerUrlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflated with attachToRoot false and then attached by addView below, so the inflated
        // layout becomes a child of this LinearLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_server_url_view, this, false);
        
        leftIcon = view.findViewById(R.id.left_icon);
        rightIcon = view.findViewById(R.id.right_icon);
        titleText = view.findViewById(2131363526);
        String title = StringUnscrambler._se_v1("").intern();
        titleText.setText(title);

        addView(view);

        setClickable(true);
        setFocusable(true);
        setOnClickListener(new ClickHandler(this, 16));

        setOnTouchListener(new ServerUrlTouchListener(0));
        
        // Posts through a fresh Handler on the calling thread's looper. The task runs 1000 ms
        // later.
        new Handler().postDelayed(new DispatchTask(this, 17), 1000);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus eventBus = EventBus.getDefault();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // attach from failing.
        boolean registered = eventBus.isRegistered(this);
        if (!registered) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus eventBus = EventBus.getDefault();
        boolean registered = eventBus.isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        it.removeCallbacksAndMessages(null);
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the matching work is moved onto a new
     * Thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        String type = StringUnscrambler._se_v1("").intern();
        if (messageEvent.type.equals(type)) {
            new Thread(new LoginScreenRunnable(this, 15)).start();
        }
    }
}
