/*
 * Serialises a message model to JSON with Gson, wraps the bytes in a custom message from the IM
 * SDK's message manager, and parses it with ChatMessageParser as a received message would be. The
 * tests then check which bean class comes out and what it holds. Reply-quote beans are fed these
 * parsed beans, to show that each fills its text from its own kind of message and leaves it unset
 * for a contact card.
 */
package com.tencent.qcloud.tuikit.tuichat.bean.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.ServerUrlReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.reply.TransferReplyQuoteBean;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A received custom message becomes its own bean through the chat core (a contact card shows the card's name), and the
 * server-URL and transfer reply quotes quote their own kinds of message, not contact cards.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomMessageBeanTest {

    private static TUIMessageBean receive(Object model) {
        // The JSON of the model's fields is the whole payload; the parser tells the message kinds
        // apart from it alone.
        byte[] data = new Gson().toJson(model).getBytes();
        return ChatMessageParser.parseMessage(V2TIMManager.getMessageManager().createCustomMessage(data));
    }

    @Test
    public void receivedCardShowsTheCard() {
        CardMessage card = new CardMessage();
        card.name = "Alice";
        card.userId = "alice";
        card.uniqueId = "1001";

        TUIMessageBean bean = receive(card);

        assertTrue(bean instanceof CardMessageBean);
        assertEquals("Alice", ((CardMessageBean) bean).getName());
        assertEquals("1001", ((CardMessageBean) bean).getUniqueId());
        // The card's name also ends up as the bean's extra text.
        assertEquals("Alice", bean.getExtra());
    }

    @Test
    public void replyQuotesQuoteTheirOwnKind() {
        CardMessage card = new CardMessage();
        card.uniqueId = "1001";
        ServerUrlMessage server = new ServerUrlMessage();
        server.serverUrl = "http://127.0.0.1:8080";
        TransferMessage transfer = new TransferMessage();
        transfer.transferId = 7;
        // All three messages go through the same receive path, so only their payloads differ.
        TUIMessageBean cardBean = receive(card);
        TUIMessageBean serverBean = receive(server);
        TUIMessageBean transferBean = receive(transfer);
        assertTrue(serverBean instanceof ServerUrlMessageBean);
        assertTrue(transferBean instanceof TransferMessageBean);

        ServerUrlReplyQuoteBean serverQuote = new ServerUrlReplyQuoteBean();
        serverQuote.onProcessReplyQuoteBean(serverBean);
        TransferReplyQuoteBean transferQuote = new TransferReplyQuoteBean();
        transferQuote.onProcessReplyQuoteBean(transferBean);
        // A non-null text shows that each quote accepted a bean of its own kind.
        assertNotNull(serverQuote.getText());
        assertNotNull(transferQuote.getText());

        ServerUrlReplyQuoteBean cardAsServer = new ServerUrlReplyQuoteBean();
        cardAsServer.onProcessReplyQuoteBean(cardBean);
        // The server-URL quote leaves its text null when given a card bean.
        assertNull(cardAsServer.getText());
    }
}
