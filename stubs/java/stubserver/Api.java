/*
 * Part of the small working replacement for the app's own HTTP server (see StubServer), which can't be had:
 * the protocol as the app's code fixes it (menus, state codes via BaseResponse.getStateInt, the db_* rows
 * with their query update/syn/TRUNCATE) and the state it keeps: users by phone, pending captcha and SMS
 * codes, the catalogue from stubs/data/catalog.json. Every answer is computed from the request and this state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class Api {
    /** A user's own settings the app sends in db_parameters and the server keeps for the next device. */
    static final String[] USER_PARAMS = {"gcm_user_key", "push_time_getting_before", "push_time_getting_until",
            "user_push_onoff", "user_time_zone", "user_widget_onoff"};
    static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    static final class User {
        String phone, token, birthday, promoCode, lat, lon, notice;
        int sex, bonus, prizeDay = -1;
        long city;
        boolean finished, phoneAuth, paramsDirty = true, cityChanged;
        final Set<Long> interests = new HashSet<>();
        final Map<Long, Integer> companyStatus = new HashMap<>();
        final Map<Long, Long> companySince = new HashMap<>();
        final Map<Long, JsonObject> adState = new HashMap<>();
        final Map<Long, Integer> msgStatus = new HashMap<>();
        final Map<Long, JsonObject> history = new TreeMap<>();
        final JsonObject params = new JsonObject();
        final Map<String, Set<String>> delivered = new HashMap<>();

        Set<String> sent(String table) {
            Set<String> s = delivered.get(table);
            if (s == null) delivered.put(table, s = new HashSet<>());
            return s;
        }
    }

    static final class Pending {
        String captcha, sms;
        int captchaId;
        JsonObject reg;
    }

    final StubServer srv;
    final JsonObject settings, baseParams;
    final Map<Long, JsonObject> interests, categories, companies, ads, messages, cities;
    final JsonArray gps, notifications, faq;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> phoneAuth = new HashMap<>();
    final Map<String, Pending> pending = new HashMap<>();
    final Map<String, Integer> images = new HashMap<>();
    final SecureRandom rnd = new SecureRandom();
    final long started = now();
    int captchaSeq;

    Api(StubServer srv, JsonObject c) {
        this.srv = srv;
        settings = c.getAsJsonObject("settings");
        baseParams = c.getAsJsonObject("parameters");
        interests = byId(c, "interests");
        categories = byId(c, "categories");
        companies = byId(c, "companies");
        ads = byId(c, "ads");
        messages = byId(c, "messages");
        cities = byId(c, "cities");
        gps = c.getAsJsonArray("gps");
        notifications = c.getAsJsonArray("notifications");
        faq = c.getAsJsonArray("faq");
        for (JsonObject a : ads.values()) {
            images.put("ad/" + lng(a, "id"), color(a));
            images.put("ad/" + lng(a, "id") + "_big", color(a));
        }
        for (JsonElement e : c.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.phone = str(o, "phone");
            u.token = str(o, "token");
            u.birthday = str(o, "birthday");
            u.sex = (int) lng(o, "sex");
            u.promoCode = str(o, "promo_code");
            u.city = lng(o, "city");
            u.bonus = (int) lng(o, "bonus");
            u.finished = o.has("finished") && o.get("finished").getAsBoolean();
            u.phoneAuth = o.has("phone_auth") && o.get("phone_auth").getAsBoolean();
            for (JsonElement i : o.getAsJsonArray("interests")) u.interests.add(i.getAsLong());
            users.put(u.phone, u);
        }
    }

    // ---------------------------------------------------------------- calls (POST json=...)

    synchronized String call(String json) {
        JsonObject q, a;
        try {
            q = com.google.gson.JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            q = null;
        }
        String menu = q == null ? null : str(q, "menu");
        if (q == null) a = fail("server_error");
        else if (menu == null) a = q.has("db_interests_count") ? init(q) : sync(q, null);
        else if (menu.equals("sing_in_form")) a = signIn(q);
        else if (menu.equals("captcha_form")) a = captcha(q);
        else if (menu.equals("sms_code_form")) a = smsCode(q);
        else if (menu.equals("registration_form")) a = register(q);
        else if (menu.equals("sms_code_phone_form")) a = phoneAuthDone(q);
        else a = userCall(menu, q);
        srv.log("call " + (menu != null ? menu : q == null ? "(unreadable)" : q.has("db_interests_count") ? "init" : "sync") + " -> "
                + str(a, "status") + " " + (a.has("notification") ? str(a, "notification") : str(a, "menu")));
        return a.toString();
    }

    JsonObject init(JsonObject q) {
        if (phoneAuth.containsKey(str(q, "user_token"))) return ok("sms_code_phone_form");
        User u = byToken(str(q, "user_token"));
        if (u == null) return loggedOut(q);
        String[][] counted = {{"db_interests_count", "db_interests"}, {"db_category_count", "db_category"},
                {"db_company_count", "db_company"}, {"db_gps_pool_count", "db_gps_pool"},
                {"db_service_messages_count", "db_service_messages"}};
        boolean empty = true;
        for (String[] c : counted) {
            if (lng(q, c[0]) == 0) u.delivered.remove(c[1]);
            else empty = false;
        }
        if (empty) {
            u.delivered.clear();
            u.paramsDirty = true;
        }
        JsonObject a = ok(null);
        deliver(u, a);
        return a;
    }

    /** synchronization_form, synchronization_day and the follow-up sync (menu null). */
    JsonObject sync(JsonObject q, String menu) {
        User u = byToken(str(q, "user_token"));
        if (u == null) return loggedOut(q);
        JsonObject a = ok(menu);
        if (nonZero(str(q, "user_gps_latitude")) && nonZero(str(q, "user_gps_longitude"))) {
            u.lat = str(q, "user_gps_latitude");
            u.lon = str(q, "user_gps_longitude");
        }
        for (JsonObject r : rows(q, "db_interests"))
            if (isUpdate(r)) {
                if (lng(r, "interest_status") == 1) u.interests.add(lng(r, "id_interest"));
                else u.interests.remove(lng(r, "id_interest"));
                add(a, "db_interests", ack(r, "id_interest"));
            }
        for (JsonObject r : rows(q, "db_company"))
            if (isUpdate(r)) {
                if (companies.containsKey(lng(r, "company_id"))) {
                    u.companyStatus.put(lng(r, "company_id"), (int) lng(r, "company_status"));
                    u.companySince.put(lng(r, "company_id"), lng(r, "company_datetime_subscription"));
                }
                add(a, "db_company", ack(r, "company_id"));
            }
        for (JsonObject r : rows(q, "db_advertisement"))
            if (isUpdate(r)) {
                if (ads.containsKey(lng(r, "ad_id"))) {
                    JsonObject s = r.deepCopy();
                    s.remove("query");
                    s.remove("ad_secret_key");
                    u.adState.put(lng(r, "ad_id"), s);
                }
                add(a, "db_advertisement", ack(r, "ad_id"));
            }
        for (JsonObject r : rows(q, "db_service_messages"))
            if (isUpdate(r)) {
                if (r.has("service_message_status") && !r.get("service_message_status").isJsonNull())
                    u.msgStatus.put(lng(r, "service_message_id"), (int) lng(r, "service_message_status"));
                add(a, "db_service_messages", ack(r, "service_message_id"));
            }
        for (JsonObject r : rows(q, "db_history_search"))
            if (isUpdate(r)) {
                JsonObject h = r.deepCopy();
                h.remove("search_synchronization_status");
                u.history.put(lng(r, "id"), h);
                u.sent("db_history_search").add(String.valueOf(lng(r, "id")));
                add(a, "db_history_search", ack(r, "id"));
            }
        for (String t : new String[]{"db_category", "db_gps_pool", "db_notifications", "db_server_url"})
            for (JsonObject r : rows(q, t))
                if (isUpdate(r)) add(a, t, ack(r, "id_category", "id_gps_pool", "id_gps", "notification_name", "id_server"));
        JsonElement p = q.get("db_parameters");
        if (p != null && p.isJsonObject() && isUpdate(p.getAsJsonObject())) {
            JsonObject r = p.getAsJsonObject();
            for (String k : USER_PARAMS) if (r.has(k) && !r.get(k).isJsonNull()) u.params.add(k, r.get(k));
            if (str(r, "user_birthday") != null) u.birthday = str(r, "user_birthday");
            if (r.has("user_sex") && !r.get("user_sex").isJsonNull()) u.sex = (int) lng(r, "user_sex");
            if (nonZero(str(r, "user_gps_latitude")) && nonZero(str(r, "user_gps_longitude"))) {
                u.lat = str(r, "user_gps_latitude");
                u.lon = str(r, "user_gps_longitude");
            }
            a.add("db_parameters", put(new JsonObject(), "query", "syn"));
        }
        if ("synchronization_day".equals(menu)) {
            u.paramsDirty = true;
            u.params.addProperty("synchronization_time", now());
        }
        deliver(u, a);
        return a;
    }

    JsonObject signIn(JsonObject q) {
        String phone = phone(str(q, "user_tel_number"));
        if (phone == null) return fail("user_not_exists");
        if (!users.containsKey(phone)) return ok("registration_form");
        Pending p = new Pending();
        pending.put(phone, p);
        return newCaptcha(phone, p, ok(null));
    }

    JsonObject register(JsonObject q) {
        String phone = phone(str(q, "user_tel_number"));
        if (phone == null) return fail("server_error");
        if (users.containsKey(phone)) return fail("user_exists");
        String promo = str(q, "promo_code");
        if (promo != null && !promo.trim().isEmpty() && promoOwner(promo.trim()) == null) return fail("promo_code_not_exists");
        Pending p = new Pending();
        p.reg = q;
        pending.put(phone, p);
        return newCaptcha(phone, p, ok(null));
    }

    JsonObject captcha(JsonObject q) {
        String phone = phone(str(q, "user_tel_number"));
        Pending p = phone == null ? null : pending.get(phone);
        if (p == null || p.captcha == null) return fail("user_not_exists");
        if (!p.captcha.equals(trim(str(q, "captcha_value")))) return newCaptcha(phone, p, fail(null));
        p.captcha = null;
        User u = users.get(phone);
        if (p.reg == null && u != null && u.phoneAuth) {
            pending.remove(phone);
            String session = "pa-" + hex(8);
            phoneAuth.put(session, phone);
            srv.log("phone verification for " + phone + " (session " + session + ")");
            return put(ok("sms_code_phone_form"), "user_token", session);
        }
        p.sms = digits(4);
        String hash = trim(str(q, "captcha_hash"));
        srv.log("SMS to +" + phone + ": <#> Zallalio code: " + p.sms + (hash.isEmpty() ? "" : " " + hash));
        return put(ok(null), "notification", "notification_sms_code");
    }

    JsonObject smsCode(JsonObject q) {
        String phone = phone(str(q, "user_tel_number"));
        Pending p = phone == null ? null : pending.get(phone);
        if (p == null || p.sms == null) return fail("user_not_exists");
        if (!p.sms.equals(trim(str(q, "sms_code_value")))) return fail("notification_sms_code");
        pending.remove(phone);
        User u = p.reg != null ? createUser(phone, p.reg) : users.get(phone);
        if (u == null) return fail("user_not_exists");
        return signedIn(u);
    }

    /** sms_code_phone_form: the phone comes from the session token the captcha step gave. */
    JsonObject phoneAuthDone(JsonObject q) {
        String phone = phoneAuth.get(str(q, "user_token"));
        if (phone == null || trim(str(q, "phone_auth_token")).isEmpty()) {
            return put(new JsonObject(), "status", "errorFB");
        }
        phoneAuth.remove(str(q, "user_token"));
        User u = users.get(phone);
        return u == null ? ok("registration_form_FB") : signedIn(u);
    }

    JsonObject userCall(String menu, JsonObject q) {
        User u = byToken(str(q, "user_token"));
        if (u == null) return loggedOut(q);
        if (menu.equals("synchronization_form") || menu.equals("synchronization_day")) return sync(q, menu);
        if (menu.equals("interest_form") || menu.equals("registration_finish")) {
            if (menu.equals("registration_finish")) u.finished = true;
            JsonObject a = ok(menu);
            deliver(u, a);
            return a;
        }
        if (menu.equals("company_ads")) return companyAds(u, q);
        if (menu.equals("maps")) return maps(q);
        int offset = (int) lng(q, "show_numbers");
        List<JsonObject> list = new ArrayList<>();
        String req = trim(str(q, "request")).toLowerCase();
        boolean adBody = q.has("gps_latitude"), near = menu.equals("ad_near_form"), recommended = menu.equals("ad_recommendations_form");
        if (menu.equals("company_all_form") || !adBody && q.has("request")) {
            for (JsonObject c : companies.values())
                if (req.isEmpty() || (str(c, "name") + " " + str(c, "text")).toLowerCase().contains(req)) list.add(companyJson(c, u));
            return page(ok(menu), "company", list, offset);
        }
        if (!adBody || !(near || recommended || q.has("id_category") || q.has("request"))) return fail("server_error");
        long category = near || recommended ? 0 : lng(q, "id_category");
        final double[] at = position(q, u);
        for (JsonObject ad : ads.values()) {
            String text = str(ad, "header") + " " + str(ad, "text") + " " + str(companies.get(lng(ad, "company")), "name");
            if (visible(ad, u) && (!near || distance(ad, at) < Double.MAX_VALUE) && (!recommended || matches(ad, u))
                    && (category <= 0 || inCategory(ad, category)) && text.toLowerCase().contains(req))
                list.add(ad);
        }
        if (menu.equals("ad_near_form")) Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return Double.compare(distance(x, at), distance(y, at));
            }
        });
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : list) out.add(adJson(ad, u));
        return page(ok(menu), "advertisement", out, offset);
    }

    JsonObject companyAds(User u, JsonObject q) {
        long company;
        int offset = 0;
        if (q.has("ad_id")) {
            JsonObject ad = ads.get(lng(q, "ad_id"));
            if (ad == null || !str(ad, "key").equals(str(q, "ad_secret_key"))) return fail("ad_not_exists");
            company = lng(ad, "company");
        } else {
            JsonObject c = companies.get(lng(q, "company_id"));
            if (c == null || !str(c, "key").equals(str(q, "company_secret_key"))) return fail("ad_not_exists");
            company = lng(c, "id");
            offset = (int) lng(q, "show_numbers");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ad : ads.values()) if (lng(ad, "company") == company && visible(ad, u)) out.add(adJson(ad, u));
        return page(ok("company_ads"), "advertisement", out, offset);
    }

    /** maps: the points of the pool the ad (or company) with this id has; any other pair is ad_not_exists. */
    JsonObject maps(JsonObject q) {
        long id = lng(q, "ad_id"), pool = lng(q, "id_gps_pool");
        JsonObject c = null;
        JsonObject ad = ads.get(id);
        if (ad != null && pool(ad) == pool) c = companies.get(lng(ad, "company"));
        else if (companies.containsKey(id) && lng(companies.get(id), "pool") == pool) c = companies.get(id);
        if (c == null) return fail("ad_not_exists");
        JsonArray maps = new JsonArray();
        for (JsonElement e : gps) {
            JsonArray g = e.getAsJsonArray();
            if (g.get(0).getAsLong() == pool) maps.add(put(new JsonObject(), "gps_latitude", g.get(2), "gps_longitude", g.get(3),
                    "company_header_name", str(c, "name"), "company_site_name", str(c, "site"), "company_site_url", str(c, "url"),
                    "company_contact_tel_number", str(c, "tel"), "company_address", str(c, "address"), "company_working_hours", str(c, "hours")));
        }
        return put(ok("maps"), "maps", maps);
    }

    // ---------------------------------------------------------------- what a user gets

    /** Adds every row this user has not been sent yet (query update), once, plus the weather and flags. */
    void deliver(User u, JsonObject a) {
        for (JsonObject i : interests.values())
            put(row("db_interests", u, lng(i, "id"), a), "id_interest", i.get("id"), "id", i.get("id"), "id_interest_parent", i.get("parent"),
                    "interest_name", str(i, "name"), "interest_url", image("interest/" + lng(i, "id"), 0x26A69A),
                    "interest_status", u.interests.contains(lng(i, "id")) ? 1 : 0);
        for (JsonObject c : categories.values())
            put(row("db_category", u, lng(c, "id"), a), "id_category", c.get("id"), "id", c.get("id"), "id_category_parent", c.get("parent"),
                    "category_name", str(c, "name"), "category_image_url", image("category/" + lng(c, "id"), 0x5C6BC0));
        for (JsonElement e : notifications)
            copy(e.getAsJsonObject(), row("db_notifications", u, str(e.getAsJsonObject(), "notification_name"), a));
        for (JsonObject c : companies.values()) copy(companyJson(c, u), row("db_company", u, lng(c, "id"), a));
        for (JsonElement e : gps) {
            JsonArray g = e.getAsJsonArray();
            put(row("db_gps_pool", u, g.get(0) + ":" + g.get(1), a), "id_gps_pool", g.get(0), "id_gps", g.get(1),
                    "gps_latitude", g.get(2), "gps_longitude", g.get(3));
        }
        for (JsonObject m : messages.values()) {
            Integer st = u.msgStatus.get(lng(m, "id"));
            put(row("db_service_messages", u, lng(m, "id"), a), "service_message_id", m.get("id"), "id", m.get("id"),
                    "service_message_datetime", started - lng(m, "ago") * 3600, "service_message_sender", str(m, "sender"),
                    "service_message_icon_url", image("sender/" + Math.abs(str(m, "sender").hashCode() % 1000), 0xFF7043),
                    "service_message_text", str(m, "text"), "service_message_status", st != null ? st : m.get("status"));
        }
        for (JsonObject ad : ads.values())
            if (visible(ad, u) && matches(ad, u)) copy(adJson(ad, u), row("db_advertisement", u, lng(ad, "id"), a));
        for (JsonObject h : u.history.values()) copy(h, row("db_history_search", u, lng(h, "id"), a));
        put(row("db_server_url", u, 1L, a), "id_server", 1, "server_url", srv.baseUrl());
        if (u.paramsDirty) {
            JsonObject p = copy(u.params, baseParams.deepCopy());
            put(p, "user_birthday", u.birthday, "user_sex", u.sex, "user_bonus", u.bonus, "user_bonus_url",
                    srv.baseUrl() + "bonus.php?user_token=" + u.token, "user_gps_latitude", u.lat, "user_gps_longitude", u.lon,
                    "weather_city", cities.containsKey(u.city) ? str(cities.get(u.city), "name") : null, "query", "update");
            a.add("db_parameters", p);
            u.paramsDirty = false;
        }
        JsonObject city = cities.get(u.city);
        if (city != null) {
            if (u.cityChanged) {
                add(a, "db_weather", put(new JsonObject(), "query", "TRUNCATE"));
                u.delivered.remove("db_weather");
                u.cityChanged = false;
            }
            long hour = now() / 3600 * 3600;
            for (long t = hour; t < hour + 24 * 3600; t += 3600) {
                JsonArray w = weather(city, t);
                put(row("db_weather", u, t, a), "weather_time", t, "weather_type", w.get(0), "weather_temp", w.get(1),
                        "weather_deg", w.get(2), "weather_speed", w.get(3), "weather_clouds", w.get(4));
            }
            JsonArray w = weather(city, now());
            put(a, "weather_city", str(city, "name"), "weather_temperature", (w.get(1).getAsInt() > 0 ? "+" : "") + w.get(1),
                    "weather_type", w.get(0));
        }
        put(a, "notification_now", u.notice, "ad", settings.get("ad"), "gad", settings.get("gad"));
        u.notice = null;
    }

    /** A new update row in the answer's table, or null if this user already has the row with that key. */
    JsonObject row(String table, User u, Object key, JsonObject a) {
        if (!u.sent(table).add(String.valueOf(key))) return null;
        JsonObject r = put(new JsonObject(), "query", "update");
        add(a, table, r);
        return r;
    }

    /** An ad as the app's Advertisement reads it, with this user's statuses. */
    JsonObject adJson(JsonObject ad, User u) {
        long id = lng(ad, "id");
        JsonObject c = companies.get(lng(ad, "company"));
        // an image-only ad ("big") carries its bigger picture and no text, as the app's cards tell them apart
        boolean big = ad.has("big") && ad.get("big").getAsBoolean();
        JsonObject r = put(new JsonObject(), "ad_id", id, "ad_type", ad.get("type"), "ad_image_url", srv.baseUrl() + "img/ad/" + id + ".png",
                "ad_image_bigger_url", big ? srv.baseUrl() + "img/ad/" + id + "_big.png" : null, "ad_header_name", big ? null : str(ad, "header"),
                "ad_body_text", big ? null : str(ad, "text"), "ad_datetime_show_until", started + lng(ad, "from") * 3600,
                "ad_datetime_show_before", started + lng(ad, "to") * 3600, "id_gps_pool", pool(ad), "ad_footer_text", str(ad, "footer"),
                "ad_footer_text_view", view(ad, "footer_view"), "ad_footer_url", str(c, "url"), "ad_link_url", str(c, "url"),
                "ad_link_view", view(ad, "link_view"),
                "ad_secret_key", str(ad, "key"), "ad_background_color", str(ad, "color").substring(1), "ad_show_status", lng(ad, "type") == 2 ? 2 : 0,
                "ad_bonus_status", lng(ad, "bonus"), "ad_jump_status", 0, "ad_bookmark_status", 0);
        return u.adState.containsKey(id) ? copy(u.adState.get(id), r) : r;
    }

    JsonObject companyJson(JsonObject c, User u) {
        long id = lng(c, "id");
        return put(new JsonObject(), "company_id", id, "company_status", u.companyStatus.containsKey(id) ? u.companyStatus.get(id) : 0,
                "company_header_name", str(c, "name"), "company_link_view", 1, "company_link_url", str(c, "url"),
                "company_image_url", image("company/" + id, 0x8E24AA), "company_body_text", str(c, "text"),
                "company_footer_text_view", view(c, "footer_view"), "company_footer_text", str(c, "address"), "company_footer_url", str(c, "url"),
                "id_gps_pool", c.get("pool"), "company_secret_key", str(c, "key"),
                "company_datetime_subscription", u.companySince.get(id));
    }

    /** In its show window, not put in the trash by the user, and not from a company the user blacklisted. */
    boolean visible(JsonObject ad, User u) {
        long now = now();
        JsonObject s = u.adState.get(lng(ad, "id"));
        Integer cs = u.companyStatus.get(lng(ad, "company"));
        return started + lng(ad, "from") * 3600 <= now && now <= started + lng(ad, "to") * 3600
                && !(s != null && s.has("ad_type") && !s.get("ad_type").isJsonNull() && s.get("ad_type").getAsInt() == 0)
                && !(cs != null && cs == 1);
    }

    /** The ad names one of the user's interests (a user without interests matches every ad). */
    boolean matches(JsonObject ad, User u) {
        if (u.interests.isEmpty()) return true;
        for (JsonElement i : ad.getAsJsonArray("interests")) if (u.interests.contains(i.getAsLong())) return true;
        return false;
    }

    boolean inCategory(JsonObject ad, long category) {
        long c = lng(ad, "category");
        return c == category || lng(categories.get(c), "parent") == category;
    }

    long pool(JsonObject ad) {
        return lng(companies.get(lng(ad, "company")), "pool");
    }

    /** Metres from the point to the nearest point of the ad's pool. */
    double distance(JsonObject ad, double[] at) {
        double best = Double.MAX_VALUE;
        for (JsonElement e : gps) {
            JsonArray g = e.getAsJsonArray();
            if (g.get(0).getAsLong() != pool(ad)) continue;
            double la1 = Math.toRadians(at[0]), la2 = Math.toRadians(g.get(2).getAsDouble());
            double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                    * Math.pow(Math.sin(Math.toRadians(g.get(3).getAsDouble() - at[1]) / 2), 2);
            best = Math.min(best, 2 * 6371000 * Math.asin(Math.sqrt(h)));
        }
        return best;
    }

    /** The sent position, else the last one the user's sync carried, else the user's city centre. */
    double[] position(JsonObject q, User u) {
        String la = str(q, "gps_latitude"), lo = str(q, "gps_longitude");
        if (!nonZero(la) || !nonZero(lo)) {
            la = u.lat;
            lo = u.lon;
        }
        if (nonZero(la) && nonZero(lo)) return new double[]{Double.parseDouble(la), Double.parseDouble(lo)};
        JsonObject c = cities.containsKey(u.city) ? cities.get(u.city) : cities.values().iterator().next();
        return new double[]{c.get("lat").getAsDouble(), c.get("lon").getAsDouble()};
    }

    JsonArray weather(JsonObject city, long time) {
        JsonArray hours = city.getAsJsonArray("hours");
        long local = ((time / 3600 + lng(city, "tz")) % 24 + 24) % 24;
        return hours.get((int) (local * hours.size() / 24)).getAsJsonArray();
    }

    JsonObject page(JsonObject a, String field, List<JsonObject> list, int offset) {
        int size = (int) lng(settings, "page_size");
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, offset); i < list.size() && i < offset + size; i++) out.add(list.get(i));
        a.add(field, out);
        return a;
    }

    // ---------------------------------------------------------------- sign-in helpers

    JsonObject newCaptcha(String phone, Pending p, JsonObject a) {
        p.captcha = digits(4);
        p.captchaId = ++captchaSeq;
        String url = srv.baseUrl() + "captcha/" + p.captchaId + ".png";
        srv.log("CAPTCHA for " + phone + ": " + p.captcha + " " + url);
        return put(a, "notification", "notification_captcha", "captcha_image_url", url);
    }

    JsonObject signedIn(User u) {
        u.token = hex(16);
        u.delivered.clear();
        u.paramsDirty = true;
        u.cityChanged = false;
        srv.log("signed in " + u.phone);
        return put(ok("interest_form"), "user_token", u.token);
    }

    User createUser(String phone, JsonObject reg) {
        User u = new User();
        u.phone = phone;
        u.birthday = str(reg, "birthday");
        u.sex = (int) lng(reg, "sex");
        u.city = cities.containsKey(lng(reg, "id_city")) ? lng(reg, "id_city") : cities.keySet().iterator().next();
        if (nonZero(str(reg, "gps_latitude")) && nonZero(str(reg, "gps_longitude"))) {
            u.lat = str(reg, "gps_latitude");
            u.lon = str(reg, "gps_longitude");
        }
        u.promoCode = "Z" + phone.substring(phone.length() - 4) + (users.size() + 1);
        String promo = trim(str(reg, "promo_code"));
        if (!promo.isEmpty()) {
            u.bonus += (int) lng(settings, "promo_bonus");
            Object owner = promoOwner(promo);
            if (owner instanceof User) {
                ((User) owner).bonus += (int) lng(settings, "promo_bonus");
                ((User) owner).paramsDirty = true;
            }
        }
        users.put(phone, u);
        srv.log("registered " + phone);
        return u;
    }

    /** The user whose promo code it is, or the catalogue's own code, or null. */
    Object promoOwner(String code) {
        for (User u : users.values()) if (code.equalsIgnoreCase(u.promoCode)) return u;
        for (JsonElement e : settings.getAsJsonArray("promo_codes")) if (code.equalsIgnoreCase(e.getAsString())) return code;
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    /** Status error on menu sing_in_form (state 0); a token that was sent is answered "error" (logged out). */
    JsonObject loggedOut(JsonObject q) {
        return put(new JsonObject(), "status", "error", "menu", "sing_in_form",
                "user_token", trim(str(q, "user_token")).isEmpty() ? null : "error");
    }

    // ---------------------------------------------------------------- web pages and images

    synchronized String page(String path, Map<String, String> f) {
        User u = byToken(f.get("user_token"));
        if (path.equals("/") || path.startsWith("/faq")) {
            StringBuilder b = new StringBuilder("<h1>Вопросы и ответы</h1>");
            for (JsonElement e : faq) b.append("<h3>").append(esc(e.getAsJsonArray().get(0).getAsString()))
                    .append("</h3><p>").append(esc(e.getAsJsonArray().get(1).getAsString())).append("</p>");
            return html(b.toString());
        }
        if (path.equals("/select_city.php")) {
            if (u == null) return html("<p>Войдите в приложение, чтобы выбрать город.</p>");
            if (f.containsKey("city") && cities.containsKey(Long.parseLong(f.get("city")))) {
                u.city = Long.parseLong(f.get("city"));
                u.paramsDirty = true;
                u.cityChanged = true;
                srv.log("city of " + u.phone + " set to " + str(cities.get(u.city), "name"));
                return html("<p>Город выбран: " + esc(str(cities.get(u.city), "name")) + "</p>");
            }
            StringBuilder b = new StringBuilder("<h1>Выберите город</h1>");
            for (JsonObject c : cities.values())
                b.append(form("select_city.php", u, "city", String.valueOf(lng(c, "id")), str(c, "name") + (lng(c, "id") == u.city ? " ✓" : "")));
            return html(b.toString());
        }
        if (path.equals("/delete_account.php")) {
            if (u == null) return html("<p>Аккаунт не найден.</p>");
            if (!"1".equals(f.get("confirm")))
                return html("<p>Удалить аккаунт +" + esc(u.phone) + " и все его данные?</p>" + form("delete_account.php", u, "confirm", "1", "Удалить аккаунт"));
            users.remove(u.phone);
            srv.log("deleted " + u.phone);
            return html("<p>Аккаунт удалён.</p>");
        }
        if (path.equals("/prize.php")) {
            if (u == null) return html("<p>Войдите в приложение, чтобы играть.</p>");
            if (!md5("YOUR_SIGNATURE_SALT" + u.token).equals(f.get("str"))) return html("<p>Неверная подпись запроса.</p>");
            int day = (int) (now() / 86400);
            if (u.prizeDay == day) return html("<p>Сегодня приз уже получен. Приходите завтра!</p>");
            u.prizeDay = day;
            u.bonus += (int) lng(settings, "prize_bonus");
            u.paramsDirty = true;
            String prize = "+" + lng(settings, "prize_bonus") + " бонусов, всего " + u.bonus + ".";
            u.notice = "Приз! " + prize; // the sync's alert shows it as its message
            srv.log("prize for " + u.phone + ", bonus " + u.bonus);
            return html("<h1>Приз!</h1><p>" + prize + "</p>");
        }
        if (path.equals("/bonus.php")) {
            if (u == null) return html("<p>Бонусы начисляются за приглашённых друзей и призы в игре.</p>");
            return html("<h1>Ваши бонусы: " + u.bonus + "</h1><p>Ваш промокод: <b>" + esc(u.promoCode) + "</b></p>");
        }
        return null;
    }

    /** The captcha of a pending sign-in, or a catalogue image the server named in an answer. */
    synchronized BufferedImage image(String path) {
        if (path.startsWith("/captcha/")) {
            for (Pending p : pending.values())
                if (p.captcha != null && path.equals("/captcha/" + p.captchaId + ".png")) return draw(160, 60, 0xEEEEEE, p.captcha, true);
            return null;
        }
        String name = path.startsWith("/img/") ? path.substring(5, path.length() - 4) : "";
        Integer rgb = images.get(name);
        if (rgb == null) return null;
        String id = name.replaceAll("\\D", "");
        return name.endsWith("_big") ? draw(480, 240, rgb, id, false) : draw(120, 120, rgb, id, false);
    }

    String image(String name, int rgb) {
        images.put(name, rgb);
        return srv.baseUrl() + "img/" + name + ".png";
    }

    /** Digits drawn from a 3x5 pixel font (no system fonts needed); the captcha gets noise and jitter. */
    BufferedImage draw(int w, int h, int bg, String text, boolean noisy) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, bg);
        int cell = Math.max(2, Math.min(h / 7, w / (text.length() * 4 + 1)));
        int x0 = (w - cell * (text.length() * 4 - 1)) / 2;
        for (int i = 0; i < text.length(); i++) {
            String g = DIGITS[text.charAt(i) - '0'];
            int y0 = (h - cell * 5) / 2 + (noisy ? rnd.nextInt(cell * 2 + 1) - cell : 0);
            for (int k = 0; k < 15; k++)
                if (g.charAt(k) == '1')
                    for (int dx = 0; dx < cell; dx++) for (int dy = 0; dy < cell; dy++) {
                        int x = x0 + (i * 4 + k % 3) * cell + dx, y = y0 + (k / 3) * cell + dy;
                        if (x >= 0 && x < w && y >= 0 && y < h) img.setRGB(x, y, noisy ? 0x303F9F : 0xFFFFFF);
                    }
        }
        if (noisy) for (int n = 0; n < w * h / 12; n++) img.setRGB(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(0x1000000));
        return img;
    }

    static String form(String action, User u, String name, String value, String label) {
        return "<form method=\"post\" action=\"" + action + "\"><input type=\"hidden\" name=\"user_token\" value=\""
                + esc(u.token) + "\"><button name=\"" + name + "\" value=\"" + esc(value) + "\">" + esc(label) + "</button></form>";
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Zallalio</title></head><body>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- small helpers

    static JsonObject ok(String menu) {
        return put(new JsonObject(), "status", "success", "menu", menu);
    }

    static JsonObject fail(String notification) {
        return put(new JsonObject(), "status", "error", "notification", notification);
    }

    /** Adds the pairs (name, value) to o, skipping null values; does nothing to a null o. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; o != null && i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                if (!((JsonElement) v).isJsonNull()) o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    /** Copies from's fields (but its query and nulls) into to, when to is not null. */
    static JsonObject copy(JsonObject from, JsonObject to) {
        if (to != null) for (Map.Entry<String, JsonElement> f : from.entrySet())
            if (!f.getKey().equals("query")) put(to, f.getKey(), f.getValue());
        return to;
    }

    /** The receipt for an app's update row: its key fields with query syn. */
    static JsonObject ack(JsonObject r, String... keys) {
        JsonObject s = new JsonObject();
        for (String k : keys) put(s, k, r.get(k));
        return put(s, "query", "syn");
    }

    static void add(JsonObject a, String table, JsonObject row) {
        if (!a.has(table)) a.add(table, new JsonArray());
        a.getAsJsonArray(table).add(row);
    }

    static boolean isUpdate(JsonObject r) {
        return "update".equals(str(r, "query"));
    }

    static List<JsonObject> rows(JsonObject q, String table) {
        List<JsonObject> l = new ArrayList<>();
        JsonElement e = q.get(table);
        if (e != null && e.isJsonArray()) for (JsonElement r : e.getAsJsonArray()) if (r.isJsonObject()) l.add(r.getAsJsonObject());
        return l;
    }

    static Map<Long, JsonObject> byId(JsonObject c, String key) {
        Map<Long, JsonObject> m = new LinkedHashMap<>();
        for (JsonElement e : c.getAsJsonArray(key)) m.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject());
        return m;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A card's footer or link action type as the row gives it, else 1. */
    static long view(JsonObject o, String k) {
        return o.has(k) ? lng(o, k) : 1;
    }

    static long lng(JsonObject o, String k) {
        try {
            String s = str(o, k);
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    static boolean nonZero(String s) {
        try {
            return s != null && Double.parseDouble(s) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 11 digits starting with 7 from what the forms send ("7" + 10 digits, or 10 digits). */
    static String phone(String s) {
        String d = trim(s).replaceAll("\\D", "");
        if (d.length() == 10) d = "7" + d;
        if (d.length() == 11 && d.charAt(0) == '8') d = "7" + d.substring(1);
        return d.length() == 11 && d.charAt(0) == '7' ? d : null;
    }

    static int color(JsonObject ad) {
        return Integer.parseInt(str(ad, "color").substring(1), 16);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(rnd.nextInt(10));
        return b.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + bytes * 2 + "x", new BigInteger(1, b));
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
