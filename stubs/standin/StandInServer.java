/*
 * Stand-in for the account server and the platform's login-verify server: one small HTTP server on
 * 127.0.0.1, at the addresses in the settings, keeping accounts, codes and tokens in memory. It
 * prints each code it sends, in place of the SMS or e-mail. Answers are JSON with "result" (200 or
 * an error code) and "msg"; a login or registration that succeeds adds userName and accessToken.
 */
package standin;

import com.fenvoria.utils.AppConfig;
import com.mlgame.sdk.MLSDK;
import com.mlgame.sdk.utils.MLHttpUtils;
import com.solnomex.utils.HttpProxy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;

public class StandInServer {
    /** The private key that matches MLSDK's public key. */
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMWPhTZ5S/Ah0hmlgwD68yWvhaJBwOBLWbB/8Qr4swnM5P5x59vjYEHV6fchbNs6hUoTxbnJG+7XymjQQB+/RD20Jtrqi7sCwDU6MK9YLlrojUphCtFYU91FsjYOrIoJF5UY4vtAREVYYp0qLhmInn4Cu52lTxpefjTnAvg6P5/LAgMBAAECgYBTRbN4ypffl+HfPYyClUR31gwV4HFUGW6snsETRtDwiJTdS1XXsXeZSHld2ZDwtzIHj14AeWx0uDBxDZZ5yz0PptE+U7zNytRvW+xaLYAzTn5dp7K/iWP6k8cgAsJVwkkUNSclTJ0ROPA1ic0BEZhtBXabY5+ALqflJbS/SBWgAQJBAPXVWmvsvle2lYuxFm0iwcDAotvGcCU9P5cZmuX57ie88PFTX1v52TFQzInWWcWI6MwXspztRacNLGpciu6D8csCQQDNuxn9OHB5yf4hc+asFGnLCWjRQVjbkonjqdhhPlrkZ44m3NamEQ8zlfGZbKEn5hKs24OWxnnEC1qnjwbwpUoBAkB3BW8b5alaakoJMhn7iOJp4lp3MaJGRVsuWvVF9zW5A59cF9OJgnQHjmkZKzCXlOuxNKADnlUkxhoE/P0+8Z71AkEAxGeI6ivFhR+Hk5w4bbOXRBSZkpwWHpkJNuVhA4Up9L+//+34pdXHc3IEknoYaCTHU2rFd13HxZcpVqm+8GJ8AQJASei9bwP/T5lQl8FgZq/bP2zmppK1KVaLZvlFw5TIDJCMXud/GqobTBAHZXzSIRQk3/deYXe+HSFTlAnv+9i8gg==";
    private static HttpServer server;
    private static StandInServer standIn;

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server at " + HttpProxy.getLoginUrl());
    }

    /** Starts the server once; later calls find it running. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI account = URI.create(HttpProxy.getLoginUrl());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", account.getPort()), 0);
        standIn = new StandInServer();
        server.createContext(account.getPath() + "/", standIn::account);
        server.createContext(URI.create(AppConfig.getInstance().getConfigValue("LoginVerifyUrl")).getPath(), standIn::verify);
        server.start();
    }

    /** The last code sent to the phone number or e-mail address, as its owner would read it. */
    public static String codeSentTo(String to) {
        synchronized (standIn) {
            return standIn.codes.get(to);
        }
    }

    private void account(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange);
        Map<String, String> headers = new HashMap<>();
        for (String name : MLHttpUtils.HEADERS) {
            headers.put(name, exchange.getRequestHeaders().getFirst(name));
        }
        String sign = MLHttpUtils.Sign(params, headers, MLSDK.getInstance().getAppKey());
        if (!sign.equals(exchange.getRequestHeaders().getFirst("X-App-Sign"))) {
            answer(exchange, 401, json(401, "bad signature"));
            return;
        }
        String path = exchange.getRequestURI().getPath();
        String answer = handle(path.substring(path.lastIndexOf('/') + 1), params);
        answer(exchange, answer == null ? 404 : 200, answer == null ? json(404, "no such path") : answer);
    }

    private synchronized String handle(String path, Map<String, String> params) {
        String name = params.get("userName");
        String password = params.containsKey("password") ? decrypt(params.get("password")) : null;
        String code = params.get("vcode");
        boolean codeOk = code != null && code.equals(codes.get(name));
        switch (path) {
            case "SendVerifyCode":
                String to = params.get("sendTo");
                if (to == null || to.isEmpty()) {
                    return json(400, "no account given");
                }
                // A password reset needs an existing account; a registration or binding a new one.
                if (passwords.containsKey(to) != "ForgetPassword".equals(params.get("sysType"))) {
                    return json(403, passwords.containsKey(to) ? "account already registered" : "no such account");
                }
                codes.put(to, String.format("%06d", random.nextInt(1000000)));
                System.out.println("stand-in server: code for " + to + " is " + codes.get(to));
                return json(200, "code sent");
            case "Register":
                if (code == null) {
                    // A guest: known with the right password is the same guest signing in again.
                    if (passwords.containsKey(name) && !passwords.get(name).equals(password)) {
                        return json(403, "wrong password");
                    }
                    passwords.put(name, password);
                    return login(name);
                }
                return register(name, password, codeOk, null);
            case "BindUser":
                String guest = tokens.get(params.get("accessToken"));
                if (guest == null) {
                    return json(401, "not logged in");
                }
                return register(name, password, codeOk, guest);
            case "Login":
                // A phone account, registered as "countryCode-number", also logs in by its number alone.
                for (String account : passwords.keySet()) {
                    if (!passwords.containsKey(name) && !account.contains("@") && account.indexOf('-') > 0
                            && account.substring(account.indexOf('-') + 1).equals(name) && Objects.equals(passwords.get(account), password)) {
                        name = account;
                    }
                }
                if (password == null || !password.equals(passwords.get(name))) {
                    return json(403, "wrong account or password");
                }
                return login(name);
            case "ResetPassword":
                if (!codeOk || !passwords.containsKey(name)) {
                    return json(403, "wrong code");
                }
                codes.remove(name);
                passwords.put(name, password);
                return json(200, "password changed");
            default:
                return null;
        }
    }

    /** A new account with a valid code; binding moves a guest's account to the new name. */
    private String register(String name, String password, boolean codeOk, String guest) {
        if (!codeOk) {
            return json(403, "wrong code");
        }
        if (passwords.containsKey(name)) {
            return json(403, "account already registered");
        }
        codes.remove(name);
        passwords.remove(guest);
        passwords.put(name, password);
        return login(name);
    }

    private String login(String name) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        return json(200, "ok", "userName", name, "accessToken", token);
    }

    /** The platform's check of a channel token: the user it belongs to, or 401. */
    private void verify(HttpExchange exchange) throws IOException {
        String token = form(exchange).get("token");
        String name;
        synchronized (this) {
            name = tokens.get(token);
        }
        answer(exchange, 200, name == null ? json(401, "token invalid") : json(200, "ok", "userId", name, "username", name));
    }

    private static String decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String json(int result, String msg, String... pairs) {
        StringBuilder buf = new StringBuilder("{\"result\":").append(result).append(",\"msg\":").append(quote(msg));
        for (int i = 0; i < pairs.length; i += 2) {
            buf.append(',').append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
        }
        return buf.append('}').toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** Sends the body, gzipped where the client accepts gzip. */
    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(bytes);
            }
            bytes = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
