package app.im.client.ui.login.newui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.ChosenBackend;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The device screen's call leaves through HttpClient to the chosen server and its answer fills the screen. */
@RunWith(RobolectricTestRunner.class)
public class NewDeviceManagementActivityTest {
    private AppBackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in on the server and keeps the session key as login does. */
    private void signIn(String password) throws Exception {
        boolean[] done = {false};
        BaseRequestBean bean = new BaseRequestBean();
        bean.addParams("", password);
        HttpClient.secureLogin(bean, new HttpInterface() {
            @Override
            public void onSuccess(int requestCode, BaseResponseData data) {
                AppHelper.savePref(JSON.parseObject(JSON.toJSONString(data.getData()), LoginBean.class).getAccess_token());
                done[0] = true;
            }

            @Override
            public void onFailure(int requestCode, String msg) {
                done[0] = true;
            }

            @Override
            public void onComplete() {
            }
        }, 10003);
        ChosenBackend.await(() -> done[0]);
    }

    @Test
    public void devicesOfTheSignedInAccountOtherThanThisOneAreListed() throws Exception {
        server.addUser("alice", "secret-1", "Alice");
        signIn("secret-1");
        signIn("secret-1");

        NewDeviceManagementActivity activity = Robolectric.buildActivity(NewDeviceManagementActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.adapter.devices.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, activity.adapter.devices.size());
        assertEquals(View.VISIBLE, activity.deviceList.getVisibility());
        assertEquals(1, activity.deviceList.getAdapter().getItemCount());
    }
}
