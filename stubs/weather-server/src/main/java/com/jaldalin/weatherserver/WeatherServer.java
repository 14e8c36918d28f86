// Stand-in for the weather service that WeatherPresenter asks (no such service can be reached here).
package com.jaldalin.weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;

/**
 * 天气服务的替身（stand-in for the weather service the app asks; no such service can be reached here).
 * JDK 自带的 HTTP 服务，只绑定 127.0.0.1。答复 GET /weather/{种类}?city={城市}，
 * 种类：live daily hourly life airqu aqi alert carlimit shortforecast hl。
 * 数据来自 data/cities.json（测试类路径上的 /weather-server/cities.json）：各城市一条记录，
 * 日期都写成相对今天的天数（day），答复时换成实际日期；逐小时从当前整点起；黄历和月相由 cn.6tail:lunar 按日期算出。
 * 不认识的城市或种类：HTTP 404，{"code":404,"msg":...}。
 * 启动：WeatherServer 端口
 */
public class WeatherServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("weather server: http://127.0.0.1:" + server.getAddress().getPort());
    }

    /**
     * 在 127.0.0.1:port 启动（port 为 0 时取空闲端口），用完调用 stop(0)
     */
    public static HttpServer start(int port) throws IOException {
        final JsonObject cities = loadCities();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weather/", exchange -> handle(exchange, cities));
        server.start();
        return server;
    }

    public static JsonObject loadCities() throws IOException {
        try (Reader reader = new InputStreamReader(
                WeatherServer.class.getResourceAsStream("/weather-server/cities.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void handle(HttpExchange exchange, JsonObject cities) throws IOException {
        String kind = exchange.getRequestURI().getPath().substring("/weather/".length());
        String city = "";
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("city=")) {
                    city = URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
        }
        JsonElement reply = null;
        String error = "unknown city: " + city;
        if (cities.has(city)) {
            reply = reply(kind, city, cities.getAsJsonObject(city), LocalDate.now());
            error = "unknown kind: " + kind;
        }
        int status = 200;
        if (reply == null) {
            status = 404;
            JsonObject body = new JsonObject();
            body.addProperty("code", 404);
            body.addProperty("msg", error);
            reply = body;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * 一种数据的答复，种类不认识时为 null
     */
    private static JsonElement reply(String kind, String city, JsonObject record, LocalDate today) {
        JsonObject data = new JsonObject();
        switch (kind) {
            case "live":
                JsonObject name = new JsonObject();
                name.addProperty("secondaryname", city);
                data.add("city", name);
                data.add("condition", record.get("live"));
                break;
            case "daily":
                JsonArray forecast = new JsonArray();
                for (JsonElement element : record.getAsJsonArray("daily")) {
                    forecast.add(dailyItem(element.getAsJsonObject().deepCopy(), record, today));
                }
                data.add("forecast", forecast);
                break;
            case "hourly":
                JsonArray hourly = new JsonArray();
                // Only the hour labels follow the clock, counting up from the current hour and
                // wrapping at 24; the stored entries are sent unchanged, so the forecast values
                // stay the same at any time of day, unlike a live forecast. For example, at 22:10
                // three entries are labelled 22, 23 and 0.
                int hour = LocalTime.now().getHour();
                for (JsonElement element : record.getAsJsonArray("hourly")) {
                    JsonObject item = element.getAsJsonObject().deepCopy();
                    item.addProperty("hour", String.valueOf(hour++ % 24));
                    hourly.add(item);
                }
                data.add("hourly", hourly);
                break;
            case "life":
                JsonObject liveIndex = new JsonObject();
                liveIndex.add("content", record.get("life"));
                data.add("liveIndex", liveIndex);
                break;
            case "airqu":
                JsonObject aqi = new JsonObject();
                aqi.add("value", record.get("airqu"));
                data.add("aqi", aqi);
                break;
            case "aqi":
                data.add("aqiForecast", dated(record.getAsJsonArray("aqi"), today));
                break;
            case "alert":
                data.add("alert", record.get("alert"));
                break;
            case "carlimit":
                data.add("limit", dated(record.getAsJsonArray("carlimit"), today));
                break;
            case "shortforecast":
                JsonObject source = record.getAsJsonObject("shortforecast");
                JsonObject sfc = new JsonObject();
                sfc.add("banner", source.get("banner"));
                JsonArray percent = new JsonArray();
                for (JsonElement value : source.getAsJsonArray("percent")) {
                    JsonObject item = new JsonObject();
                    item.add("percent", value);
                    percent.add(item);
                }
                sfc.add("percent", percent);
                data.add("sfc", sfc);
                break;
            case "hl":
                return almanac(today.minusDays(1), record.getAsJsonArray("daily").size() + 1);
            default:
                return null;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply;
    }

    /**
     * 逐日一项：day 换成 predictDate，加上日出日落（城市的 sun）、月出月落和月相（按农历日）
     */
    private static JsonObject dailyItem(JsonObject item, JsonObject record, LocalDate today) {
        LocalDate date = today.plusDays(item.remove("day").getAsInt());
        String day = date.toString();
        item.addProperty("predictDate", day);
        // Every forecast day gets the same two clock times from the city's sun pair, although real
        // sunrise and sunset move from day to day.
        JsonArray sun = record.getAsJsonArray("sun");
        item.addProperty("sunrise", day + " " + sun.get(0).getAsString());
        item.addProperty("sunset", day + " " + sun.get(1).getAsString());
        int lunarDay = lunar(date).getDay();
        //月亮每天约晚升起48分钟；这里让月出落在0-12点，月落在其后12小时
        int rise = (6 * 60 + 48 * (lunarDay - 1)) % (12 * 60);
        item.addProperty("moonrise", day + " " + LocalTime.of(rise / 60, rise % 60));
        item.addProperty("moonset", day + " " + LocalTime.of(rise / 60 + 12, rise % 60));
        item.addProperty("moonphase", moonPhase(lunarDay));
        return item;
    }

    /**
     * 月相代码，按农历日
     */
    private static String moonPhase(int lunarDay) {
        if (lunarDay == 1) {
            return "NewMoon";
        } else if (lunarDay < 8) {
            return "WaxingCrescent";
        } else if (lunarDay == 8) {
            return "FirstQuarter";
        } else if (lunarDay < 15) {
            return "WaxingGibbous";
        } else if (lunarDay <= 16) {
            return "FullMoon";
        } else if (lunarDay < 23) {
            return "WaningGibbous";
        } else if (lunarDay == 23) {
            return "LastQuarter";
        }
        return "WaningCrescent";
    }

    /**
     * 把每项的 day（相对今天的天数）换成 date
     */
    private static JsonArray dated(JsonArray items, LocalDate today) {
        JsonArray result = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("date", today.plusDays(item.remove("day").getAsInt()).toString());
            result.add(item);
        }
        return result;
    }

    /**
     * 黄历：从 first 起 days 天，{"results":[{"chinese_calendar":[...]}]}
     */
    private static JsonObject almanac(LocalDate first, int days) {
        JsonArray calendar = new JsonArray();
        for (int i = 0; i < days; i++) {
            LocalDate date = first.plusDays(i);
            Lunar lunar = lunar(date);
            JsonObject item = new JsonObject();
            item.addProperty("date", date.toString());
            item.addProperty("lunar_day", lunar.getDayInChinese());
            item.addProperty("ganzhi_year", lunar.getYearInGanZhi() + "年");
            item.addProperty("ganzhi_month", lunar.getMonthInGanZhi() + "月");
            item.addProperty("ganzhi_day", lunar.getDayInGanZhi() + "日");
            item.addProperty("zodiac", lunar.getYearShengXiao());
            calendar.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("chinese_calendar", calendar);
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    private static Lunar lunar(LocalDate date) {
        return Solar.fromYmd(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).getLunar();
    }
}
