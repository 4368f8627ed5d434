/*
 * A multipurpose callback whose meaning depends on the constructor that built it: three untyped
 * slots, store, cache and target, hold collaborators that each interface method casts to the types
 * it expects. onConfirm uses kind to pick between a red-packet send and a purchase request after
 * payment confirmation. The other methods each assume one fixed slot layout whatever the kind, so
 * a mismatched layout shows up as a ClassCastException when the method runs. sendMessage encodes
 * an event through the shared encoder instance held by EventEncoderHolder and hands the built
 * result to a dispatcher's executor.
 */
package app.click;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import app.arraypool.ContextComponent;
import app.callback.CallbackDispatcher;
import app.callback3.ResultCallback;
import app.channel.ChannelEvent;
import app.channel.ChannelSender;
import app.channel.ChannelType;
import app.messaging2.CloudMessageSender;
import app.command.StringUtil;
import app.conversation.adapter.FriendApplicationCallback;
import app.dispatch.Dispatcher;
import app.dispatch.TaskQueue;
import app.dispatch2.OnCompleteListener;
import app.dispatch2.Task;
import app.encode.Encoder;
import app.encode.EncoderException;
import app.encode.EncoderRegistry;
import app.encode.ObjectWriter;
import app.future.FutureCallbacks;
import app.lifecycle.LifecycleHook;
import app.login.DispatchTask;
import app.message.EncodedPayload;
import app.message.MessageConfig;
import app.message.MessageRequest;
import app.message.MessageResult;
import app.net.NetworkHelper;
import app.net3.NetHelper;
import app.provider.LazyProvider;
import app.provider.TaskProvider;
import app.reader.Reader2;
import server.select.TaggedLog;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.google.firebase.messaging.MessageResultBuilder;
import com.google.firebase.messaging.EventEncoderHolder;
import com.pelrira.wallet.page.red.SendRedPackageActivity;
import com.pelrira.wallet.page.transaction.BuyCnyActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;

import chat.client.im.demo.main.MainActivity;

import pay.password.ConfirmCallback;
import pay.password.PayPasswordDialog;

