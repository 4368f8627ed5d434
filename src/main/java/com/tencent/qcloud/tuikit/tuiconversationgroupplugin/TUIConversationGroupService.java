/*
 * Plugs conversation grouping into the TUI framework. At startup it registers themes, a service,
 * an object factory, events and extensions with TUICore, then listens to the IM SDK's conversation
 * and experimental callbacks. A feature check stored in isSupportAbility gates nearly all work, so
 * group callbacks, extension hooks and listener registration do nothing until it reports true.
 * Group state lives in a ConversationGroupManager fed by SDK callbacks and experimental JSON,
 * while listeners are held as soft references and notified from pruned snapshots. Group data is
 * reset on the main thread once support is confirmed and a server sync has finished, and torn down
 * again by the middle branch of onNotifyEvent.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;

import com.google.auto.service.AutoService;
import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuicore.annotations.TUIInitializerDependency;
import com.tencent.qcloud.tuicore.annotations.TUIInitializerID;
import com.tencent.qcloud.tuicore.interfaces.ITUIExtension;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.tencent.qcloud.tuicore.interfaces.ITUIObjectFactory;
import com.tencent.qcloud.tuicore.interfaces.ITUIService;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionEventListener;
import com.tencent.qcloud.tuicore.interfaces.TUIExtensionInfo;
import com.tencent.qcloud.tuicore.interfaces.TUIInitializer;
import com.tencent.qcloud.tuicore.util.ErrorMessageConverter;
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupPageFactory;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page.ConversationGroupSettingDialog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupEventListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Declares a dependency on the TUIConversation initializer; AutoService publishes the class as a
 * TUIInitializer implementation so it can be discovered without manual registration.
 */
