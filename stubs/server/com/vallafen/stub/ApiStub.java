// Stand-in for the SMS panel's web API (a sign-in, billing and SMS service that can't be had
// here): every route of ApiService on 127.0.0.1, in memory, seeded from stubs/server/seed.json.
// Each reply is the panel's envelope {"Code", "Message", "Result"}; Code 0 is success. It sends no
// SMS (a new or reset password is printed to its log instead) and takes no payment: its payment
// page always answers unpaid.
package com.vallafen.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStub {

    private static final String PREFIX = "/api/mainAPI/";
    private static final List<String> DOCUMENTS = List.of("M1", "M2", "S1", "T1");
    private static final int PAGE_SIZE = 10;

    /** An account of the panel, as the stand-in keeps it. */
    public static class Account {
        public String userName, password;
        public boolean completeProfile;
        public long credit;
        public JsonObject profile = new JsonObject();
        public JsonArray numbers, contactGroups, received;
        public final Set<String> documents = new LinkedHashSet<>();
        public final List<JsonObject> tickets = new ArrayList<>();
        final Map<String, Long> bulkCosts = new LinkedHashMap<>();
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    private final JsonObject seed;
    private final HttpServer server;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 100;

    public static ApiStub start() throws IOException {
        return new ApiStub(0);
    }

    /** Starts on a given port, as a server that comes back where it was. */
    public static ApiStub start(int port) throws IOException {
        return new ApiStub(port);
    }

    private ApiStub(int port) throws IOException {
        seed = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed.json"))).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            Account account = new Account();
            account.userName = a.get("UserName").getAsString();
            account.password = a.get("Password").getAsString();
            account.completeProfile = a.get("CompleteProfile").getAsBoolean();
            account.credit = a.get("Credit").getAsLong();
            for (String key : new String[]{"FirstName", "LastName"})
                if (a.has(key)) account.profile.add(key, a.get(key));
            account.numbers = a.getAsJsonArray("Numbers");
            account.contactGroups = a.getAsJsonArray("ContactGroups");
            account.received = a.getAsJsonArray("Received");
            for (JsonElement d : a.getAsJsonArray("Documents")) account.documents.add(d.getAsString());
            accounts.put(account.userName, account);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.createContext("/pay", this::payPage);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (exchange.getRequestHeaders().getFirst("AccessHash") == null) {
                send(exchange, 403, "Forbidden", "text/plain");
                return;
            }
            String route = exchange.getRequestURI().getPath().substring(PREFIX.length());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            Account account = null;
            // The notice list asks for credentials, though its answer reads no account.
            if (exchange.getRequestHeaders().containsKey("Authorization") || route.equals("NotificationList")) {
                account = authorize(exchange.getRequestHeaders().getFirst("Authorization"));
                if (account == null) {
                    send(exchange, 401, "Unauthorized", "text/plain");
                    return;
                }
            }
            JsonObject reply;
            synchronized (this) {
                reply = route(route, body, account, exchange, new String(raw, StandardCharsets.ISO_8859_1));
            }
            if (reply == null) send(exchange, 404, "Not Found", "text/plain");
            else send(exchange, 200, reply.toString(), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), "text/plain");
        }
    }

    private Account authorize(String header) {
        if (header == null || !header.startsWith("Basic ")) return null;
        String[] credentials;
        try {
            credentials = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        } catch (IllegalArgumentException e) {
            return null;
        }
        Account account = accounts.get(credentials[0]);
        return account != null && credentials.length == 2 && account.password.equals(credentials[1]) ? account : null;
    }

    /** Routes that send Authorization get the signed-in account; the others get null. */
    private JsonObject route(String route, JsonObject body, Account account, HttpExchange exchange, String multipart) {
        switch (route) {
            case "Register": {
                String userName = "0" + body.get("UserName").getAsLong();
                if (accounts.containsKey(userName)) return fail("این شماره قبلا ثبت نام شده است");
                Account created = new Account();
                created.userName = userName;
                created.numbers = new JsonArray();
                created.contactGroups = new JsonArray();
                created.received = new JsonArray();
                created.password = newPassword(created);
                accounts.put(userName, created);
                return ok(new JsonObject());
            }
            case "ResetPassword": {
                Account found = accounts.get(body.get("UserName").getAsString());
                if (found == null) return fail("کاربری با این نام یافت نشد");
                found.password = newPassword(found);
                return ok(new JsonObject());
            }
            case "ValidateUser":
                return ok(account.completeProfile);
            case "CompleteProfile":
                account.profile = body;
                account.completeProfile = true;
                return ok(true);
            case "UserProfile":
                return ok(account.profile);
            case "UserComplexProfile": {
                JsonObject simple = new JsonObject();
                simple.add("FirstName", account.profile.get("FirstName"));
                simple.add("LastName", account.profile.get("LastName"));
                simple.addProperty("Credit", account.credit);
                JsonArray important = new JsonArray();
                for (JsonElement notice : seed.getAsJsonArray("notices"))
                    if (notice.getAsJsonObject().get("IsImportant").getAsBoolean()) important.add(notice);
                JsonObject result = new JsonObject();
                result.add("userSimpleProfile", simple);
                result.add("messagePrice", seed.get("prices"));
                result.add("importantNotificatuion", important);
                result.addProperty("sendDocument", account.documents.containsAll(DOCUMENTS));
                result.addProperty("hasNumber", account.numbers.size() > 0);
                return ok(result);
            }
            case "GetCredit":
                return ok(account.credit);
            case "ChangePassword":
                if (!body.has("NewPass") || body.get("NewPass").getAsString().isEmpty()) return fail("کلمه عبور جدید خالی است");
                account.password = body.get("NewPass").getAsString();
                return ok(true);
            case "ProvinceList":
                return ok(seed.getAsJsonArray("provinces"));
            case "CityList":
                return ok(filter("cities", "ProvinceId", body.get("Id")));
            case "preCodeList": {
                JsonArray result = new JsonArray();
                for (JsonElement e : filter("preCodes", "cityId", body.get("cityId")))
                    if (e.getAsJsonObject().get("PCA").getAsInt() == body.get("PCA").getAsInt()) result.add(e);
                return ok(result);
            }
            case "GetAsnaf":
                return ok(body.has("senfId") ? filter("jobs", "senfId", body.get("senfId")) : filter("guilds", "cityId", body.get("cityId")));
            case "GetPostalCodeRoots":
                return ok(filter("postalRoots", "cityId", body.get("cityId")));
            case "GetPostalCodeSubRoots":
                return ok(filter("postalSubRoots", "rootId", body.get("postalCodeRootId")));
            case "MessageBankGroup":
                return ok(seed.getAsJsonArray("bankGroups"));
            case "MessageBankSubGroup":
                return ok(filter("bankSubGroups", "GroupId", body.get("Id")));
            case "MessageBankMessages":
                return ok(filter("bankMessages", "SubCategoryId", body.get("Id")));
            case "UntitledContactGroup": {
                JsonArray result = new JsonArray();
                for (JsonElement e : account.contactGroups) {
                    JsonObject group = e.getAsJsonObject().deepCopy();
                    group.addProperty("Count", group.remove("Numbers").getAsString().split(",").length);
                    result.add(group);
                }
                return ok(result);
            }
            case "UntitledContactNumbers":
                for (JsonElement e : account.contactGroups)
                    if (e.getAsJsonObject().get("Id").getAsString().equals(body.get("Id").getAsString()))
                        return ok(e.getAsJsonObject().get("Numbers").getAsString());
                return fail("گروه یافت نشد");
            case "UserPhoneNumbers":
                return ok(account.numbers);
            case "ReceiveMessages":
                return receiveMessages(account, body);
            case "NotificationList":
                return ok(seed.getAsJsonArray("notices"));
            case "SectionList":
                return ok(seed.getAsJsonArray("sections"));
            case "TicketType":
                return ok(seed.getAsJsonArray("ticketTypes"));
            case "AddTicket": {
                JsonObject ticket = new JsonObject();
                ticket.addProperty("Id", nextId++);
                ticket.add("Topic", body.get("topic"));
                ticket.add("Section", body.get("section"));
                ticket.add("TicketType", body.get("ticketType"));
                ticket.add("Priority", body.get("priority"));
                ticket.add("Messages", new JsonArray());
                account.tickets.add(ticket);
                addTicketMessage(ticket, body.get("text").getAsString(), account.userName);
                return ok(ticket.get("Id").getAsLong());
            }
            case "TicketsList": {
                JsonArray result = new JsonArray();
                for (JsonObject ticket : account.tickets) {
                    JsonObject item = new JsonObject();
                    item.add("Id", ticket.get("Id"));
                    item.add("Topic", ticket.get("Topic"));
                    result.add(item);
                }
                return ok(result);
            }
            case "TickettDetail": {
                JsonObject ticket = ticket(account, body.get("Id").getAsLong());
                return ticket == null ? fail("تیکت یافت نشد") : ok(ticket.getAsJsonArray("Messages"));
            }
            case "ResponseToTicket": {
                JsonObject ticket = ticket(account, body.get("Id").getAsLong());
                if (ticket == null) return fail("تیکت یافت نشد");
                return ok(addTicketMessage(ticket, body.get("text").getAsString(), account.userName));
            }
            case "SendTicketAtachment": {
                Matcher id = Pattern.compile("ID=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
                JsonObject ticket = id.find() ? ticket(account, Long.parseLong(id.group(1))) : null;
                String[] part = part(multipart);
                if (ticket == null || part == null || !part[0].equals("attach")) return fail("پیوست نامعتبر است");
                JsonArray messages = ticket.getAsJsonArray("Messages");
                JsonObject last = messages.get(messages.size() - 1).getAsJsonObject();
                last.addProperty("Appendix", true);
                last.addProperty("AppendixAddress", part[1]);
                return ok(true);
            }
            case "UploadDocumets": {
                String[] part = part(multipart);
                if (part == null || !DOCUMENTS.contains(part[0])) return fail("نوع مدرک نامعتبر است", "نوع مدرک نامعتبر است");
                if (part[2].isEmpty()) return fail("فایل خالی است", "فایل ارسالی خالی است");
                account.documents.add(part[0]);
                return ok("");
            }
            case "UploadDocumentState": {
                List<String> missing = new ArrayList<>(DOCUMENTS);
                missing.removeAll(account.documents);
                return ok("دریافت شده: " + (account.documents.isEmpty() ? "-" : String.join(", ", account.documents))
                        + " | ارسال نشده: " + (missing.isEmpty() ? "-" : String.join(", ", missing)));
            }
            case "AddBulkSMSRequest": {
                long count = 0;
                for (JsonElement e : body.getAsJsonArray("bulkRequestList"))
                    count += e.getAsJsonObject().get("Count").getAsLong();
                String bulkId = String.valueOf(nextId++);
                account.bulkCosts.put(bulkId, count * cost(body.get("text").getAsString()));
                return ok(bulkId);
            }
            case "ConfirmBulk": {
                Long cost = account.bulkCosts.get(body.get("bulkId").getAsString());
                if (cost == null) return fail("درخواست یافت نشد");
                if (cost > account.credit) return fail("اعتبار حساب برای این ارسال کافی نیست");
                account.credit -= cost;
                account.bulkCosts.remove(body.get("bulkId").getAsString());
                return ok(true);
            }
            case "SendMessage": {
                long cost = body.getAsJsonArray("Mobiles").size() * cost(body.get("Message").getAsString());
                if (cost > account.credit) return fail("اعتبار حساب برای این ارسال کافی نیست");
                account.credit -= cost;
                return ok(true);
            }
            case "doProfileCharge":
                return ok("http://127.0.0.1:" + server.getAddress().getPort() + "/pay?user=" + account.userName
                        + "&amount=" + body.get("Credit").getAsLong());
            default:
                return null;
        }
    }

    private JsonObject receiveMessages(Account account, JsonObject body) {
        String number = body.get("PhoneNumber").getAsString();
        long start = body.get("StartDate").getAsLong(), end = body.get("EndDate").getAsLong();
        List<JsonElement> found = new ArrayList<>();
        for (JsonElement e : account.received) {
            JsonObject message = e.getAsJsonObject();
            long date = message.get("Date").getAsLong();
            if (message.get("PhoneNumber").getAsString().equals(number) && date >= start && date <= end) found.add(message);
        }
        int page = Math.max(1, body.get("Page").getAsInt());
        int totalPage = Math.max(1, (found.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray messages = new JsonArray();
        for (JsonElement e : found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE)))
            messages.add(e);
        JsonObject result = new JsonObject();
        result.addProperty("Page", page);
        result.addProperty("TotalPage", totalPage);
        result.add("ReceivedMsgs", messages);
        return ok(result);
    }

    /** The price of one message to one receiver: its parts (70 characters, or 160 when ASCII) at the Persian price. */
    private long cost(String text) {
        boolean ascii = text.chars().allMatch(c -> c < 128);
        int size = ascii ? 160 : 70;
        int parts = Math.max(1, (text.length() + size - 1) / size);
        return (long) parts * seed.getAsJsonObject("prices").get("Fa_Price").getAsLong();
    }

    private JsonObject ticket(Account account, long id) {
        for (JsonObject ticket : account.tickets)
            if (ticket.get("Id").getAsLong() == id) return ticket;
        return null;
    }

    private int addTicketMessage(JsonObject ticket, String text, String userName) {
        JsonArray messages = ticket.getAsJsonArray("Messages");
        JsonObject message = new JsonObject();
        message.addProperty("Id", nextId++);
        message.add("TicketId", ticket.get("Id"));
        message.addProperty("Sequence", messages.size() + 1);
        message.addProperty("Context", text);
        message.addProperty("Appendix", false);
        message.addProperty("Date", System.currentTimeMillis() / 1000);
        message.addProperty("UserSignature", userName);
        messages.add(message);
        return messages.size();
    }

    /** The name, file name and content of the first part of a multipart body. */
    private static String[] part(String multipart) {
        Matcher m = Pattern.compile("Content-Disposition: form-data; name=\"([^\"]*)\"; filename=\"([^\"]*)\"[^\\n]*\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(multipart);
        return m.find() ? new String[]{m.group(1), m.group(2), m.group(3)} : null;
    }

    private JsonArray filter(String list, String key, JsonElement value) {
        JsonArray result = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray(list))
            if (value != null && e.getAsJsonObject().get(key).getAsString().equals(value.getAsString())) result.add(e);
        return result;
    }

    private String newPassword(Account account) {
        String password = String.valueOf(100000 + random.nextInt(900000));
        System.out.println("[api stand-in] SMS to " + account.userName + ": your password is " + password);
        return password;
    }

    private void payPage(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        send(exchange, 200, "<html><body><h1>پرداخت انجام نشد</h1><p>Payment not completed: the account was not charged.</p></body></html>",
                "text/html; charset=utf-8");
    }

    private static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", 0);
        reply.addProperty("Message", "عملیات با موفقیت انجام شد");
        reply.add("Result", new Gson().toJsonTree(result));
        return reply;
    }

    private static JsonObject fail(String message) {
        return fail(message, null);
    }

    private static JsonObject fail(String message, String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Code", 1);
        reply.addProperty("Message", message);
        reply.addProperty("Result", result);
        return reply;
    }

    private static void send(HttpExchange exchange, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
