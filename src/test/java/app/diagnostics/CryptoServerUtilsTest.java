/*
 * Saves one ServerUrlBean through CryptoServerUtils twice, changing its url between saves. It then
 * reads the custom list and selects the entry as current. Hawk backs the store and is initialised
 * on the Robolectric application first.
 */
package app.diagnostics;

import static org.junit.Assert.assertEquals;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server store the server screens use: a custom server is listed once, updated in place, and can be chosen. */
@RunWith(RobolectricTestRunner.class)
public class CryptoServerUtilsTest {

    @Test
    public void customServerIsListedUpdatedAndChosen() {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        ServerUrlBean mine = new ServerUrlBean();
        mine.id = "mine";
        mine.name = "Mine";
        mine.url = "http://127.0.0.1:1/";
        CryptoServerUtils.saveServerUrl(mine);
        mine.url = "http://127.0.0.1:2/";
        // Same id, new url: the list must keep one entry carrying the second url.
        CryptoServerUtils.saveServerUrl(mine);

        List<ServerUrlBean> custom = CryptoServerUtils.getCustomServerUrlList();
        assertEquals(1, custom.size());
        assertEquals("http://127.0.0.1:2/", custom.get(0).url);

        CryptoServerUtils.saveCurrentServerUrl(custom.get(0));
        assertEquals("http://127.0.0.1:2/", CryptoServerUtils.getServerUrl());
    }
}
