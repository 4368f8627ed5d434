/*
 * Shows an official account's profile page and offers the viewer different actions depending on
 * whether they own the account. onCreate binds the views, links the presenter, reads the account
 * ID from the launching Intent, reads the current pin and mute state, then asks the presenter to
 * load the account; that load runs again on every onResume. The presenter reports back through the
 * IOfficialAccountInfoView callbacks, which switch to the UI thread and call updateUI or
 * updateFollowButton. updateUI stores the loaded info in accountInfo, which the edit and
 * send-notice actions read later. It also picks the owner or the subscriber controls by comparing
 * the account's owner with the logged-in user.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import apkmanager.stringen.v1.StringUnscrambler
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuicore.util.ToastUtil
import com.tencent.qcloud.tuikit.timcommon.component.LineControllerView
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseNewUILightActivity
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.interfaces.IOfficialAccountInfoView
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.presenter.OfficialAccountInfoPresenter
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.util.TUIOfficialAccountLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OfficialAccountInfoActivity : BaseNewUILightActivity(), IOfficialAccountInfoView {
    private lateinit var presenter: OfficialAccountInfoPresenter
    /**
     * Set once in initData from the launching Intent and used by every later load and action;
     * several handlers assert it is non-null with !!.
     */
    private var officialAccountId: String? = null

    /**
     * Last pinned state reported by the conversation service in isTopConversation; it stays false
     * when the service does not return a Bundle.
     */
    private var isTop: Boolean = false
    /**
     * Latest info passed to updateUI; it is null until the first load succeeds, and goEdit and the
     * owner's right-title handler read it.
     */
    private var accountInfo: OfficialAccountInfo? = null
    /**
     * Recomputed on every updateUI call; it is true only when the account's ownerAccount equals
     * TUILogin's current user ID.
     */
    private var isOwner = false

    // UI组件
    private lateinit var titleBar: TitleBarLayout
    private lateinit var avatarImage: AppCompatImageView
    private lateinit var nameText: AppCompatTextView
    private lateinit var introductionText: AppCompatTextView
    /**
     * Subscriber count row; it is visible only through llSubscriberNum, which updateUI shows for
     * the owner alone.
     */
    private lateinit var tagSubscriberNum: LineControllerView

    /**
     * Holds the subscriber-only rows (clear history, pin, mute); updateUI hides it for the owner.
     */
    private lateinit var llSubscriberAction: LinearLayout
    private lateinit var llSubscriberNum: LinearLayout
    private lateinit var tagClear: LineControllerView
    private lateinit var tagSetTop: LineControllerView
    /**
     * Mute toggle: checked means messages still arrive but without notification, as mapped in
     * setC2CReceiveMessageOpt and getC2CReceiveMessageOpt.
     */
    private lateinit var tag1: LineControllerView

    /**
     * Holds the owner-only rows; it is visible only when isOwner is true.
     */
    private lateinit var llOwnerAction: LinearLayout
    private lateinit var tagEdit: LineControllerView
    private lateinit var tagDelete: LineControllerView

    private lateinit var followButton: CardView
    private lateinit var followButtonText: AppCompatTextView
    private lateinit var fansText: AppCompatTextView

    companion object {
        private const val EXTRA_OFFICIAL_ACCOUNT_ID = ""
        private const val TAG = ""

        /**
         * Passes the account ID as an Intent extra. initData reads it back and throws if it is
         * absent, so every caller must go through here or supply the same extra.
         */
        fun start(context: Context, officialAccountId: String) {
            val intent = Intent(context, OfficialAccountInfoActivity::class.java)
            intent.putExtra(StringUnscrambler._se_v1("").intern(), officialAccountId)
            context.startActivity(intent)
        }

        // The names the shared dispatchers (StatusUpdateTask 0, DispatchRunnable 12, SettingsNavigationListener 5-7) call.
        @JvmStatic
        fun onSubscriptionUi(activity: OfficialAccountInfoActivity, isSubscribed: Boolean) = activity.updateFollowButton(isSubscribed)

        @JvmStatic
        fun g(activity: OfficialAccountInfoActivity, info: OfficialAccountInfo) = activity.updateUI(info)

        @JvmStatic
        fun a(view: View) {
        }

        @JvmStatic
        fun e(view: View) {
        }

        @JvmStatic
        fun o(view: View) {
        }
    }

    /**
     * The order matters: initData writes to tagSetTop and tag1, so initViews must run first, and
     * the presenter must exist before loadOfficialAccountInfo is called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_official_account_info)

        initViews()
        initPresenter()
        initData()
        setupListeners()
        loadOfficialAccountInfo()
    }

    private fun initViews() {
        // 初始化标题栏
        titleBar = findViewById(R.id.official_account_title_bar)

        // 初始化基本信息区域
        avatarImage = findViewById(R.id.iv_avatar)
        nameText = findViewById(R.id.tv_name)
        fansText = findViewById(R.id.tv_fans)
        followButton = findViewById(R.id.cv_follow)
        followButtonText = findViewById(R.id.tv_follow)
        introductionText = findViewById(R.id.tv_introduction)

        // 初始化关注者操作区域
        tagClear = findViewById(R.id.Tag_clear)
        tagSetTop = findViewById(R.id.Tag_set_top)
        tag1 = findViewById(R.id.Tag_1)
        tagSubscriberNum = findViewById(R.id.Tag_subscriber_num)
        llSubscriberAction = findViewById(R.id.llSubscriberAction)
        llSubscriberAction = findViewById(R.id.llSubscriberAction)
        llSubscriberNum = findViewById(R.id.llSubscriberNum)

        // 初始化创建者操作区域
        llOwnerAction = findViewById(R.id.llOwnerAction)
        tagEdit = findViewById(R.id.Tag_edit)
        tagDelete = findViewById(R.id.Tag_delete)

        // 设置标题栏
        titleBar.setTitle(getString(R.string.official_account_official_channel), ITitleBarLayout.Position.MIDDLE)
        titleBar.rightIcon.visibility = View.GONE

        // 设置操作事件
        tagClear.setOnClickListener {
            // Asks for confirmation first. Only the positive button sends the clear event through
            // TUICore.notifyEvent, with the account ID in the parameter map, and the negative
            // button does nothing.
            TUIKitDialog(this)
                    .builder()
                    .setCancelable(true)
                    .setCancelOutside(true)
                    .setTitle(StringUnscrambler._se_v1("").intern())
                    .setDialogWidth(0.75f)
                    .setPositiveButton(StringUnscrambler._se_v1("").intern()) {
                        // 清空聊天记录的逻辑
                        val param = HashMap<String, Any?>()
                        param[StringUnscrambler._se_v1("").intern()] = officialAccountId!!
                        TUICore.notifyEvent(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), param)
                    }
                    .setNegativeButton(StringUnscrambler._se_v1("").intern()) {}
                    .show()
        }

        // Fires on every toggle and forwards the requested state straight to setConversationTop;
        // the switch is not reverted from any result.
        tagSetTop.setCheckListener { _, isChecked ->
            // 设置置顶逻辑
            setConversationTop(officialAccountId!!, isChecked)
        }

        // The account ID is wrapped in a one-element list because the SDK call works on a list of
        // user IDs.
        tag1.setCheckListener { _, isChecked ->
            // 消息免打扰逻辑
            setC2CReceiveMessageOpt(mutableListOf(officialAccountId!!), isChecked)
        }

        tagEdit.setOnClickListener {
            // 编辑逻辑
            goEdit()
        }

        tagDelete.setOnClickListener {
        }
    }

    /**
     * setView lets the presenter call the IOfficialAccountInfoView methods below; onDestroy later
     * releases the presenter.
     */
    private fun initPresenter() {
        presenter = OfficialAccountInfoPresenter()
        presenter.setView(this)
    }

    private fun initData() {
        // 从Intent获取官方号ID
        officialAccountId = intent.getStringExtra(StringUnscrambler._se_v1("").intern()) ?: intent.getStringExtra(StringUnscrambler._se_v1("").intern())
        isTopConversation(officialAccountId!!)
        getC2CReceiveMessageOpt(mutableListOf(officialAccountId!!))
    }

    /**
     * Calls the conversation service synchronously through TUICore.callService. A Bundle result
     * supplies the pinned flag, defaulting to false; any other result leaves isTop as it was.
     * Either way the switch is then set from isTop.
     */
    private fun isTopConversation(id: String) {
        val param = HashMap<String, Any?>()
        param[StringUnscrambler._se_v1("").intern()] = id

        @Suppress("DEPRECATION")
        val result = TUICore.callService(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), param)
        if (result is Bundle) {
            isTop = result.getBoolean(StringUnscrambler._se_v1("").intern(), false)
        }
        tagSetTop.setChecked(isTop)
    }

    private fun setupListeners() {
        // 订阅/取消订阅按钮
        followButton.setOnClickListener {
            officialAccountId?.let {
                // The presenter owns the current subscription state, so a tap toggles it:
                // subscribed unsubscribes and not subscribed subscribes. The outcome comes back
                // through onSubscriptionStatusChanged or onSubscriptionFailed.
                if (presenter.isCurrentlySubscribed()) {
                    presenter.unsubscribeOfficialAccount(it)
                } else {
                    presenter.subscribeOfficialAccount(it)
                }
            }
        }
    }

    /**
     * Does nothing when the ID is null. Because onCreate and onResume both call it, a fresh launch
     * requests the account info twice.
     */
    private fun loadOfficialAccountInfo() {
        officialAccountId?.let {
            presenter.loadOfficialAccountInfo(it)
        }
    }

    /**
     * runOnUiThread runs the block at once on the main thread and posts it otherwise, so views are
     * touched only on the main thread whichever thread the presenter calls from.
     */
    override fun onOfficialAccountInfoLoaded(accountInfo: OfficialAccountInfo) {
        runOnUiThread { updateUI(accountInfo) }
    }

    override fun onSubscriptionStatusChanged(isSubscribed: Boolean) {
        runOnUiThread { updateFollowButton(isSubscribed) }
    }

    /**
     * Only logs the error; unlike onLoadFailed, the user sees no toast, and the button keeps its
     * previous state.
     */
    override fun onSubscriptionFailed(errorCode: Int, errorMsg: String?) {
        val errorDetail = StringUnscrambler._se_v1("").intern() + errorCode + StringUnscrambler._se_v1("").intern() + errorMsg
        TUIOfficialAccountLog.e(StringUnscrambler._se_v1("").intern(), errorDetail)
    }

    override fun onLoadFailed(errorCode: Int, errorMsg: String?) {
        val errorDetail = StringUnscrambler._se_v1("").intern() + errorCode + StringUnscrambler._se_v1("").intern() + errorMsg
        TUIOfficialAccountLog.e(StringUnscrambler._se_v1("").intern(), errorDetail)
        ToastUtil.toastShortMessage(getString(R.string.official_account_load_official_account_info_failed))
    }

    /**
     * Subscribed shows a red card with one label; not subscribed shows a green card with the
     * follow string. No other state is changed here.
     */
    private fun updateFollowButton(isSubscribed: Boolean) {
        if (isSubscribed) {
            followButtonText.text = StringUnscrambler._se_v1("").intern()
            followButton.setCardBackgroundColor(resources.getColor(R.color.official_red))
        } else {
            followButtonText.text = getString(R.string.official_account_follow)
            followButton.setCardBackgroundColor(resources.getColor(R.color.official_green))
        }
    }

    private fun updateUI(info: OfficialAccountInfo) {
        accountInfo = info
        // 更新基本信息
        Glide.with(this)
                .load(info.faceUrl)
                .placeholder(R.drawable.official_account_default_avatar)
                .into(avatarImage)

        nameText.text = info.name

        val customString = info.customString

        // A null parse result falls back to an empty object, so the lookup below returns null and
        // the fans text is formatted with a null argument.
        val extra = JSON.parseObject(customString) ?: JSONObject()
        val text = extra.toJSONString()
        val push = StringUnscrambler._se_v1("").intern() + text
        println(push)

        // The fans count comes from the custom JSON and not from subscriberNum. For example, if
        // that key holds "1200", the fans string is formatted with "1200".
        val strings: String? = extra.getString(StringUnscrambler._se_v1("").intern())
        fansText.text = getString(R.string.official_account_channel_fans_count, strings)

        introductionText.text = info.introduction

        // 更新订阅数据
        tagSubscriberNum.setContent(info.subscriberNum.toString())

        // 检查用户是否是创建者
        val myUserId = TUILogin.getUserId()
        val ownerAccount = info.ownerAccount

        // This single flag drives all the visibility switching below. A reload after ownership
        // changes flips the whole layout.
        isOwner = ownerAccount == myUserId

        // 根据用户身份显示不同的操作区域
        if (isOwner) {
            // 创建者 - 显示编辑/删除选项，隐藏关注按钮和关注者操作
            followButton.visibility = View.GONE
            llSubscriberAction.visibility = View.GONE
            llOwnerAction.visibility = View.VISIBLE
            llSubscriberNum.visibility = View.VISIBLE

            // 设置右侧菜单
            titleBar.rightTitle.text = StringUnscrambler._se_v1("").intern()
            titleBar.rightTitle.visibility = View.VISIBLE

            // The listener is replaced on each updateUI. It reads this.accountInfo when tapped, so
            // it sends the newest officialAccount value to the send-notice screen.
            titleBar.setOnRightClickListener {
                // 发通知的逻辑
                val bundle = Bundle()
                val accountInfo: OfficialAccountInfo? = this.accountInfo
                bundle.putSerializable(StringUnscrambler._se_v1("").intern(), accountInfo!!.officialAccount)
                val intent = Intent(this, OfficialAccountSendNoticeActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        } else {
            // 关注者 - 显示关注按钮和关注者操作，隐藏编辑/删除选项
            followButton.visibility = View.VISIBLE
            llSubscriberAction.visibility = View.VISIBLE
            llOwnerAction.visibility = View.GONE
            llSubscriberNum.visibility = View.GONE

            // 关注者不能操作
            titleBar.rightTitle.visibility = View.GONE

            // Replaces any owner handler installed by an earlier updateUI, so tapping does nothing
            // for non-owners.
            titleBar.setOnRightClickListener {
                // 关注者不能操作，不执行任何事件
            }
        }
    }

    /**
     * Passes the whole accountInfo as a Serializable extra; this is null if the edit row is tapped
     * before the first load completes.
     */
    private fun goEdit() {
        // 编辑的逻辑
        val bundle = Bundle()
        bundle.putSerializable(StringUnscrambler._se_v1("").intern(), accountInfo)
        val intent = Intent(this, CreateOfficialAccountActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun openChatPage() {
        officialAccountId?.let {
            val bundle = Bundle()
            bundle.putString(StringUnscrambler._se_v1("").intern(), it)
            bundle.putInt(StringUnscrambler._se_v1("").intern(), V2TIMConversation.V2TIM_C2C)
            TUICore.startActivity(StringUnscrambler._se_v1("").intern(), bundle)
        }
    }

    private fun formatNumber(number: Long): String {
        return when {
            number >= 1000000 -> {
                String.format(StringUnscrambler._se_v1("").intern(), number / 1000000.0)
            }
            number >= 1000 -> {
                String.format(StringUnscrambler._se_v1("").intern(), number / 1000.0)
            }
            else -> number.toString()
        }
    }

    private fun formatDate(timestamp: Long): String {
        val date = Date(timestamp * 1000)
        val formatter = SimpleDateFormat(StringUnscrambler._se_v1("").intern(), Locale.getDefault())
        return formatter.format(date)
    }

    /**
     * Reloads on each resume, so the subscriber count and any changes made on screens started from
     * here show up on return.
     */
    override fun onResume() {
        super.onResume()
        // 刷新数据，获取最新的订阅者数量
        loadOfficialAccountInfo()
    }

    /**
     * Tells the presenter the view is going away, after the activity's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    /**
     * Asks the IM SDK for the receive options of the given users. Only the first returned entry is
     * used to set tag1. A null or empty list, or an error, leaves the toggle as it was.
     */
    fun getC2CReceiveMessageOpt(userIDList: List<String?>?) {
        V2TIMManager.getMessageManager()
            .getC2CReceiveMessageOpt(userIDList, object : V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>?> {
                override fun onSuccess(v2TIMReceiveMessageOptInfos: List<V2TIMReceiveMessageOptInfo>?) {
                    if (v2TIMReceiveMessageOptInfos != null && !v2TIMReceiveMessageOptInfos.isEmpty()) {
                        val v2TIMReceiveMessageOptInfo = v2TIMReceiveMessageOptInfos[0]
                        // For example, V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE gives checked, and any
                        // other option, such as V2TIM_RECEIVE_MESSAGE, gives unchecked.
                        val isChecked = if (v2TIMReceiveMessageOptInfo.c2CReceiveMessageOpt == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE) true else false
                        tag1.setChecked(isChecked)
                    }
                }

                override fun onError(code: Int, desc: String) {
                }
            })
    }

    /**
     * Sends the ID and the requested flag to the conversation service. The return value is
     * ignored, and the isTop field is not updated here.
     */
    private fun setConversationTop(id: String, isTop: Boolean) {
        val param = HashMap<String, Any>()
        param[StringUnscrambler._se_v1("").intern()] = id
        param[StringUnscrambler._se_v1("").intern()] = isTop

        @Suppress("DEPRECATION")
        TUICore.callService(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(), param)
    }

    /**
     * t = true maps to V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE and false to V2TIM_RECEIVE_MESSAGE. Both
     * callbacks are empty, so tag1 is not changed back if the call fails.
     */
    private fun setC2CReceiveMessageOpt(userIDList: List<String>, t: Boolean) {
        val optType = if (t) V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE else V2TIMMessage.V2TIM_RECEIVE_MESSAGE
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIDList, optType, object: V2TIMCallback {
            override fun onSuccess() {
                // 设置成功
            }

            override fun onError(code: Int, desc: String) {
            }

        })
    }
}