@TUIInitializerDependency("TUIConversation")
@TUIInitializerID("TUIConversationGroupPlugin")
@AutoService(TUIInitializer.class)
public class TUIConversationGroupService implements TUIInitializer, ITUIService, ITUINotification, ITUIExtension,
        ITUIObjectFactory {
    public static final String TAG = "";
    /**
     * Sent as a component value in reportTUIConversationGroupComponentUsage, together with the
     * classic style value below.
     */
    public static final long TUI_PLUGIN_CONVERSATION_GROUP = 12L;
    public static final long TUI_STYLE_TYPE_CLASSIC          = 0L;
    /**
     * Set in init and read by both static accessors; before init runs, getInstance returns null
     * and getAppContext throws a NullPointerException.
     */
    private static TUIConversationGroupService instance;
    private Context appContext;

    /**
     * Soft references let listeners be reclaimed under memory pressure without explicit removal,
     * and cleared entries are pruned in getConversationGroupEventListenerList. Every read and
     * write of this list in this class happens while holding mLockObject.
     */
    private List<SoftReference<ConversationGroupEventListener>> conversationGroupEventListenerList = new ArrayList<>();
    private ConversationGroupManager                            beanAdapter                         = new ConversationGroupManager();
    /**
     * Written only from feature-check callbacks. While it is false, the group callbacks, extension
     * hooks, object factory and listener registration return early.
     */
    private boolean                                             isSupportAbility                    = false;
    /**
     * Becomes true once doInitConversationGroupData has reset the model. The teardown branch of
     * onNotifyEvent clears it, so a later feature check or finished sync can initialize again.
     */
    private AtomicBoolean                                       hasInitData                        = new AtomicBoolean(false);
    private Object                                              mLockObject                         = new Object();
    /**
     * Mirrors the SDK's server sync: true after onSyncServerFinish, false after a start or a
     * failure. The feature-check branch of onNotifyEvent initializes data only while this is true;
     * otherwise onSyncServerFinish does it later.
     */
    private boolean                                             syncFinished                        = false;
    private BroadcastReceiver languageChangedReceiver;

    /**
     * Requires init to have run. The language receiver and the settings-row extension use it to
     * inflate layouts and load strings.
     */
    public static Context getAppContext() {
        return instance.appContext;
    }

    public static TUIConversationGroupService getInstance() {
        return instance;
    }

    @Override
    public void init(Context context) {
        appContext = context;
        // Assigned before initLanguageChangedReceiver runs, because that method reaches the
        // context through the static getAppContext, which reads this field.
        instance   = this;
        initTheme();
        initGroupService();
        initGroupIMListener();
        initLanguageChangedReceiver();
    }

    /**
     * Defers the reset to the main looper, so it runs after the current callback returns, on the
     * main thread, whichever thread asked for it.
     */
    private void initConversationGroupData() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> doInitConversationGroupData());
    }

    /**
     * Repeats the feature check for the delayed branch of onNotifyEvent. Unlike the other branch,
     * it neither waits for syncFinished nor reports component usage.
     */
    private void doOnNotifyEvent() {
        ConversationGroupUtils.checkFeatureSupport(new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Defaults to false, meaning not supported
                isSupportAbility = data;
                ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern() + isSupportAbility);

                // Initialization happens once per cycle, because hasInitData stays true until the
                // teardown branch of onNotifyEvent clears it.
                if (isSupportAbility && !hasInitData.get()) {
                    initConversationGroupData();
                }
            }
        });
    }

    /**
     * Unregisters each still-reachable listener from TUIConversationService, drops the whole list
     * and resets the group model. All of this runs under mLockObject, so concurrent add or remove
     * calls see either the old state or the new one. Setting hasInitData inside the lock marks the
     * cycle as done.
     */
    private void doInitConversationGroupData() {
        synchronized (mLockObject) {
            for(SoftReference<ConversationGroupEventListener> itemSoftReference : conversationGroupEventListenerList){
                // The instanceof test also works as a null check, skipping references whose
                // listener was already reclaimed.
                if(itemSoftReference.get() instanceof ConversationGroupEventListener){
                    TUIConversationService.getInstance().removeConversationEventListener(itemSoftReference.get());
                }
            }
            if(conversationGroupEventListenerList != null){
                conversationGroupEventListenerList.clear();
            }
            beanAdapter.reset();
            hasInitData.set(true);
        }
    }

    /**
     * Tells the IM SDK, through an experimental API call, which plugin and UI style are in use;
     * the only caller invokes it after the feature check reports support. The result is only
     * logged, and any exception is caught and logged at info level so it never reaches the caller.
     */
    private void reportTUIConversationGroupComponentUsage() {
        try {
            JSONObject paramExperimental = new JSONObject();
            // Report TUIConversationGroup as a Component
            paramExperimental.put(StringUnscrambler.unscramble("").intern(), TUI_PLUGIN_CONVERSATION_GROUP);
            paramExperimental.put(StringUnscrambler.unscramble("").intern(), TUI_STYLE_TYPE_CLASSIC);
            V2TIMManager.getInstance().callExperimentalAPI(StringUnscrambler.unscramble("").intern(),
                    paramExperimental.toString(), new V2TIMValueCallback<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            ConversationGroupLog.i(TAG, StringUnscrambler.unscramble("").intern());
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ConversationGroupLog.e(TAG,
                                    StringUtil.buildMessage(code, StringUnscrambler.unscramble("").intern(),
                                            StringUnscrambler.unscramble("").intern()) + ErrorMessageConverter.convertIMError(code, desc));
                        }
                    });
        } catch (Exception e) {
            ConversationGroupLog.i(TAG, StringUnscrambler.unscramble("").intern() + e);
        }
    }

    /**
     * Initialize group feature IMSDK listener
     */
    private void initGroupIMListener() {
        // Each data-carrying group callback first checks isSupportAbility. It converts SDK
        // conversations to ConversationInfo once and sends the result to a snapshot of the
        // listeners, so a listener may add or remove listeners during dispatch without disturbing
        // the loop.
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            //Group created
            @Override
            public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
                if (!isSupportAbility) {
                    return;
                }
                List<ConversationGroupEventListener> arrayList      = getConversationGroupEventListenerList();
                List<ConversationInfo>               conversationInfo = ConversationGroupUtils.convertConversations(conversationList);

                for (ConversationGroupEventListener itemListener : arrayList) {
                    itemListener.onGroupCreated(groupName, conversationInfo);
                }

                // Listeners are told first and the model is updated afterwards, so during
                // onGroupCreated the manager does not yet hold the new group.
                beanAdapter.addGroup(groupName, true);
            }

            //Group deleted
            @Override
            public void onConversationGroupDeleted(String groupName) {
                if (!isSupportAbility) {
                    return;
                }
                for (ConversationGroupEventListener itemListener : getConversationGroupEventListenerList()) {
                    itemListener.onGroupDeleted(groupName);
                }

                // Same order as creation: listeners see the deletion before the manager drops the
                // group.
                beanAdapter.deleteGroup(groupName);
            }

            //Group renamed
            @Override
            public void onConversationGroupNameChanged(String oldName, String newName) {
                if (!isSupportAbility) {
                    return;
                }
                for (ConversationGroupEventListener itemListener : getConversationGroupEventListenerList()) {
                    itemListener.onGroupNameChanged(oldName, newName);
                }

                // Listeners receive both names before the manager renames its entry, so during the
                // callback the manager still knows the group under oldName.
                beanAdapter.renameGroup(oldName, newName);
            }

            //Conversations added to a group
            @Override
            public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversations) {
                if (!isSupportAbility) {
                    return;
                }
                List<ConversationGroupEventListener> arrayList      = getConversationGroupEventListenerList();
                // Membership changes only go to listeners; the manager is not touched in this
                // callback or in the removal callback below.
                List<ConversationInfo>               conversationInfo = ConversationGroupUtils.convertConversations(conversations);

                for (ConversationGroupEventListener itemListener : arrayList) {
                    itemListener.onConversationsAddedToGroup(groupName, conversationInfo);
                }
            }

            // Conversations removed from a group
            @Override
            public void onConversationsDeletedFromGroup(String groupName, List<V2TIMConversation> conversations) {
                if (!isSupportAbility) {
                    return;
                }
                List<ConversationGroupEventListener> arrayList      = getConversationGroupEventListenerList();
                List<ConversationInfo>               conversationInfo = ConversationGroupUtils.convertConversations(conversations);

                for (ConversationGroupEventListener itemListener : arrayList) {
                    itemListener.onConversationsDeletedFromGroup(groupName, conversationInfo);
                }
            }

            @Override
            public void onSyncServerStart() {
                syncFinished = false;
            }

            @Override
            public void onSyncServerFailed() {
                // A failed sync counts as unfinished, so the feature-check branch of onNotifyEvent
                // will not initialize until a later sync finishes.
                syncFinished = false;
            }

            @Override
            public void onSyncServerFinish() {
                syncFinished = true;
                ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern());
                if(!isSupportAbility){
                    return;
                }
                // When support is already known, a finished sync triggers the reset. If the
                // feature check answers later instead, the notify-event branch sees syncFinished
                // true and does it. This path does not consult hasInitData, so each finished sync
                // resets listeners and model again.
                initConversationGroupData();
            }

            // Plain conversation updates are not used by the grouping plugin, so these overrides
            // are empty.
            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
            }

            @Override
            public void onConversationDeleted(List<String> conversationList) {
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            }

            @Override
            public void onUnreadMessageCountChangedByFilter(V2TIMConversationListFilter filter, long unreadCount) {
                // Forwarded to listeners only. The public onUnreadMessageCountChangedByFilter of
                // this class, which updates the manager, is not called from here.
                if (!isSupportAbility) {
                    return;
                }
                for (ConversationGroupEventListener itemListener : getConversationGroupEventListenerList()) {
                    itemListener.onGroupUnreadMessageCountChanged(filter, unreadCount);
                }
            }
        });

        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onExperimentalNotify(String key, Object param) {
                if(!isSupportAbility){
                    return;
                }
                if (TextUtils.equals(key, StringUnscrambler.unscramble("").intern())) {
                    // The cast assumes the SDK delivers a String for this key; any other type
                    // throws ClassCastException here.
                    String jsonGroup = (String) param;
                    beanAdapter.parseGroupsJson(jsonGroup);
                }
            }
        });
    }

    // Initialize modular plugged-in feature registrations
    private void initGroupService() {
        // Registers this object as a service, an object factory, a receiver for five key and
        // sub-key event pairs, and a provider for five extension IDs. onNotifyEvent,
        // onCreateObject and onGetExtension match against these same keys.
        TUICore.registerService(StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerObjectFactory(StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerEvent(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerEvent(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerEvent(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerEvent(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), this);

        TUICore.registerEvent(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), this);

        TUICore.registerExtension(StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerExtension(StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerExtension(StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerExtension(StringUnscrambler.unscramble("").intern(), this);
        TUICore.registerExtension(StringUnscrambler.unscramble("").intern(), this);
    }

    /**
     * Initialize local broadcast to receive language change events
     * On such a broadcast the localized group names are reloaded
     */
    private void initLanguageChangedReceiver() {
        languageChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on each matching local broadcast, so group names whose display text depends
                // on the current language are rebuilt by the manager.
                beanAdapter.reloadLocalizedNames();
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringUnscrambler.unscramble("").intern());
        // A local broadcast reaches only senders inside this process through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(languageChangedReceiver, intentFilter);
    }

    // Related to group feature UI -- start
    // Register themes
    private void initTheme() {
        // One style per TUI theme variant, so the plugin's attributes resolve under whichever
        // theme is active.
        TUIThemeManager.addLightTheme(R.style.TUIConversationGroupLightTheme);
        TUIThemeManager.addLivelyTheme(R.style.TUIConversationGroupLivelyTheme);
        TUIThemeManager.addSeriousTheme(R.style.TUIConversationGroupSeriousTheme);
    }

    /**
     * Start group operation page
     *
     * @param context
     */
    private void startGroupSettingPopWindow(Context context) {
        // Passing false and setting no conversation separates this general settings dialog from
        // the add-to-group dialog, which onGetExtension builds with true and a target
        // conversation.
        ConversationGroupSettingDialog dialog = new ConversationGroupSettingDialog(false);
        dialog.showConversationMoreActionDialog(context);
    }

    // Related to group feature UI -- end

    // Related to throwing external interfaces
    /**
     * Add a conversation group event monitor
     *
     * @param eventListener
     */
    public void addConversationGroupEventListener(ConversationGroupEventListener eventListener) {
        // A listener registered before support is known is dropped here and never notified.
        if (!isSupportAbility) {
            return;
        }
        if (eventListener != null) {
            synchronized (mLockObject) {
                // The listener is added to TUIConversationService on every call, before the
                // duplicate check, while this list keeps a single entry per listener.
                TUIConversationService.getInstance().addConversationEventListener(eventListener);
                boolean isFind = false;
                for (SoftReference<ConversationGroupEventListener> itemSoftReference : conversationGroupEventListenerList) {
                    ConversationGroupEventListener currentListenr = itemSoftReference.get();
                    // Duplicates are decided by identity, not by equals.
                    if (currentListenr == eventListener) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    conversationGroupEventListenerList
                            .add(new SoftReference<ConversationGroupEventListener>(eventListener));
                }
            }
        }
    }

    /**
     * Get the group listener set
     *
     * @return
     */
    public List<ConversationGroupEventListener> getConversationGroupEventListenerList() {
        // Returns a fresh copy of the live listeners and prunes cleared references along the way.
        // Callers can therefore iterate without holding mLockObject and without
        // ConcurrentModificationException; the result is empty when no listener is alive.
        List<ConversationGroupEventListener> currentListenerList = new ArrayList<>();
        synchronized (mLockObject) {
            Iterator<SoftReference<ConversationGroupEventListener>> iter = conversationGroupEventListenerList
                    .listIterator();
            while (iter.hasNext()) {
                SoftReference<ConversationGroupEventListener> item     = iter.next();
                ConversationGroupEventListener              itemgroupListener = item.get();
                if (itemgroupListener == null) {
                    iter.remove();
                } else {
                    currentListenerList.add(itemgroupListener);
                }
            }
        }
        return currentListenerList;
    }

    /**
     * Get the list of displayed groups preloaded by the user (that is, the groups to be displayed)
     * @return
     */
    public List<String> getLoadedConversationGroupList() {
        // No SDK call is made; the answer comes from the manager's current state.
        return beanAdapter.getVisibleGroupNames();
    }

    /**
     * Get the hidden group list preloaded by the user
     * @return
     */
    public List<String> getLoadedConversationHideGroupList() {
        return beanAdapter.getHiddenGroupNames();
    }

    // Remove the group event monitor
    public void removeConversationGroupEventListener(ConversationGroupEventListener eventListener) {
        // Unlike registration, removal works whether or not support is known.
        if (eventListener == null) {
            return;
        }
        synchronized (mLockObject) {
            TUIConversationService.getInstance().removeConversationEventListener(eventListener);
            for (SoftReference<ConversationGroupEventListener> itemSoftReference : conversationGroupEventListenerList) {
                ConversationGroupEventListener currentListenr = itemSoftReference.get();
                if (currentListenr == eventListener) {
                    // Breaking right after the removal stops the for-each loop from advancing over
                    // a modified list, which would throw ConcurrentModificationException.
                    conversationGroupEventListenerList.remove(itemSoftReference);
                    break;
                }
            }
        }
    }

    /**
     * Group order
     * @param groupsBeforeMove
     * @param groupsAfterMove
     */
    public void writeConversationGroup(final List<String> groupsBeforeMove, final List<String> groupsAfterMove) {
        // Both lists go to the manager unchanged, with no validation here.
        beanAdapter.updateGroupOrder(groupsBeforeMove, groupsAfterMove);
    }

    // Receive notification events; checks group capability or clears the group data depending on the event
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern() + key + StringUnscrambler.unscramble("").intern() + subKey);
        if (TextUtils.equals(key, StringUnscrambler.unscramble("").intern())) {
            if (TextUtils.equals(subKey, "")) {
                ConversationGroupUtils.checkFeatureSupport(new IUIKitCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        // Defaults to false, meaning not supported
                        isSupportAbility = data;
                        ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern() + isSupportAbility);

                        // Initializes only if the sync has also finished; otherwise
                        // onSyncServerFinish takes over, so whichever of the two arrives last
                        // triggers the reset.
                        if(isSupportAbility && syncFinished && !hasInitData.get()){
                            initConversationGroupData();
                        }

                        // Usage is reported on every positive feature check, whether or not
                        // initialization ran.
                        if(isSupportAbility){
                            reportTUIConversationGroupComponentUsage();
                        }
                    }
                });
                IMLog.i(ConversationGroupLog.buildTag(TAG), "" + ActivityResultRouter.value);
            } else if (TextUtils.equals(subKey, "")
                    || TextUtils.equals(subKey, "")
                    || TextUtils.equals(subKey, "")) {
                // Tears the grouping state down: listeners leave TUIConversationService and the
                // list, the manager drops its groups and sync flag, and hasInitData goes false.
                // syncFinished itself is left as it was.
                synchronized (mLockObject) {
                    for (SoftReference<ConversationGroupEventListener> itemSoftReference : conversationGroupEventListenerList) {
                        if(itemSoftReference.get() instanceof ConversationGroupEventListener){
                            TUIConversationService.getInstance().removeConversationEventListener(itemSoftReference.get());
                        }
                    }
                    if (conversationGroupEventListenerList != null) {
                        conversationGroupEventListenerList.clear();
                    }
                }
                beanAdapter.clearGroups();
                beanAdapter.resetSyncFlag();
                hasInitData.set(false);
            }
        } else if (TextUtils.equals(key, "")) {
            if (TextUtils.equals(subKey, "")) {
                // Waits 200 ms on the main looper before running the feature check in
                // doOnNotifyEvent.
                new Handler(Looper.getMainLooper()).postDelayed(() -> doOnNotifyEvent(), 200);
            }
        }
    }

    /**
     * Creates the requested object
     *
     * @param objectName
     * @param param
     * @return
     */
    @Override
    public Object onCreateObject(String objectName, Map<String, Object> param) {
        // Non-matching names receive a plain new Object rather than null. Null comes back only
        // when the feature is unsupported or param is missing, and an empty conversation name also
        // yields the plain Object after logging.
        Object finalResult = new Object();

        if (StringUnscrambler.unscramble("").intern().equals(objectName)) {
            if(!isSupportAbility){
                return null;
            }
            if (param == null) {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            }
            // The cast assumes a String under this key; another type throws ClassCastException.
            String conversationName = (String) param.get(StringUnscrambler.unscramble("").intern());
            if (!TextUtils.isEmpty(conversationName)) {
                finalResult = ConversationGroupPageFactory.createPage(conversationName);
            } else {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
            }
        }
        return finalResult;
    }

    /**
     * Get Extension Content
     * @param extensionID Extension constants
     * @param param
     * @return
     */
    @Override
    public List<TUIExtensionInfo> onGetExtension(String extensionID, Map<String, Object> param) {

        // Settings-row extension: the row is inflated with the application context and no parent,
        // and a tap opens a page through TUICore.startActivity with an empty bundle.
        if (TextUtils.equals(extensionID, StringUnscrambler.unscramble("").intern())) {
            if(!isSupportAbility){
                return null;
            }
            View groupSettingView = LayoutInflater.from(getAppContext())
                    .inflate(R.layout.conversation_group_setting_extention_layout, null);
            groupSettingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    TUICore.startActivity(StringUnscrambler.unscramble("").intern(), bundle);
                }
            });
            LineControllerView lineController = groupSettingView.findViewById(R.id.group_setting);
            lineController.setCanNav(true);
            HashMap<String, Object> param1    = new HashMap<>();
            param1.put(StringUnscrambler.unscramble("").intern(), groupSettingView);
            TUIExtensionInfo extension = new TUIExtensionInfo();
            extension.setData(param1);
            extension.setWeight(550);

            return Collections.singletonList(extension);

        } else if (TextUtils.equals(extensionID, StringUnscrambler.unscramble("").intern())
                || TextUtils.equals(extensionID, StringUnscrambler.unscramble("").intern()) ) {
            // Menu entry for adding the conversation to a group
            if(!isSupportAbility){
                return null;
            }
            if (param == null) {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            }
            // The casts assume a Context and a ConversationInfo under these keys. A missing value
            // is logged and yields null instead of a menu entry.
            Context context = (Context) param.get(StringUnscrambler.unscramble("").intern());
            if (context == null) {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            }

            ConversationInfo conversationInfo = (ConversationInfo) param.get(StringUnscrambler.unscramble("").intern());
            if (conversationInfo == null) {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            }

            TUIExtensionInfo extension = new TUIExtensionInfo();
            extension.setText(getAppContext().getString(R.string.conversation_add_group));
            // The listener captures this call's context and conversation, so a later tap opens the
            // dialog on that screen for that conversation.
            extension.setExtensionListener(new TUIExtensionEventListener() {
                @Override
                public void onClicked(Map<String, Object> param) {
                    ConversationGroupSettingDialog dialog = new ConversationGroupSettingDialog(true);
                    dialog.setConversation(conversationInfo);
                    dialog.showConversationMoreActionDialog(context);
                }
            });
            extension.setWeight(500);
            return Collections.singletonList(extension);

        } else if(TextUtils.equals(extensionID,StringUnscrambler.unscramble("").intern()) ){
            if(!isSupportAbility){
                return null;
            }

            TUIExtensionInfo extension = new TUIExtensionInfo();

            HashMap<String, Object> param1    = new HashMap<>();

            // Hands the manager's visible groups to the caller inside the data map; the entry
            // carries no text or click listener.
            List<ConversationGroupBean> listGroupBean = beanAdapter.getVisibleGroups();
            param1.put(StringUnscrambler.unscramble("").intern(), listGroupBean);

            extension.setData(param1);

            return Collections.singletonList(extension);
        } else {
            return null;
        }
    }

    /**
     * Adds the group settings menu to the given parent view
     * @param extensionID
     * @param parentView
     * @param param
     * @return
     */
    @Override
    public boolean onRaiseExtension(String extensionID, View parentView, Map<String, Object> param) {
        if (TextUtils.equals(extensionID, StringUnscrambler.unscramble("").intern())) {
            if(!isSupportAbility){
                return false;
            }
            ViewGroup parentLayout = null;
            // Any parent that is not a ViewGroup is treated like a missing one and rejected below.
            if (parentView instanceof ViewGroup) {
                parentLayout = (ViewGroup) parentView;
            }
            if (parentLayout == null || param == null) {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                return false;
            }

            Context context = (Context) param.get(StringUnscrambler.unscramble("").intern());
            if (context == null) {
                ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                return false;
            }

            // Group settings menu entry
            View groupSettingView = LayoutInflater.from(context).inflate(R.layout.conversation_group_setting_menu, null);
            groupSettingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startGroupSettingPopWindow(context);
                }
            });

            parentLayout.setVisibility(View.VISIBLE);
            // The entry is added only to an empty parent, so raising the extension repeatedly does
            // not stack copies; the method still returns true when the parent was already filled.
            if (parentLayout.getChildCount() == 0) {
                parentLayout.addView(groupSettingView);
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Updates the unread counts of the groups matching the filter
     */
    public void onUnreadMessageCountChangedByFilter(V2TIMConversationListFilter filter, long unreadCount) {
        // Public hook that pushes an unread count for a filter into the manager. The SDK callback
        // in initGroupIMListener notifies listeners but does not call this.
        beanAdapter.updateUnreadByFilter(filter,unreadCount);
    }
}
