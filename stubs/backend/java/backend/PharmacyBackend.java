/*
 * Stand-in for the app's PHP backend: the 26 form-encoded scripts of servers/ApiService.java under
 * ApiConstant.BASE_URL, which can't be had here. A small HTTP server on 127.0.0.1 that keeps its data
 * in memory (cities, areas and pharmacies come from /backend-data.json) and answers
 * {"ok": ..., "message": ..., <payload key>: ...} as the app's response classes read it.
 * Two more scripts stand in for the pharmacy's own side: pharmacyPriceOrder.php and
 * pharmacyDeliverOrder.php. Uploaded images are kept as files and served under /images/.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PharmacyBackend {

    static final String[] PHARMACY_KEYS = {"pharmacyId", "pharmacyName", "pharmacyRating", "pharmacyMinimumOrder",
            "pharmacyAddress", "pharmacyOpens", "pharmacyCloses", "pharmacyImage", "discount"};
    static final String[] ADDRESS_KEYS = {"custHouseNo", "custStreetName", "custPincode", "custLandmark"};

    static class Account {
        String id, name, email, mobile, password;
    }

    static class Order {
        int id;
        String deviceId, customerId = "", pharmacyId = "", orderType, orderQuantity, notes, terms, image;
        String payment = "", state, created = "", price = "0", discount = "0", net = "0", invoice = "";
        String placedBy = "", dateTime = "";
        JsonObject address;
    }

    private final HttpServer server;
    private final Path imageDir;
    private final JsonArray cities;
    private final Map<String, JsonObject> pharmacies = new LinkedHashMap<>();
    private final Map<String, JsonObject> customerAreas = new HashMap<>();
    private final Map<String, String> fcmKeys = new HashMap<>();
    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> notifications = new HashMap<>();
    private int nextAddressId = 1;
    private int nextOrderId = 1;
    private final Random random = new Random();

    private PharmacyBackend(int port) throws IOException {
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                PharmacyBackend.class.getResourceAsStream("/backend-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        cities = data.getAsJsonArray("cities");
        for (JsonElement p : data.getAsJsonArray("pharmacies")) {
            pharmacies.put(p.getAsJsonObject().get("pharmacyId").getAsString(), p.getAsJsonObject());
        }
        imageDir = Files.createTempDirectory("pharmacy-backend");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PharmacyBackend start(int port) {
        try {
            return new PharmacyBackend(port);
        } catch (IOException e) {
            throw new IllegalStateException("Backend stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        File[] files = imageDir.toFile().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        imageDir.toFile().delete();
    }

    public static void main(String[] args) {
        PharmacyBackend backend = start(Integer.getInteger("backend.port", 8089));
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                File file = imageDir.resolve(path.substring(8).replace("/", "")).toFile();
                send(ex, file.isFile() ? 200 : 404, "image/jpeg", file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
                return;
            }
            String script = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> f = form(ex);
            JsonObject answer = answer(script.endsWith(".php") ? script.substring(0, script.length() - 4) : script, f);
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                    (answer == null ? fail("Unknown script " + script) : answer).toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", fail("Server error").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String script, Map<String, String> f) {
        String deviceId = f.getOrDefault("deviceId", "");
        switch (script) {
            case "getCities": return cities();
            case "getAreaListByCityId": return areas(f.getOrDefault("cityId", ""));
            case "saveCustomerArea":
            case "updateCustomerArea": return saveCustomerArea(deviceId, f);
            case "getFcmKey":
                fcmKeys.put(deviceId, f.getOrDefault("fcmKey", ""));
                return ok("Key saved");
            case "addAccount": return addAccount(f);
            case "login": return login(f);
            case "changePassword": return changePassword(f);
            case "forgotPassword": return forgotPassword(f);
            case "updateProfile": return updateProfile(f);
            case "saveDeliveryAddress": return saveAddress(deviceId, f, false);
            case "updateDeliveryAddress": return saveAddress(deviceId, f, true);
            case "getDeliveryAddress": return getAddresses(deviceId);
            case "fetchPharmacyListByLocation": return pharmaciesNear(f);
            case "uploadPrescription": return uploadPrescription(deviceId, f);
            case "saveToCartPharmacy":
            case "saveToCartDeliveryAddress":
            case "saveToCartPaymentMethod": return saveToCart(deviceId, f);
            case "reviewOrder": return reviewOrder(deviceId, f);
            case "addToCart": return addToCart(deviceId, f);
            case "getAllOrderInCart": return orderList(deviceId, true);
            case "getOrderCountInCartByDeviceId": return cartCount(deviceId);
            case "getAllOrderById": return orderList(deviceId, false);
            case "placeOrder": return decide(deviceId, f, true);
            case "cancelOrder": return decide(deviceId, f, false);
            case "getAllNotificationById": return notificationList(f.getOrDefault("userId", ""));
            case "pharmacyPriceOrder": return priceOrder(f);
            case "pharmacyDeliverOrder": return deliverOrder(f);
            default: return null;
        }
    }

    private JsonObject cities() {
        JsonArray list = new JsonArray();
        for (JsonElement c : cities) {
            list.add(pick(c.getAsJsonObject(), "cityId", "cityName"));
        }
        return ok("Cities", "cities", list);
    }

    private JsonObject areas(String cityId) {
        for (JsonElement c : cities) {
            if (c.getAsJsonObject().get("cityId").getAsString().equals(cityId)) {
                return ok("Areas", "areas", c.getAsJsonObject().getAsJsonArray("areas"));
            }
        }
        return fail("Unknown city");
    }

    private JsonObject findArea(String cityId, String areaId) {
        for (JsonElement c : cities) {
            JsonObject city = c.getAsJsonObject();
            if (!city.get("cityId").getAsString().equals(cityId)) {
                continue;
            }
            for (JsonElement a : city.getAsJsonArray("areas")) {
                if (a.getAsJsonObject().get("areaId").getAsString().equals(areaId)) {
                    JsonObject found = a.getAsJsonObject().deepCopy();
                    found.addProperty("cityName", city.get("cityName").getAsString());
                    return found;
                }
            }
        }
        return null;
    }

    private JsonObject saveCustomerArea(String deviceId, Map<String, String> f) {
        String cityId = f.getOrDefault("cityId", ""), areaId = f.getOrDefault("areaId", "");
        if (findArea(cityId, areaId) == null) {
            return fail("Please select a city and an area");
        }
        JsonObject area = new JsonObject();
        area.addProperty("deviceId", deviceId);
        area.addProperty("cityId", cityId);
        area.addProperty("areaId", areaId);
        customerAreas.put(deviceId, area);
        fcmKeys.put(deviceId, f.getOrDefault("fcmKey", ""));
        return ok("Location saved", "customerArea", area);
    }

    private Account accountBy(String email, String mobile) {
        for (Account a : accounts) {
            if (!email.isEmpty() ? a.email.equalsIgnoreCase(email) : a.mobile.equals(mobile)) {
                return a;
            }
        }
        return null;
    }

    private Account account(String customerId) {
        for (Account a : accounts) {
            if (a.id.equals(customerId)) {
                return a;
            }
        }
        return null;
    }

    private String taken(String email, String mobile, Account self) {
        for (Account a : accounts) {
            if (a != self && a.email.equalsIgnoreCase(email)) {
                return "This email is already registered";
            }
            if (a != self && a.mobile.equals(mobile)) {
                return "This mobile number is already registered";
            }
        }
        return null;
    }

    private JsonObject customer(Account a) {
        JsonObject c = new JsonObject();
        c.addProperty("customerId", a.id);
        c.addProperty("customerName", a.name);
        c.addProperty("customerEmail", a.email);
        c.addProperty("customerMobileNo", a.mobile);
        return c;
    }

    private JsonObject addAccount(Map<String, String> f) {
        Account a = new Account();
        a.name = f.getOrDefault("customerName", "");
        a.email = f.getOrDefault("customerEmail", "");
        a.mobile = f.getOrDefault("customerMobileNo", "");
        a.password = f.getOrDefault("customerPassword", "");
        if (a.name.isEmpty() || a.email.isEmpty() || a.mobile.isEmpty() || a.password.isEmpty()) {
            return fail("Please fill in name, email, mobile number and password");
        }
        String taken = taken(a.email, a.mobile, null);
        if (taken != null) {
            return fail(taken);
        }
        a.id = String.valueOf(accounts.size() + 1);
        accounts.add(a);
        return ok("Account created successfully");
    }

    private JsonObject login(Map<String, String> f) {
        String email = f.getOrDefault("customerEmail", ""), mobile = f.getOrDefault("customerMobileNumber", "");
        Account a = email.isEmpty() && mobile.isEmpty() ? null : accountBy(email, mobile);
        if (a == null || !a.password.equals(f.getOrDefault("customerPassword", ""))) {
            return fail("Invalid email/mobile number or password");
        }
        return ok("Login successful", "customer", customer(a));
    }

    private JsonObject changePassword(Map<String, String> f) {
        Account a = accountBy("", f.getOrDefault("customerMobileNo", ""));
        if (a == null || !a.password.equals(f.getOrDefault("oldPassword", ""))) {
            return fail("Old password is incorrect");
        }
        if (f.getOrDefault("newPassword", "").isEmpty()) {
            return fail("Please enter a new password");
        }
        a.password = f.get("newPassword");
        return ok("Password changed successfully");
    }

    private JsonObject forgotPassword(Map<String, String> f) {
        String mobile = f.getOrDefault("customerMobileNo", "");
        Account a = accountBy("", mobile);
        if (a == null || mobile.isEmpty()) {
            return fail("This mobile number is not registered");
        }
        a.password = String.format("%06d", random.nextInt(1000000));
        System.out.println("[SMS to " + a.mobile + "] Your temporary password is " + a.password);
        return ok("A temporary password has been sent to " + a.mobile);
    }

    private JsonObject updateProfile(Map<String, String> f) {
        Account a = account(f.get("customerId"));
        if (a == null) {
            return fail("Please log in again");
        }
        String email = f.getOrDefault("email", ""), mobile = f.getOrDefault("mobileNumber", "");
        String taken = taken(email, mobile, a);
        if (taken != null) {
            return fail(taken);
        }
        a.name = f.getOrDefault("name", "");
        a.email = email;
        a.mobile = mobile;
        return ok("Profile updated", "customer", customer(a));
    }

    private JsonObject saveAddress(String deviceId, Map<String, String> f, boolean update) {
        List<JsonObject> list = addresses.computeIfAbsent(deviceId, k -> new ArrayList<>());
        if (update && list.isEmpty()) {
            return fail("No saved address to update");
        }
        JsonObject saved = customerAreas.get(deviceId);
        String cityId = f.getOrDefault("cityId", ""), areaId = f.getOrDefault("areaId", "");
        if (cityId.isEmpty() && saved != null) {
            cityId = saved.get("cityId").getAsString();
            areaId = saved.get("areaId").getAsString();
        }
        JsonObject area = findArea(cityId, areaId);
        JsonObject a = update ? list.get(list.size() - 1) : new JsonObject();
        if (!update) {
            a.addProperty("deliveryAddressId", String.valueOf(nextAddressId++));
        }
        a.addProperty("custName", f.getOrDefault("custName", ""));
        a.addProperty("cityName", area == null ? "" : area.get("cityName").getAsString());
        a.addProperty("areaName", area == null ? "" : area.get("areaName").getAsString());
        for (String k : new String[]{"custHouseNo", "custStreetName", "custLandmark", "custPincode", "custMobile"}) {
            a.addProperty(k, f.getOrDefault(k, ""));
        }
        if (!update) {
            list.add(a);
        }
        return ok(update ? "Address updated" : "Address saved");
    }

    private JsonObject getAddresses(String deviceId) {
        List<JsonObject> list = addresses.getOrDefault(deviceId, new ArrayList<>());
        return list.isEmpty() ? fail("No saved address") : ok("Addresses", "addresses", new Gson().toJsonTree(list));
    }

    private JsonObject pharmaciesNear(Map<String, String> f) {
        double lat, lng, radius;
        try {
            lat = Double.parseDouble(f.getOrDefault("lat", ""));
            lng = Double.parseDouble(f.getOrDefault("lng", ""));
            radius = Double.parseDouble(f.getOrDefault("radius", ""));
        } catch (NumberFormatException e) {
            return fail("Location not found");
        }
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject p : pharmacies.values()) {
            double d = distanceKm(lat, lng, p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble());
            if (d <= radius) {
                JsonObject j = pharmacyJson(p);
                j.addProperty("pharmacyDistance", String.format(Locale.US, "%.3f", d));
                near.add(j);
            }
        }
        if (near.isEmpty()) {
            return fail("No pharmacy found near your location");
        }
        near.sort((a, b) -> Double.compare(a.get("pharmacyDistance").getAsDouble(), b.get("pharmacyDistance").getAsDouble()));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        return ok("Pharmacies", "pharmacies", list);
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    private JsonObject pharmacyJson(JsonObject p) {
        JsonObject j = new JsonObject();
        for (String k : PHARMACY_KEYS) {
            j.addProperty(k, p != null && p.has(k) ? p.get(k).getAsString() : "");
        }
        return j;
    }

    private JsonObject uploadPrescription(String deviceId, Map<String, String> f) {
        Order o = new Order();
        o.id = nextOrderId;
        o.image = saveImage("prescription" + o.id + ".jpg", f.getOrDefault("prescriptionImage", ""));
        if (o.image == null) {
            return fail("Please upload a prescription image");
        }
        nextOrderId++;
        o.deviceId = deviceId;
        o.orderType = f.getOrDefault("orderType", "");
        o.orderQuantity = f.getOrDefault("orderQuantity", "");
        o.terms = f.getOrDefault("termsConditions", "");
        o.notes = f.getOrDefault("additionalNotes", "");
        if (pharmacies.containsKey(id(f.get("pharmacyId")))) {
            o.pharmacyId = id(f.get("pharmacyId"));
        }
        orders.put(o.id, o);
        JsonObject p = new JsonObject();
        p.addProperty("prescriptionId", "PRE" + o.id);
        return ok("Prescription uploaded", "prescription", p);
    }

    /** Attaches whichever of pharmacy, delivery address and payment type is sent; null when all is well. */
    private String attach(Order o, String deviceId, Map<String, String> f) {
        if (o == null || !o.deviceId.equals(deviceId)) {
            return "Unknown prescription";
        }
        String pharmacyId = id(f.get("pharmacyId")), addressId = id(f.get("deliveryAddressId"));
        if (!pharmacyId.isEmpty()) {
            if (!pharmacies.containsKey(pharmacyId)) {
                return "Unknown pharmacy";
            }
            o.pharmacyId = pharmacyId;
        }
        if (!addressId.isEmpty()) {
            o.address = null;
            for (JsonObject a : addresses.getOrDefault(deviceId, new ArrayList<>())) {
                if (a.get("deliveryAddressId").getAsString().equals(addressId)) {
                    o.address = a;
                }
            }
            if (o.address == null) {
                return "Unknown delivery address";
            }
        }
        if (f.containsKey("paymentMethodType")) {
            o.payment = f.get("paymentMethodType");
        }
        return null;
    }

    private JsonObject saveToCart(String deviceId, Map<String, String> f) {
        Order o = order(f);
        String error = attach(o, deviceId, f);
        if (error != null) {
            return fail(error);
        }
        if (o.pharmacyId.isEmpty()) {
            return fail("Please select a pharmacy");
        }
        JsonObject c = new JsonObject();
        c.addProperty("deviceId", o.deviceId);
        c.addProperty("prescriptionId", "PRE" + o.id);
        c.addProperty("pharmacyId", "PH" + o.pharmacyId);
        c.addProperty("deliveryAddressId", o.address == null ? "" : "A" + o.address.get("deliveryAddressId").getAsString());
        c.addProperty("paymentMethodType", o.payment);
        return ok("Saved", "cart", c);
    }

    private String incomplete(Order o) {
        if (o.pharmacyId.isEmpty()) {
            return "Please select a pharmacy";
        }
        if (o.address == null) {
            return "Please select a delivery address";
        }
        return o.payment.isEmpty() ? "Please select a payment method" : null;
    }

    private JsonObject reviewOrder(String deviceId, Map<String, String> f) {
        Order o = order(f);
        String error = attach(o, deviceId, f);
        if (error == null) {
            error = incomplete(o);
        }
        return error != null ? fail(error) : ok("Order", "order", orderJson(o));
    }

    private JsonObject addToCart(String deviceId, Map<String, String> f) {
        Order o = order(f);
        String error = attach(o, deviceId, f);
        if (error == null) {
            error = incomplete(o);
        }
        if (error == null && account(f.get("customerId")) == null) {
            error = "Please log in first";
        }
        if (error == null && o.state != null) {
            error = "This order is already in the cart";
        }
        if (error != null) {
            return fail(error);
        }
        o.customerId = f.get("customerId");
        o.state = "0";
        o.created = now();
        return ok("Order added to cart");
    }

    private JsonObject orderList(String deviceId, boolean cartOnly) {
        JsonArray list = new JsonArray();
        for (Order o : orders.values()) {
            if (o.deviceId.equals(deviceId) && o.state != null && (!cartOnly || o.state.equals("0") || o.state.equals("1"))) {
                list.add(orderJson(o));
            }
        }
        return ok(list.size() == 0 ? (cartOnly ? "Your cart is empty" : "No orders yet") : "Orders", "orders", list);
    }

    private JsonObject cartCount(String deviceId) {
        JsonObject c = new JsonObject();
        c.addProperty("ordersInCart", String.valueOf(orderList(deviceId, true).getAsJsonArray("orders").size()));
        return ok("Orders in cart", "cart", c);
    }

    private JsonObject orderJson(Order o) {
        JsonObject j = pharmacyJson(pharmacies.get(o.pharmacyId));
        for (String k : ADDRESS_KEYS) {
            j.addProperty(k, o.address == null ? "" : o.address.get(k).getAsString());
        }
        j.addProperty("orderId", String.valueOf(o.id));
        j.addProperty("deviceId", o.deviceId);
        j.addProperty("active", o.state == null ? "" : o.state);
        j.addProperty("created", o.created);
        j.addProperty("orderType", o.orderType);
        j.addProperty("orderQuantity", o.orderQuantity);
        j.addProperty("additionalNotes", o.notes);
        j.addProperty("paymentMethodType", o.payment);
        j.addProperty("price", o.price);
        j.addProperty("medicineDiscount", o.discount);
        j.addProperty("netPayableAmount", o.net);
        j.addProperty("prescriptionImage", url(o.image));
        j.addProperty("invoiceImage", url(o.invoice));
        return j;
    }

    /** placeOrder (only a priced order, then on its way) and cancelOrder (only one still in the cart). */
    private JsonObject decide(String deviceId, Map<String, String> f, boolean place) {
        Order o = order(f);
        if (o == null || !o.deviceId.equals(deviceId) || o.state == null) {
            return fail("Unknown order");
        }
        if (place && !o.state.equals("1")) {
            return fail(o.state.equals("0") ? "The pharmacy has not priced this order yet" : "This order can't be placed");
        }
        if (!place && !o.state.equals("0") && !o.state.equals("1")) {
            return fail("This order can't be cancelled");
        }
        o.state = place ? "2" : "4";
        o.placedBy = f.getOrDefault("placedBy", "");
        o.dateTime = f.getOrDefault("dateTime", "");
        note(o, "Your order DKP" + o.id + (place ? " is placed and on its way." : " is cancelled."));
        return ok(place ? "Order placed successfully" : "Order cancelled successfully");
    }

    private JsonObject priceOrder(Map<String, String> f) {
        Order o = order(f);
        if (o == null || o.state == null || !(o.state.equals("0") || o.state.equals("1"))) {
            return fail("No order waiting for a price");
        }
        BigDecimal price, discount;
        try {
            price = new BigDecimal(f.getOrDefault("price", ""));
            discount = new BigDecimal(f.getOrDefault("discount", "0").isEmpty() ? "0" : f.get("discount"));
        } catch (NumberFormatException e) {
            return fail("Price and discount must be numbers");
        }
        if (price.signum() <= 0 || discount.signum() < 0 || discount.compareTo(BigDecimal.valueOf(100)) > 0) {
            return fail("Price must be above 0 and discount between 0 and 100");
        }
        BigDecimal net = price.subtract(price.multiply(discount).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP));
        o.price = plain(price);
        o.discount = plain(discount);
        o.net = plain(net);
        o.state = "1";
        note(o, "Your order DKP" + o.id + " is priced by " + pharmacies.get(o.pharmacyId).get("pharmacyName").getAsString()
                + ": net amount Rs " + o.net + ". Please confirm it.");
        return ok("Order priced");
    }

    private JsonObject deliverOrder(Map<String, String> f) {
        Order o = order(f);
        if (o == null || !"2".equals(o.state)) {
            return fail("No placed order to deliver");
        }
        String invoice = f.getOrDefault("invoiceImage", "");
        if (!invoice.isEmpty()) {
            o.invoice = saveImage("invoice" + o.id + ".jpg", invoice);
            if (o.invoice == null) {
                o.invoice = "";
                return fail("The invoice image is not valid Base64");
            }
        }
        o.state = "3";
        note(o, "Your order DKP" + o.id + " is delivered.");
        return ok("Order delivered");
    }

    private void note(Order o, String text) {
        JsonObject n = new JsonObject();
        n.addProperty("created", now());
        n.addProperty("notificationMessage", text);
        notifications.computeIfAbsent(o.customerId, k -> new ArrayList<>()).add(0, n);
    }

    private JsonObject notificationList(String userId) {
        List<JsonObject> list = notifications.getOrDefault(userId, new ArrayList<>());
        return ok(list.isEmpty() ? "No notifications yet" : "Notifications", "notifications", new Gson().toJsonTree(list));
    }

    /** The number in an id the app sends, with or without its server prefix ("PRE12", "PH3", "A5" or "12"). */
    static String id(String value) {
        return value == null ? "" : value.trim().replaceFirst("^[^0-9]+", "");
    }

    private Order order(Map<String, String> f) {
        try {
            return orders.get(Integer.parseInt(id(f.get("prescriptionId"))));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String saveImage(String name, String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length == 0) {
                return null;
            }
            Files.write(imageDir.resolve(name), bytes);
            return name;
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    private String url(String image) {
        return image == null || image.isEmpty() ? "" : "http://127.0.0.1:" + port() + "/images/" + image;
    }

    private static String plain(BigDecimal value) {
        return value.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject j = new JsonObject();
        for (String k : keys) {
            j.add(k, from.get(k));
        }
        return j;
    }

    private static JsonObject ok(String message) {
        return reply(true, message);
    }

    private static JsonObject ok(String message, String key, JsonElement payload) {
        JsonObject reply = reply(true, message);
        reply.add(key, payload);
        return reply;
    }

    private static JsonObject fail(String message) {
        return reply(false, message);
    }

    private static JsonObject reply(boolean ok, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", ok);
        reply.addProperty("message", message);
        return reply;
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                f.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
