/*
 * Drives the P2P trading screens with a seller who has 500 CNY, bank payment way 7 and a pay
 * password, and a buyer who has 20 CNY, 30 USDT and another pay password. Sale orders are seeded
 * directly on the server through postSaleOrder, and walletHomeLoaded runs before any trading
 * screen is built, because these screens read the static WalletConstants.balanceInfo and the saved
 * server choice. The naming, tradeOrder and detail helpers create trade orders through direct
 * HttpClient calls and open a trade order's detail. Asserts then wait for server-driven state,
 * such as an order status or a toast, and compare the balances on the server's user records.
 */
package com.pelrira.wallet.page.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.diagnostics.CryptoServerUtils;
import app.wallet.WalletConstants;
import backend.AppBackendServer;
import backend.ChosenBackend;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.ServerUrlBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.Keypad;
import com.pelrira.wallet.SignUp;
import com.pelrira.wallet.viewmodel.WalletViewModel;
import com.tencent.qcloud.tuicore.ServiceInitializer;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * P2P trading: the market of CNY sale orders, buying, posting and cancelling orders, trade orders and the seller's
 * release, exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class TradingScreensTest {
    private AppBackendServer server;
    private AppBackendServer.User seller;
    private AppBackendServer.User buyer;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        seller = SignUp.account(server);
        seller.cny = 500;
        seller.payPassword = "135790";
        Map<String, Object> way = new HashMap<>();
        way.put("id", 7);
        way.put("type", "bank");
        way.put("accountNo", "6222020000001234");
        seller.paymentWays.put("7", way);
        // The buyer signs up last, so its session is the current one unless a test calls
        // SignUp.signIn(seller).
        buyer = SignUp.account(server);
        buyer.cny = 20;
        buyer.usdt = 30;
        buyer.payPassword = "246802";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The wallet home loads the balance and rates that the trading screens read. Its "has pay password" flag is kept
     * under the hidden Hawk key, where the server choice is kept too: the server is chosen again after it.
     */
    private void walletHomeLoaded() throws InterruptedException {
        // balanceInfo is static and may still hold an earlier test's value; clearing it makes the
        // await wait for this load.
        WalletConstants.balanceInfo = null;
        new WalletViewModel().getBalanceInfo();
        ChosenBackend.await(() -> WalletConstants.balanceInfo != null);
        ServerUrlBean choice = new ServerUrlBean();
        choice.id = "local";
        choice.name = "local";
        choice.url = server.url();
        CryptoServerUtils.saveCurrentServerUrl(choice);
    }

    private static OptionalFragment market(TransactionMainActivity main) throws InterruptedException {
        // The market is page 0 of the main screen. Its adapter can still be null before the
        // fragment's view exists, so the wait checks for null before counting rows.
        OptionalFragment market = (OptionalFragment) main.fragments.get(0);
        ChosenBackend.await(() -> market.adapter != null && market.adapter.getItemCount() > 0);
        return market;
    }

    @Test
    public void theTabsSwitchPagesAndMyOrdersOpens() throws Exception {
        server.postSaleOrder(seller, 120);
        walletHomeLoaded();
        TransactionMainActivity main = Robolectric.buildActivity(TransactionMainActivity.class).setup().get();
        market(main);
        // tvTitle2 moves the pager to page 1, the same page the exchange test reads as fragment 1.
        main.binding.tvTitle2.performClick();
        assertEquals(1, main.binding.viewPager.getCurrentItem());
        main.binding.tvMyOrderList.performClick();

        assertEquals(MyTransactionOrderListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMarketListsOpenSaleOrdersAndOpensBuyingAndSelling() throws Exception {
        server.postSaleOrder(seller, 120);
        walletHomeLoaded();
        TransactionMainActivity main = Robolectric.buildActivity(TransactionMainActivity.class).setup().get();
        OptionalFragment market = market(main);
        // 120 is the amount the seller's order was posted with.
        assertEquals(120.0, market.adapter.getItems().get(0).getBalance(), 0.001);

        // The buy button sits inside row 0's item view, which the market wait above has already
        // bound.
        market.binding.rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(com.pelrira.wallet.R.id.tvBuy).performClick();
        Intent buy = shadowOf(main).getNextStartedActivity();
        assertEquals(BuyCnyActivity.class.getName(), buy.getComponent().getClassName());
        // The sell button starts SaleCnyActivity through the main activity, so the intent is read
        // from main's shadow.
        market.binding.btnSale.performClick();
        assertEquals(SaleCnyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyingSendsThePayPasswordButTheOrderIsLostUnderTheHiddenKey() throws Exception {
        String orderId = server.postSaleOrder(seller, 120);
        walletHomeLoaded();
        TransactionMainActivity main = Robolectric.buildActivity(TransactionMainActivity.class).setup().get();
        market(main).binding.rcv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.pelrira.wallet.R.id.tvBuy).performClick();
        // The buy screen is built from the exact intent the row started, so it gets the order that
        // the row passed.
        BuyCnyActivity buy = Robolectric.buildActivity(BuyCnyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // postSaleOrder returns the id as a string, while the screen's order id is numeric.
        assertEquals(Integer.parseInt(orderId), (int) buy.order.getId());
        // Buys 50 of the order's 120.
        buy.binding.etCount.setText("50");
        buy.binding.tvSubmit.performClick();
        Keypad.type("246802");

        // order id, amount and password share one key: the server gets the password alone
        ChosenBackend.await(() -> ShadowToast.showedToast("order not found"));
        // The buy screen stays open after the server's error.
        assertFalse(buy.isFinishing());
    }

    @Test
    public void postingASaleOrderReachesTheServerWithThePayPasswordOnly() throws Exception {
        SignUp.signIn(seller);
        walletHomeLoaded();
        SaleCnyActivity sale = Robolectric.buildActivity(SaleCnyActivity.class).setup().get();
        // The seller's single payment way, id 7 from setUp, fills the adapter.
        ChosenBackend.await(() -> sale.paymentAdapter.getItemCount() == 1);
        // The account name shows the seller's nickname once the profile load has finished.
        ChosenBackend.await(() -> seller.nickName.equals(sale.binding.tvAccountName.getText().toString()));
        // Measuring and laying out the list makes it bind its rows; without rows,
        // findViewHolderForAdapterPosition returns null.
        sale.binding.rcvPaymentMethod.measure(0, 0);
        sale.binding.rcvPaymentMethod.layout(0, 0, 1000, 1000);
        sale.binding.rcvPaymentMethod.findViewHolderForAdapterPosition(0).itemView.performClick();
        sale.binding.etAmount.setText("100");
        sale.binding.etMinCount.setText("10");
        sale.binding.etMaxCount.setText("100");
        sale.binding.tvSubmit.performClick();
        Keypad.type("135790");

        // the password passed; the amount and limits went under the same hidden key before it
        ChosenBackend.await(() -> ShadowToast.showedToast("amount not given"));
        // The seller's balance stays at 500, so no sale amount was taken.
        assertEquals(500.0, seller.cny, 0.001);
    }

    @Test
    public void myOwnSaleOrderOpensItsDetailAndCancellingReturnsTheMoney() throws Exception {
        // Signing in as the seller makes the posted order the current user's own.
        SignUp.signIn(seller);
        String orderId = server.postSaleOrder(seller, 120);
        walletHomeLoaded();
        TransactionMainActivity main = Robolectric.buildActivity(TransactionMainActivity.class).setup().get();
        market(main).binding.rcv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.pelrira.wallet.R.id.llSeeDetail).performClick();
        CnSaleOrderDetailActivity detail = Robolectric.buildActivity(CnSaleOrderDetailActivity.class,
                shadowOf(main.getApplication()).getNextStartedActivity()).setup().get();
        ChosenBackend.await(() -> detail.orderDetail != null);
        // The order number is shown as "CNY" followed by the sale order's id.
        assertEquals("CNY" + orderId, detail.binding.tvOrderNo.getText().toString());
        assertEquals(1, detail.paymentMethodAdapter.getItemCount());

        detail.binding.tvCancel.performClick();
        // Confirms the cancel in the chat core's dialog.
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.dialog_positive).performClick();
        // The wait ends when the reloaded detail carries status "3"; the seller is then back at
        // the 500 from setUp.
        ChosenBackend.await(() -> "3".equals(detail.orderDetail.getOrder().getStatus()));
        assertEquals(500.0, seller.cny, 0.001);
    }

    @Test
    public void exchangeShowsTheRateAndSendsThePayPasswordOnly() throws Exception {
        walletHomeLoaded();
        TransactionMainActivity main = Robolectric.buildActivity(TransactionMainActivity.class).setup().get();
        main.binding.tvTitle2.performClick();
        ExchangeFragment exchange = (ExchangeFragment) main.fragments.get(1);
        // Runs the main-looper tasks due within 100 ms, so the exchange page has shown its rate
        // and balance before they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // 7.2 is the rate, and 30 is the buyer's USDT from setUp.
        assertTrue(exchange.binding.tvRate.getText().toString().contains("7.2"));
        assertTrue(exchange.binding.tvAmount.getText().toString().contains("30"));
        exchange.binding.etUsdtCount.setText("10");
        exchange.binding.tvSubmit.performClick();
        Keypad.type("246802");

        // the direction and amount went under the password's hidden key
        ChosenBackend.await(() -> ShadowToast.showedToast("amount not given"));
        // The buyer's USDT is still 30, so no exchange took place.
        assertEquals(30.0, buyer.usdt, 0.001);
    }

    /** The answer to a request that names the order, as the app's request would if the order weren't lost. */
    private static BaseResponseData naming(String orderId, BiConsumer<BaseRequestBean, HttpInterface> call)
            throws InterruptedException {
        // A one-slot array carries the success answer out of the callback.
        BaseResponseData[] got = new BaseResponseData[1];
        BaseRequestBean request = new BaseRequestBean();
        // The order id is the request's only parameter.
        request.addParams("", orderId);
        call.accept(request, new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        });
        // Only onSuccess fills the slot, so a failure never ends the wait.
        ChosenBackend.await(() -> got[0] != null);
        return got[0];
    }

    /** The buyer takes the seller's order. */
    private String tradeOrder(String saleOrderId) throws InterruptedException {
        // The buyer holds the current session here, so the trade order is the buyer's own.
        BaseResponseData bought = naming(saleOrderId, (request, answer) -> HttpClient.buyCny(request, answer, 10003));
        // The answer's data is a map, and its "id" is the new trade order's id; String.valueOf
        // turns a numeric id into text.
        return String.valueOf(((Map<?, ?>) bought.getData()).get("id"));
    }

    private static TransactionOrderDetailActivity detail(String tradeOrderId) throws InterruptedException {
        // Trade order ids travel as an int extra, while sale orders and packets travel as strings.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TransactionOrderDetailActivity.class)
                .putExtra("", Integer.parseInt(tradeOrderId));
        TransactionOrderDetailActivity detail = Robolectric.buildActivity(TransactionOrderDetailActivity.class, open).setup().get();
        // The screen's fields are only read after the order detail has loaded.
        ChosenBackend.await(() -> detail.orderDetail != null);
        return detail;
    }

    @Test
    public void myTradeOrdersAreListedAndARowOpensItsDetail() throws Exception {
        tradeOrder(server.postSaleOrder(seller, 120));
        walletHomeLoaded();
        MyTransactionOrderListActivity list = Robolectric.buildActivity(MyTransactionOrderListActivity.class).setup().get();
        // One row: the single trade order that tradeOrder created for the buyer.
        ChosenBackend.await(() -> list.orderAdapter.getItemCount() == 1);
        list.binding.rcv.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent detail = shadowOf(list.getApplication()).getNextStartedActivity();
        assertEquals(TransactionOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started intent carries the row's own id; the default of -1 would show a missing
        // extra.
        assertEquals(list.orderAdapter.getItems().get(0).getId(), detail.getIntExtra("", -1));
    }

    @Test
    public void theBuyerCancelsATradeOrderAndItsDetailReloadsCancelled() throws Exception {
        String saleOrderId = server.postSaleOrder(seller, 120);
        String tradeOrderId = tradeOrder(saleOrderId);
        walletHomeLoaded();
        TransactionOrderDetailActivity detail = detail(tradeOrderId);
        // Trade orders are numbered with "TRD" followed by their id.
        assertEquals("TRD" + tradeOrderId, detail.binding.tvOrderNo.getText().toString());

        detail.binding.tvCancel.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.dialog_positive).performClick();
        // The buyer's cancel is seen when the reloaded order reaches status "3".
        ChosenBackend.await(() -> "3".equals(detail.orderDetail.getOrder().getStatus()));
    }

    @Test
    public void theSellerReleasesAPaidTradeOrder() throws Exception {
        String tradeOrderId = tradeOrder(server.postSaleOrder(seller, 120));
        // The buyer marks the order as paid before the session switches to the seller.
        naming(tradeOrderId, (request, answer) -> HttpClient.confirmPayTradeOrder(request, answer, 10003));
        // Only the seller sees the release button, so the seller signs in before the detail opens.
        SignUp.signIn(seller);
        walletHomeLoaded();
        TransactionOrderDetailActivity detail = detail(tradeOrderId);

        detail.binding.tvConfirmPay.performClick();
        // After the release, the reloaded order shows status "2".
        ChosenBackend.await(() -> "2".equals(detail.orderDetail.getOrder().getStatus()));
        // 140 = the buyer's 20 from setUp + the order's 120.
        assertEquals(140.0, buyer.cny, 0.001);
        // Nothing stays frozen for the seller once the order is released.
        assertEquals(0.0, seller.frozen, 0.001);
    }
}
