package com.nortalor.flome.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's API server (which cannot be had): its accounts, mailed codes, access
 * tokens and synced records, in memory per server instance. Each method answers the data part of
 * an envelope or throws {@link ApiError} with the error code the app reads. codeSentTo and records
 * are there for the tests (through ApiServer).
 */
final class ApiStore {
    static final int MALFORMED = 8001;
    static final int NO_TOKEN = 8002;
    static final int BAD_TOKEN = 8003;
    static final int BAD_SIGNATURE = 8004;
    static final int BAD_EMAIL = 8005;
    static final int WRONG_CODE = 8006;
    static final int NO_ACCOUNT = 8007;
    static final int ACCOUNT_EXISTS = 8008;
    static final int UPLOAD_REFUSED = 8009;

    static final String[] MODULES = {"user", "state"};
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    /** A token lives 30 days (the stand-in never expires it). */
    private static final long EXPIRES_IN = 30L * 24 * 3600;

    static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Account {
        long uid;
        String email;
        int purpose, birthday, bloodDays, cycleDays, lutealDays = 14;
        long registerTime;
        /** module -> pk -> record, so an upload replaces the record it names. */
        final Map<String, Map<Long, JsonObject>> records = new HashMap<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private long lastUid = 1000;
    private int lastSyncTime;

    /** info.json POST without a code: keeps a 4-digit code for the email and prints it (the mail). */
    synchronized JsonElement sendCode(int type, String email) throws ApiError {
        checkAccount(type, email);
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(email, code);
        System.out.println("[stand-in API server] code mailed to " + email + ": " + code);
        JsonObject data = new JsonObject();
        data.addProperty("email", email);
        return data;
    }

    /** info.json POST with a code: type 1 registers with the onboarding answers, 2 and 3 log in. */
    synchronized JsonElement logIn(int type, String email, String code, Map<String, String> form) throws ApiError {
        Account account = checkAccount(type, email);
        if (!code.equals(codes.get(email))) throw new ApiError(WRONG_CODE, "Wrong verification code");
        if (type == 1) {
            account = new Account();
            account.uid = ++lastUid;
            account.email = email;
            account.purpose = intField(form, "purpose");
            account.bloodDays = intField(form, "blood_days");
            account.cycleDays = intField(form, "cycle_days");
            account.birthday = intField(form, "birthday");
            account.registerTime = System.currentTimeMillis() / 1000;
            accounts.put(email, account);
        }
        codes.remove(email);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        JsonObject data = new JsonObject();
        data.addProperty("app_uid", account.uid);
        data.addProperty("username", email);
        data.addProperty("nickname", email.substring(0, email.indexOf('@')));
        data.addProperty("access_token", token);
        data.addProperty("expires_in", EXPIRES_IN);
        data.addProperty("seedit_auth", UUID.randomUUID().toString());
        data.addProperty("key", UUID.randomUUID().toString());
        return data;
    }

    /** The account of an email for the given login type: none for 1 (register), one for 2 and 3. */
    private Account checkAccount(int type, String email) throws ApiError {
        if (type < 1 || type > 3) throw new ApiError(MALFORMED, "Unknown type " + type);
        if (email == null || !EMAIL.matcher(email).matches()) throw new ApiError(BAD_EMAIL, "Malformed email");
        Account account = accounts.get(email);
        if (type == 1 && account != null) throw new ApiError(ACCOUNT_EXISTS, "An account with this email exists, sign in");
        if (type != 1 && account == null) throw new ApiError(NO_ACCOUNT, "No account with this email");
        return account;
    }

    synchronized JsonElement userInfo(String token) throws ApiError {
        Account account = account(token);
        JsonObject data = new JsonObject();
        data.addProperty("app_uid", account.uid);
        data.addProperty("email", account.email);
        data.addProperty("purpose", account.purpose);
        data.addProperty("birth_year", account.birthday);
        data.addProperty("blood_days", account.bloodDays);
        data.addProperty("cycle_days", account.cycleDays);
        data.addProperty("luteal_days", account.lutealDays);
        data.addProperty("register_time", account.registerTime);
        int last = 0;
        for (Map<Long, JsonObject> module : account.records.values()) {
            for (JsonObject record : module.values()) last = Math.max(last, record.get("sync_time").getAsInt());
        }
        data.addProperty("last_sync_time", last);
        return data;
    }

    synchronized JsonElement checkToken(String token) throws ApiError {
        JsonObject data = new JsonObject();
        data.addProperty("app_uid", account(token).uid);
        data.addProperty("expires_in", EXPIRES_IN);
        return data;
    }

    /** sync.json GET: the records of the named modules ("user|state") changed after syncTime. */
    synchronized JsonElement download(String token, String modules, String syncTime) throws ApiError {
        Account account = account(token);
        if (modules == null || modules.isEmpty()) throw new ApiError(MALFORMED, "No module");
        int since = syncTime == null || syncTime.isEmpty() ? 0 : parseInt(syncTime, "sync_time");
        JsonObject data = new JsonObject();
        for (String module : MODULES) data.add(module, new JsonArray());
        for (String module : modules.split("\\|")) {
            checkModule(module);
            List<JsonObject> changed = new ArrayList<>();
            Map<Long, JsonObject> records = account.records.get(module);
            if (records != null) {
                for (JsonObject record : records.values()) {
                    if (record.get("sync_time").getAsInt() > since) changed.add(record);
                }
            }
            changed.sort((a, b) -> a.get("sync_time").getAsInt() - b.get("sync_time").getAsInt());
            JsonArray list = data.getAsJsonArray(module);
            for (JsonObject record : changed) list.add(record.deepCopy());
        }
        data.addProperty("pulltime", nextSyncTime());
        return data;
    }

    /**
     * sync.json POST: param = [{module, record}]. Each record replaces the stored one of its module
     * and pk and gets a new sync_time; the answer is [{module, record:{pk, sync_time}}]. The
     * client's own row id and sync status are not kept.
     */
    synchronized JsonElement upload(String token, JsonArray param) throws ApiError {
        Account account = account(token);
        List<String> modules = new ArrayList<>();
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement item : param) {
            JsonObject upload = item.isJsonObject() ? item.getAsJsonObject() : null;
            JsonElement module = upload == null ? null : upload.get("module");
            JsonElement record = upload == null ? null : upload.get("record");
            if (module == null || !module.isJsonPrimitive() || record == null || !record.isJsonObject()
                    || !record.getAsJsonObject().has("pk")) {
                throw new ApiError(MALFORMED, "Malformed record " + item);
            }
            checkModule(module.getAsString());
            modules.add(module.getAsString());
            records.add(record.getAsJsonObject().deepCopy());
        }
        JsonArray answer = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i);
            long pk = record.get("pk").getAsLong();
            int syncTime = nextSyncTime();
            record.remove("id");
            record.remove("sync_status");
            record.addProperty("sync_time", syncTime);
            Map<Long, JsonObject> stored = account.records.get(modules.get(i));
            if (stored == null) account.records.put(modules.get(i), stored = new LinkedHashMap<>());
            stored.put(pk, record);
            if ("user".equals(modules.get(i))) updateProfile(account, record);
            JsonObject ack = new JsonObject();
            ack.addProperty("pk", pk);
            ack.addProperty("sync_time", syncTime);
            JsonObject item = new JsonObject();
            item.addProperty("module", modules.get(i));
            item.add("record", ack);
            answer.add(item);
        }
        return answer;
    }

    /** A synced user record is the account's profile from then on. */
    private static void updateProfile(Account account, JsonObject user) {
        if (user.has("purpose")) account.purpose = user.get("purpose").getAsInt();
        if (user.has("birthday")) account.birthday = user.get("birthday").getAsInt();
        if (user.has("blood_days")) account.bloodDays = user.get("blood_days").getAsInt();
        if (user.has("cycle_days")) account.cycleDays = user.get("cycle_days").getAsInt();
        if (user.has("luteal_days")) account.lutealDays = user.get("luteal_days").getAsInt();
    }

    /** The code last mailed to an email and not yet used, or null. */
    synchronized String codeSentTo(String email) {
        return codes.get(email);
    }

    /** Copies of the records an account holds in a module. */
    synchronized List<JsonObject> records(String email, String module) {
        List<JsonObject> list = new ArrayList<>();
        Account account = accounts.get(email);
        Map<Long, JsonObject> records = account == null ? null : account.records.get(module);
        if (records != null) for (JsonObject record : records.values()) list.add(record.deepCopy());
        return list;
    }

    private Account account(String token) throws ApiError {
        if (token == null || token.isEmpty()) throw new ApiError(NO_TOKEN, "No access token");
        Account account = tokens.get(token);
        if (account == null) throw new ApiError(BAD_TOKEN, "Invalid access token");
        return account;
    }

    /** Sync times are seconds, and each is later than the one before. */
    private int nextSyncTime() {
        lastSyncTime = Math.max(lastSyncTime + 1, (int) (System.currentTimeMillis() / 1000));
        return lastSyncTime;
    }

    private static void checkModule(String module) throws ApiError {
        for (String name : MODULES) if (name.equals(module)) return;
        throw new ApiError(MALFORMED, "Unknown module " + module);
    }

    private static int intField(Map<String, String> form, String name) throws ApiError {
        return parseInt(form.get(name), name);
    }

    static int parseInt(String value, String name) throws ApiError {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiError(MALFORMED, "Malformed " + name);
        }
    }
}
