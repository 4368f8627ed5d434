/*
 * Sends requests through HttpClient to a backend started fresh for each test by ChosenBackend, and
 * records whichever callback answers in an Answer. Each test waits on Answer.done before reading
 * its fields, because the callback may come after the call has returned. The register test must
 * send a code first: server.lastCode() only holds a code after one was issued.
 */
package com.chen.apilibrary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.tencent.imsdk.v2.InMemoryIMServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests leave through HttpClient to the server the user chose in the server list, and answer its HttpInterface. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private AppBackendServer server;

    /** What reached the caller's HttpInterface. */
    static final class Answer implements HttpInterface {
        /**
         * Stays -1 until a callback stores the request code it was given.
         */
        int code = -1;
        BaseResponseData data;
        String failure;
        /**
         * Set by both onSuccess and onFailure, so await returns on either outcome.
         */
        boolean done;

        /**
         * Does not set done, so a completion alone never ends a wait.
         */
        @Override
        public void onComplete() {
        }

        @Override
        public void onFailure(int requestCode, String msg) {
            code = requestCode;
            failure = msg;
            done = true;
        }

        @Override
        public void onSuccess(int requestCode, BaseResponseData data) {
            code = requestCode;
            this.data = data;
            done = true;
        }

        /**
         * Blocks through ChosenBackend.await until a callback has run, and returns this so the
         * caller can read a field in the same expression.
         */
        Answer await() throws InterruptedException {
            ChosenBackend.await(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registerWithTheSentCodeReturnsTheNewAccountAndCreatesItsImAccount() throws Exception {
        BaseRequestBean send = new BaseRequestBean();
        // The server keeps the code it issues for this request, and lastCode reads it back for
        // register below.
        send.addParams("", "1");
        Answer sent = new Answer();
        HttpClient.sendCode(send, sent, 10000);
        assertNull(sent.await().failure);

        BaseRequestBean register = new BaseRequestBean();
        register.addParams("", server.lastCode());
        Answer registered = new Answer();
        HttpClient.register(register, registered, 10001);

        // The request code 10001 handed to register comes back to onSuccess.
        assertEquals(10001, registered.await().code);
        LoginBean login = JSON.parseObject(JSON.toJSONString(registered.data.getData()), LoginBean.class);
        assertNotNull(login.getAccess_token());
        // Registering also creates the IM account named by the returned accid.
        assertTrue(InMemoryIMServer.get().hasAccount(login.getAccid()));
    }

    @Test
    public void aWrongCodeReachesOnFailureWithTheServersMessage() throws Exception {
        BaseRequestBean register = new BaseRequestBean();
        // A code that was never sent, so register is expected to fail.
        register.addParams("", "000000x");
        Answer answer = new Answer();
        HttpClient.register(register, answer, 10001);

        // The server's error text reaches onFailure unchanged, together with the request code.
        assertEquals("wrong verify code", answer.await().failure);
        assertEquals(10001, answer.code);
    }
}
