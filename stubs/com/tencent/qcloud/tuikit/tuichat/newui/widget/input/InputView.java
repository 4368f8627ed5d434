// Stand-in for the chat core's new-UI InputView (tuichat, not served): the text box with a send button
// and a "more" menu (red packet, transfer, contact card, server address, background), @-mentions and the
// unsent draft of each chat.
package com.tencent.qcloud.tuikit.tuichat.newui.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.tencent.qcloud.tuikit.tuichat.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputView extends LinearLayout {
    private static final Map<String, String> DRAFTS = new HashMap<>();

    public interface OnInputViewListener {
        void onStartGroupMemberSelectActivity();

        void onStartSendRedPackage();

        void onStartSendTransfer();

        void onStartSelectContact();

        void onStartSelectServerUrl();

        void onUpdateChatBackground();
    }

    public interface MessageHandler {
        void sendText(String text, List<String> atUserIds);
    }

    private EditText inputText;
    private OnInputViewListener onInputViewListener;
    private MessageHandler messageHandler;
    private String chatId;
    private boolean groupChat;
    private final List<String> atUserIds = new ArrayList<>();

    public InputView(Context context) {
        super(context);
        init();
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.tuichat_input_layout, this);
        inputText = findViewById(R.id.chat_message_input);
        findViewById(R.id.send_btn).setOnClickListener(v -> send());
        findViewById(R.id.more_btn).setOnClickListener(v -> showMoreMenu());
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (groupChat && count == 1 && s.charAt(start) == '@' && onInputViewListener != null) {
                    onInputViewListener.onStartGroupMemberSelectActivity();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setChat(String chatId, boolean groupChat) {
        this.chatId = chatId;
        this.groupChat = groupChat;
        String draft = DRAFTS.get(chatId);
        if (!TextUtils.isEmpty(draft)) {
            inputText.setText(draft);
        }
    }

    public void setMessageHandler(MessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setOnInputViewListener(OnInputViewListener listener) {
        this.onInputViewListener = listener;
    }

    public EditText getInputText() {
        return inputText;
    }

    public void setDraft() {
        if (chatId == null) {
            return;
        }
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            DRAFTS.remove(chatId);
        } else {
            DRAFTS.put(chatId, text);
        }
    }

    public void appendText(String text) {
        if (text == null) {
            return;
        }
        inputText.append(text);
        inputText.setSelection(inputText.getText().length());
    }

    public void addInputText(String name, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        atUserIds.add(id);
        appendText("@" + (TextUtils.isEmpty(name) ? id : name) + " ");
    }

    public void updateInputText(List<String> names, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // the '@' typed before the member list opened stays; names follow it
        for (int i = 0; i < ids.size(); i++) {
            String name = names != null && i < names.size() ? names.get(i) : ids.get(i);
            atUserIds.add(ids.get(i));
            appendText((i == 0 ? "" : "@") + name + " ");
        }
    }

    private void send() {
        String text = inputText.getText().toString();
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        if (messageHandler != null) {
            messageHandler.sendText(text, new ArrayList<>(atUserIds));
        }
        atUserIds.clear();
        inputText.setText("");
        if (chatId != null) {
            DRAFTS.remove(chatId);
        }
    }

    private void showMoreMenu() {
        if (onInputViewListener == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), findViewById(R.id.more_btn));
        menu.getMenu().add(0, 1, 0, R.string.chat_more_red_packet);
        menu.getMenu().add(0, 2, 1, R.string.chat_more_transfer);
        menu.getMenu().add(0, 3, 2, R.string.chat_more_contact_card);
        menu.getMenu().add(0, 4, 3, R.string.chat_more_server_url);
        menu.getMenu().add(0, 5, 4, R.string.chat_background_title);
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    onInputViewListener.onStartSendRedPackage();
                    break;
                case 2:
                    onInputViewListener.onStartSendTransfer();
                    break;
                case 3:
                    onInputViewListener.onStartSelectContact();
                    break;
                case 4:
                    onInputViewListener.onStartSelectServerUrl();
                    break;
                default:
                    onInputViewListener.onUpdateChatBackground();
                    break;
            }
            return true;
        });
        menu.show();
    }
}
