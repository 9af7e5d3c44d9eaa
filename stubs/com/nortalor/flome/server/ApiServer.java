package com.nortalor.flome.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortalor.flome.server.ApiStore.ApiError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import okhttp3.internal.tls.OkHostnameVerifier;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's API server (which cannot be had): the endpoints under restful/user/ that
 * TServer calls, over HTTPS on this machine's port 443 with the certificate in the key store named
 * by the JVM's javax.net.ssl.keyStore / keyStorePassword. Every answer is the envelope
 * {data, error_code, error_message, count} that BaseFileConverterFactory reads; POSTs must carry
 * the seedit_signature that BaseParamInterceptor adds. The app reaches it through a hosts file
 * (jdk.net.hosts.file) and a trust store (javax.net.ssl.trustStore): the pom's server.jvm.args.
 * Test hooks: refuseNextUpload, codeSentTo (the code it "mailed") and records (what an account holds).
 */
public final class ApiServer {
    private static final int PORT = 443;

    private final ApiStore store = new ApiStore();
    private final Gson gson = new Gson();
    private HttpsServer server;

    /** Set by a test: the next sync upload is refused (error 8009) and stores nothing. */
    public volatile boolean refuseNextUpload;

    public static ApiServer start() throws Exception {
        // PlatformHostnameVerifier asks the platform's default verifier: Android's checks the host
        // name (OkHttp's), the JVM's refuses every host. This JVM gets Android's.
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        ApiServer api = new ApiServer();
        String keyStore = System.getProperty("javax.net.ssl.keyStore");
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        // The first provider's TLS: under Robolectric Conscrypt, which leaves SunJSSE unable to start.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        api.server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        api.server.setHttpsConfigurator(new HttpsConfigurator(tls));
        api.server.createContext("/restful/user/", api::handle);
        api.server.start();
        return api;
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last "mailed" to an email and not yet used, or null. */
    public String codeSentTo(String email) {
        return store.codeSentTo(email);
    }

    /** The records (as JSON) that the account of an email holds in a module ("user", "state"). */
    public List<JsonObject> records(String email, String module) {
        return store.records(email, module);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath().substring("/restful/user/".length());
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String body = read(exchange.getRequestBody());
            String token = query.get("access_token");
            JsonElement data;
            try {
                if ("POST".equals(method)) {
                    checkSignature(query.get("seedit_signature"), body);
                    Map<String, String> form = parse(body);
                    if (path.equals("info.json")) {
                        int type = ApiStore.parseInt(form.get("type"), "type");
                        String email = form.get("email");
                        String code = form.get("code");
                        data = code == null || code.isEmpty() ? store.sendCode(type, email)
                                : store.logIn(type, email, code, form);
                    } else if (path.equals("sync.json")) {
                        if (refuseNextUpload) {
                            refuseNextUpload = false;
                            throw new ApiError(ApiStore.UPLOAD_REFUSED, "Upload refused, try again later");
                        }
                        data = store.upload(token, param(form.get("param")));
                    } else {
                        data = null;
                    }
                } else if ("GET".equals(method)) {
                    switch (path) {
                        case "info.json": data = store.userInfo(token); break;
                        case "check.json": data = store.checkToken(token); break;
                        case "sync.json": data = store.download(token, query.get("module"), query.get("sync_time")); break;
                        case "config.json":
                            data = new JsonObject();
                            ((JsonObject) data).addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                            break;
                        default: data = null;
                    }
                } else {
                    data = null;
                }
                if (data == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                answer(exchange, data, 0, "");
            } catch (ApiError e) {
                answer(exchange, null, e.code, e.getMessage());
            }
        } finally {
            exchange.close();
        }
    }

    /** seedit_signature is Base64 of "md5(body with + as %20)_seconds_versionCode". */
    private static void checkSignature(String signature, String body) throws ApiError {
        String[] parts = null;
        if (signature != null) {
            try {
                parts = new String(Base64.getDecoder().decode(signature), StandardCharsets.UTF_8).split("_");
            } catch (IllegalArgumentException e) {
                parts = null;
            }
        }
        if (parts == null || parts.length != 3 || !parts[1].matches("\\d+") || !parts[2].matches("-?\\d+")
                || !parts[0].equals(md5(body.replace("+", "%20")))) {
            throw new ApiError(ApiStore.BAD_SIGNATURE, "Bad request signature");
        }
    }

    private static JsonArray param(String param) throws ApiError {
        try {
            return JsonParser.parseString(param).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(ApiStore.MALFORMED, "Malformed param");
        }
    }

    private void answer(HttpExchange exchange, JsonElement data, int code, String message) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.add("data", data);
        envelope.addProperty("error_code", code);
        envelope.addProperty("error_message", message);
        envelope.addProperty("count", data != null && data.isJsonArray() ? data.getAsJsonArray().size() : 0);
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** name=value pairs of a query or a form body; the first value of a name wins. */
    private static Map<String, String> parse(String encoded) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (!map.containsKey(name)) map.put(name, value);
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