public final class MultiCallback
implements ConfirmCallback,
LifecycleHook,
V2TIMValueCallback,
OnCompleteListener {
    /**
     * Set to 5 by the no-argument constructor and to 3 by the MessageRequest constructor. Only
     * onConfirm reads it, treating 0 as the red-packet case and every other value as the purchase
     * case.
     */
    public final int kind;
    public final Object store;
    public final Object cache;
    public final Object target;

    /**
     * Builds kind 5 with fresh empty collections in all three slots.
     */
    public MultiCallback() {
        this.kind = 5;
        this.store = new LinkedList<>();
        this.cache = new HashMap<>();
        this.target = new LinkedList<>();
    }

    /**
     * Puts the activity in target, which onConfirm and onSuccess read as the screen to work on.
     */
    public MultiCallback(AppCompatActivity appCompatActivity, Object object, Object object2, int n) {
        this.kind = n;
        this.target = appCompatActivity;
        this.store = object;
        this.cache = object2;
    }

    public MultiCallback(Object object, Object object2, int n, Object object3) {
        this.kind = n;
        this.store = object;
        this.cache = object2;
        this.target = object3;
    }

    /**
     * The layout sendMessage expects: the request in store, the sender in cache and the config in
     * target.
     */
    public MultiCallback(MessageRequest messageRequest, ChannelSender channelSender, FutureCallbacks futureCallbacks, MessageConfig messageConfig) {
        this.kind = 3;
        this.store = messageRequest;
        this.cache = channelSender;
        this.target = messageConfig;
    }

    @Override
    public void onConfirm(String string2) {
        int n = this.kind;
        Object object = this.cache;
        Object t2 = this.target;
        Object object2 = this.store;
        // In both cases store is the dialog, target is the screen, and cache is a string sent as
        // the first request parameter; the confirmed text arrives as string2.
        switch (n) {
            case 0: {
                ((PayPasswordDialog)object2).dismiss();
                SendRedPackageActivity sendRedPackageActivity = (SendRedPackageActivity)t2;
                String string5 = (String)object;
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), string5);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), string2);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), sendRedPackageActivity.receiverId);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), sendRedPackageActivity.count);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), sendRedPackageActivity.message);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), sendRedPackageActivity.groupId);
                Float amount = sendRedPackageActivity.amount;
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), amount);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), Integer.valueOf(1));
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                // The loading indicator appears only after every parameter is set; the response
                // goes to a CallbackDispatcher bound to the same activity.
                NetHelper.showLoading(sendRedPackageActivity, "", false);
                HttpClient.confirmSendRed(baseRequestBean, new CallbackDispatcher(sendRedPackageActivity, 1), 1);
                return;
            }
            default: {
                ((PayPasswordDialog)object2).dismiss();
                BuyCnyActivity buyCnyActivity = (BuyCnyActivity)t2;
                String string4 = (String)object;
                // Unlike the red-packet case, the indicator is shown before the request is built,
                // and with its flag set to true.
                NetHelper.showLoading(buyCnyActivity, "", true);
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), string4);
                // The screen's order must be set before confirmation, or this dereference fails.
                Integer orderId = buyCnyActivity.order.getId();
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), orderId);
                baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), string2);
                HttpClient.buyCny(baseRequestBean, new ResultCallback(buyCnyActivity, 4), 10003);
                return;
            }
        }
    }

    /**
     * The writer receives both maps and the registry; store must be a map from runtime class to
     * Encoder.
     */
    public void encodeTo(Object object, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        ObjectWriter objectWriter = new ObjectWriter(byteArrayOutputStream, (HashMap)this.store, (HashMap)this.cache, (EncoderRegistry)this.target);
        // The lookup uses the object's exact runtime class, so a subclass of a registered type
        // finds no encoder.
        Encoder encoder = (Encoder)((HashMap)this.store).get(object.getClass());
        if (encoder != null) {
            encoder.encode(object, objectWriter);
            return;
        }
        // With no encoder found, the thrown message ends with the unmatched class.
        StringBuilder stringBuilder = new StringBuilder(StringUnscrambler._se_v1("").intern());
        throw new EncoderException(stringBuilder.append(object.getClass()).toString());
    }

    @Override
    public void onStateChanged(boolean bl) {
    }

    @Override
    public Object get() {
        // The providers are resolved on every call, so each get() builds a new ContextComponent.
        Context context = (Context)((LazyProvider)this.store).get();
        Reader2 reader2 = (Reader2)((LazyProvider)this.cache).get();
        TaskProvider taskProvider = (TaskProvider)((NetworkHelper)this.target).get();
        return new ContextComponent(context, reader2, 9, taskProvider);
    }

    @Override
    public void onComplete(Task task) {
        CloudMessageSender cloudMessageSender = (CloudMessageSender)this.store;
        String string2 = (String)this.cache;
        ScheduledFuture scheduledFuture = (ScheduledFuture)this.target;
        // The removal holds the map's own lock, so every other user of pendingRequests must
        // synchronize on the same object.
        synchronized (cloudMessageSender.pendingRequests) {
            cloudMessageSender.pendingRequests.remove(string2);
        }
        // cancel(false) stops a pending timeout but does not interrupt one that is already
        // running.
        scheduledFuture.cancel(false);
    }

    @Override
    public void onError(int n, String string2) {
        // The log text combines the error code with the converted message; nothing is passed back
        // to any caller.
        String message = StringUtil.buildPrefix(n, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern())
                .append(ErrorMessageConverter.convertIMError(n, string2)).toString();
        TaggedLog.e(StringUnscrambler._se_v1("").intern(), message);
    }

    @Override
    public void onSuccess(Object object) {
        FriendApplicationCallback friendApplicationCallback = (FriendApplicationCallback)this.cache;
        V2TIMConversationResult result = (V2TIMConversationResult)object;
        MainActivity mainActivity = (MainActivity)this.target;
        HashMap hashMap = mainActivity.conversationMap;
        // Conversations build up in the activity's map keyed by ID, so a conversation seen on two
        // pages keeps the later copy.
        for (V2TIMConversation v2TIMConversation : result.getConversationList()) {
            hashMap.put(v2TIMConversation.getConversationID(), v2TIMConversation);
        }
        if (!result.isFinished()) {
            // load the next page with the same filter
            V2TIMConversationListFilter v2TIMConversationListFilter = (V2TIMConversationListFilter)this.store;
            long nextSeq = result.getNextSeq();
            // Each page chains a new kind-7 callback with the same filter and listener, asking for
            // 100 more from nextSeq, until the result reports finished.
            V2TIMManager.getConversationManager().getConversationListByFilter(v2TIMConversationListFilter, nextSeq, 100, new MultiCallback(mainActivity, v2TIMConversationListFilter, friendApplicationCallback, 7));
            return;
        }
        // The listener receives the whole map once, after the last page.
        friendApplicationCallback.onSuccess(hashMap);
    }

    public void sendMessage(ChannelEvent channelEvent) {
        FutureCallbacks futureCallbacks = new FutureCallbacks(14);
        MessageConfig messageConfig = (MessageConfig)this.target;
        MessageRequest messageRequest = (MessageRequest)this.store;
        ChannelSender channelSender = (ChannelSender)this.cache;
        // The dispatcher is cast to Dispatcher further down, so the config must hold that type.
        TaskQueue taskQueue = messageConfig.dispatcher;
        String name = messageRequest.name;
        // The name is checked before anything is built, so a missing name fails before any
        // dispatch.
        if (name == null) {
            String error = StringUnscrambler._se_v1("").intern();
            throw new NullPointerException(error);
        }
        byte[] payload = messageRequest.payload;
        ChannelType channelType = ChannelType.DEFAULT;
        // Copies the request's name and payload onto the default channel type.
        MessageRequest request = new MessageRequest(name, payload, channelType);
        MessageResultBuilder builder = new MessageResultBuilder();
        builder.metadata = new HashMap<>();
        builder.eventMillis = messageConfig.idProvider.get();
        builder.uptimeMillis = messageConfig.timeProvider.get();
        builder.transportName = StringUnscrambler._se_v1("").intern();
        Object event = channelEvent.payload;
        MultiCallback encoder = EventEncoderHolder.encoder;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            encoder.encodeTo(event, stream);
        } catch (IOException ignored) {
            // writing to memory; the bytes written so far are used
        }
        // If encoding stopped partway, the partially written bytes become the payload.
        byte[] bytes = stream.toByteArray();
        builder.payload = new EncodedPayload(channelSender, bytes);
        builder.code = null;
        MessageResult result = builder.b();
        Dispatcher dispatcher = (Dispatcher)taskQueue;
        // Delivery runs on the dispatcher's executor, so sendMessage returns before the task runs;
        // the new FutureCallbacks travels with the task.
        dispatcher.executor.execute(new DispatchTask(dispatcher, request, futureCallbacks, result));
    }
}
