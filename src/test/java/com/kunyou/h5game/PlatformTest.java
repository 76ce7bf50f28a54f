/*
 * Drives the platform adapters that H5Activity creates, through the same SDK listener and
 * singletons the app uses, against the server that Game.start launches. Every test starts a fresh
 * game and takes the listener it registered. Tests then push events into that listener or call the
 * adapters, and check what surfaces: toasts, the last URL loaded into the game WebView, log lines,
 * the SDK's extra data and pay params, and notifier callbacks. The token helper registers a real
 * account over HttpProxy so that login verification gets a token the server accepts.
 */
package com.kunyou.h5game;

import static com.kunyou.h5game.Game.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvoria.ICallBack;
import com.fenvoria.KunYouNotifier;
import com.fenvoria.entity.ChannelUser;
import com.fenvoria.entity.OrderInfo;
import com.fenvoria.entity.RoleInfo;
import com.fenvoria.net.HttpClient;
import com.fenvoria.utils.AppConfig;
import com.mlgame.MLGamePay;
import com.mlgame.MLGameSDK;
import com.mlgame.MLGameUser;
import com.mlgame.sdk.MLGameListener;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;
import com.mlgame.sdk.utils.RSAUtils;
import com.solnomex.account.LoginActivity;
import com.solnomex.utils.HttpProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The platform's jobs, through the adapters as H5Activity creates them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    /**
     * The page the game WebView must load once a login is verified or the account is switched.
     */
    private static final String GAME_URL = AppConfig.getInstance().getConfigValue("GameUrl");
    private H5Activity game;
    private MLGameListener listener;

    @Before
    public void startGame() throws Exception {
        game = Game.start();
        // Events are sent through this listener, the one H5Activity handed to the SDK, so they
        // take the app's own path.
        listener = MLGameSDK.getInstance().getSDKListener();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when the WebView has loaded nothing yet.
     */
    private String page() {
        return shadowOf(game.webView).getLastLoadedUrl();
    }

    /** A guest registered with the account server, as RegisterThread does: its token. */
    private static String token(String name) throws Exception {
        // The name is made unique by the caller with System.nanoTime, so every call registers a
        // new account.
        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", RSAUtils.encrypt("pw", MLSDK.getInstance().getPublicKey(), "utf-8"));
        Map headers = MLHttpUtils.getHeaderParams();
        // The signature covers the params and headers as they are at this point, the same way
        // SignUpSubmitThread signs.
        headers.put("X-App-Sign", MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey()));
        // True only for an HTTP 200 answer. The body read next comes from HttpProxy's shared
        // result, so it must be read before any other post.
        assertTrue(HttpProxy.sendPost(HttpProxy.getLoginUrl() + "/Register", params, headers));
        return new JSONObject(HttpProxy.getResult()).getString("accessToken");
    }

    // init reports success, which starts the channel login; a null notifier is skipped; no extension;
    // the app secret is kept out of the log.
    @Test
    public void initStartsTheChannelLogin() {
        // Lets the init result posted to the main looper run, which starts the first LoginActivity
        // checked below.
        idle();
        // Every log line so far is checked for the configured app secret.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(AppConfig.getInstance().getConfigValue("AppSecret")));
        }
        Game.next(LoginActivity.class);
        // A second init with a null notifier must not throw.
        KunYouNotifier.getInstance().setInitNotifier(null);
        game.sdkAdapter.init(game);
        // Function 1 is unsupported, and calling it anyway returns null.
        assertFalse(game.extendAdapter.isFunctionSupported(1));
        assertNull(game.extendAdapter.callFunction(game, 1));
    }

    // login verification: a good token loads the game page, a refused or failed one is toasted.
    @Test
    public void loginIsVerifiedByThePlatform() throws Exception {
        // The server refuses this token, and its message text is shown as the toast.
        MLGameSDK.getInstance().loginFinished("forged");
        await(() -> "token invalid".equals(ShadowToast.getTextOfLatestToast()));
        // An empty token gets the fixed failure toast without loading any page, so page() is still
        // null.
        MLGameSDK.getInstance().loginFinished("");
        idle();
        assertEquals("获取Token失败", ShadowToast.getTextOfLatestToast());
        assertNull(page());
        // A freshly registered token passes verification, and the game page is loaded.
        MLGameSDK.getInstance().loginFinished(token("g" + System.nanoTime()));
        await(() -> GAME_URL.equals(page()));
    }

    // product currency: GetProductId stores the currency as the user's pf; malformed JSON is only logged.
    @Test
    public void productCurrencyGoesWithTheLogin() throws Exception {
        final ChannelUser[] verified = new ChannelUser[1];
        KunYouNotifier.getInstance().setLoginNotifier(new ICallBack() {
            public void onSuccess(Object... data) {
                verified[0] = (ChannelUser) data[0];
            }

            public void onFailed(String message) {
                fail(message);
            }
        });
        // The product entry's value is itself a JSON string; its "curreny" field, TWD, is expected
        // to come back as the pf of the verified user.
        listener.onCustomData("{\"eventName\":\"GetProductId\",\"plane.app.item.33\":\"{\\\"amount\\\":\\\"1\\\",\\\"curreny\\\":\\\"TWD\\\"}\"}");
        // Malformed data must not throw; the login that follows still has to succeed.
        listener.onCustomData("{broken");
        String name = "g" + System.nanoTime();
        MLGameSDK.getInstance().loginFinished(token(name));
        await(() -> verified[0] != null);
        assertEquals("TWD", verified[0].getPf());
        assertEquals(name, verified[0].getUsername());
    }

    // SDK results: 1, 2 and 5 toast, 8 logs analytics out, other codes are only logged.
    @Test
    public void sdkResultCodes() {
        // The array is indexed by result code. Only indexes 1, 2 and 5 are read; the others are
        // null.
        String[] toasts = {null, "初始化成功", "初始化失败", null, null, "登录失败"};
        for (int code : new int[]{1, 2, 5}) {
            listener.onResult(code, "m");
            idle();
            assertEquals(toasts[code], ShadowToast.getTextOfLatestToast());
        }
        listener.onResult(8, "m");
        listener.onResult(3, "other");
        idle();
        // Three toasts come from codes 1, 2 and 5; codes 8 and 3 add none.
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("MLAnalytics").size() == 1);
        // get(0) being this line shows that the earlier codes wrote nothing under the MLGameSDK
        // tag.
        assertEquals("message:other", ShadowLog.getLogsForTag("MLGameSDK").get(0).msg);
    }

    // account switch, with and without data, reloads the game page; logout toasts and forgets the token.
    @Test
    public void switchAndLogout() {
        listener.onSwitchAccount();
        idle();
        assertEquals(GAME_URL, page());
        // Blanking the page first means the next check only passes if the switch reloads the game
        // page itself.
        game.webView.loadUrl("about:blank");
        listener.onSwitchAccount(new HashMap());
        idle();
        assertEquals(GAME_URL, page());
        // A non-empty token is set so that its clearing to "" proves logout forgot it.
        MLSDK.getInstance().setCache("accessToken", "t");
        game.userAdapter.logout(game);
        idle();
        assertEquals("", MLSDK.getInstance().getCache("accessToken"));
        assertEquals("个人中心退出帐号成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a fixed role whose values the expected strings below repeat: r1, Ann, level 3, server
     * 7 "S7", VIP 2 and cash 6.99.
     */
    private static RoleInfo role(String type) {
        RoleInfo role = new RoleInfo();
        role.setType(type);
        role.setRoleId("r1");
        role.setRoleName("Ann");
        role.setRoleLevel(3);
        role.setServerId(7);
        role.setServerName("S7");
        role.setVipLevel(2);
        role.setRolePoint(60);
        role.setCashNum("6.99");
        return role;
    }

    // role report: payDone sends only the revenue; create, login and the rest send the role.
    @Test
    public void roleReports() {
        // payDone reports the role's cash, 6.99, as AppsFlyer revenue in USD, with no role fields.
        game.userAdapter.setRole(game, role("payDone"), false);
        assertEquals("{eventName=AppsFlyer, logEvent=af_purchase, af_revenue=6.99, af_currency=USD}",
                MLGameUser.getInstance().getExtraData().toString());
        String[][] events = {{"create", "createRole"}, {"login", "enterGame"}, {"levelUp", "upgrade"}};
        for (String[] event : events) {
            game.userAdapter.setRole(game, role(event[0]), false);
            assertEquals("{eventName=" + event[1] + ", roleId=r1, roleName=Ann, serverId=7, serverName=S7, roleLevel=3, vipLevel=2}",
                    MLGameUser.getInstance().getExtraData().toString());
        }
    }

    // pay: the order becomes the SDK's params; the price is the amount in cents, rounded: 4.35 gives 435,
    // where dropping the fraction gives 400 and a plain cast of 4.35 * 100 gives 434.
    @Test
    public void payBuildsTheParams() {
        OrderInfo order = new OrderInfo();
        order.setGoodsId("g1");
        order.setGoodsName("Gems");
        order.setGoodsDesc("60 gems");
        // 4.35 * 100 in double arithmetic is 434.99999999999994. A cast truncates it to 434, while
        // rounding gives the expected 435.
        order.setAmount(4.35);
        order.setExtParams("x");
        order.setCallbackUrl("http://127.0.0.1/cb");
        game.payAdapter.pay(game, "m", "c", order, role("login"));
        idle();
        assertEquals("{productId=g1, productName=Gems, productDesc=60 gems, price=435, ratio=10, currency=USD, buyNum=1, "
                        + "coinNum=60, serverId=7, serverName=S7, roleId=r1, roleName=Ann, roleLevel=3, vip=2, extension=x, "
                        + "payNotifyUrl=http://127.0.0.1/cb}", MLGamePay.getInstance().getPayParams().toString());
    }

    // exit: where the channel supports it the SDK exits and the notifier hears it; elsewhere nothing happens.
    @Test
    public void exitOnlyWhereSupported() {
        final int[] exits = new int[1];
        KunYouNotifier.getInstance().setExitNotifier(new ICallBack() {
            public void onSuccess(Object... data) {
                exits[0]++;
            }

            public void onFailed(String message) {
            }
        });
        // The reference is kept to prove that setRole below reports nothing while no function is
        // supported.
        Object reported = MLGameUser.getInstance().getExtraData();
        try {
            // With no arguments, nothing is supported, so neither exit nor the role report may
            // act.
            MLGameUser.getInstance().setSupported();
            game.sdkAdapter.exit(game);
            game.userAdapter.setRole(game, role("create"), false);
            idle();
            assertFalse(game.isFinishing());
            assertSame(reported, MLGameUser.getInstance().getExtraData());
        } finally {
            // Restored in finally so that the exit below, and later tests, see exit and
            // submitExtraData supported again.
            MLGameUser.getInstance().setSupported("exit", "submitExtraData");
        }
        game.sdkAdapter.exit(game);
        idle();
        assertTrue(game.isFinishing());
        // A single exit call reaches the notifier once.
        assertEquals(1, exits[0]);
    }

    // HTTP: a 200 answer is read (gzip unpacked); any other status, or no server, throws "code|text".
    @Test
    public void httpClientAnswersAndErrors() throws Exception {
        String verify = AppConfig.getInstance().getConfigValue("LoginVerifyUrl");
        // The server answers HTTP 200 with a JSON body that carries the 401 result, so the body is
        // returned rather than thrown.
        assertEquals("{\"result\":401,\"msg\":\"token invalid\"}", new HttpClient().post(verify, new com.fenvoria.net.QueryParam[0]).asString());
        // Replacing "platform" in the path gives a 404 with the server's text. Port 1 on localhost
        // has no listener, so that error carries -1 and no text.
        String[][] failures = {{verify.replace("platform", "none"), "404|The URI requested is invalid or the resource requested, such as a user, does not exists."},
                {"http://127.0.0.1:1/", "-1|"}};
        for (String[] failure : failures) {
            try {
                new HttpClient().get(failure[0]);
                fail();
            } catch (Exception e) {
                assertEquals(failure[1], e.getMessage());
            }
        }
    }
}
