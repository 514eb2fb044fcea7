// Stand-in for the app's backend, for tests and the start: the price feed. A price is a fixed
// function of the TypeCode's seed base price and the time (slow and fast waves plus jitter), so the
// realtime list, the timeline and the K candles all agree with each other.
package com.dalnevex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Random;

final class Prices {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    /** The trading day runs from 06:00 for 1320 minutes. */
    static final int DAY_START = 6 * 3600, DAY_MINUTES = 1320;
    /** Candle length in seconds per kchart type 1..6 (1, 5, 15, 30, 60 minutes, day). */
    private static final int[] PERIOD = {0, 60, 300, 900, 1800, 3600, 86400};
    private static final int CANDLES = 60, WARMUP = 40;
    private static final double[] WAVE_SECONDS = {86400 * 9.3, 91800, 5130, 870, 113};
    private static final double[] WAVE_SIZE = {0.03, 0.012, 0.005, 0.002, 0.0008};

    private Prices() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long sec) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(sec), ZONE).format(TS);
    }

    static double price(JsonObject type, long sec) {
        int seed = type.get("TypeCode").getAsString().hashCode();
        double w = 0;
        for (int i = 0; i < WAVE_SECONDS.length; i++) {
            double phase = ((seed * (i + 1) * 0.618) % 1) * 2 * Math.PI;
            w += WAVE_SIZE[i] * Math.sin(2 * Math.PI * sec / WAVE_SECONDS[i] + phase);
        }
        w += 0.0004 * (new Random(seed * 1000003L + sec / 10).nextDouble() * 2 - 1);
        return round(type, type.get("base").getAsDouble() * (1 + w));
    }

    static double round(JsonObject type, double v) {
        return BigDecimal.valueOf(v).setScale(type.get("digits").getAsInt(), RoundingMode.HALF_UP).doubleValue();
    }

    static String fmt(JsonObject type, double v) {
        return BigDecimal.valueOf(v).setScale(type.get("digits").getAsInt(), RoundingMode.HALF_UP).toPlainString();
    }

    /** Start (epoch second) of the period of length len holding sec, aligned to local time plus shift. */
    static long align(long sec, int len, int shift) {
        long off = ZONE.getRules().getOffset(Instant.ofEpochSecond(sec)).getTotalSeconds() - shift;
        return Math.floorDiv(sec + off, len) * len - off;
    }

    static long dayStart(long sec) {
        return align(sec, 86400, DAY_START);
    }

    /** Open/High/Low/Close over [from, to], sampled, with PriceDateTime = from. */
    static JsonObject candle(JsonObject type, long from, long to) {
        double open = price(type, from), close = price(type, to), high = Math.max(open, close), low = Math.min(open, close);
        long step = Math.max(1, (to - from) / 24);
        for (long s = from + step; s < to; s += step) {
            double p = price(type, s);
            high = Math.max(high, p);
            low = Math.min(low, p);
        }
        JsonObject c = new JsonObject();
        c.addProperty("Open", fmt(type, open));
        c.addProperty("Close", fmt(type, close));
        c.addProperty("High", fmt(type, high));
        c.addProperty("Low", fmt(type, low));
        c.addProperty("PriceDateTime", time(from));
        return c;
    }

    static JsonObject realtime(JsonObject type) {
        long now = now(), start = dayStart(now);
        JsonObject day = candle(type, start, now);
        JsonObject r = new JsonObject();
        r.addProperty("TypeCode", type.get("TypeCode").getAsString());
        r.addProperty("TypeName", type.get("TypeName").getAsString());
        r.addProperty("CurPrice", day.get("Close").getAsString());
        r.addProperty("Close", fmt(type, price(type, start - 1)));
        r.addProperty("Open", day.get("Open").getAsString());
        r.addProperty("High", day.get("High").getAsString());
        r.addProperty("Low", day.get("Low").getAsString());
        r.addProperty("PriceTime", time(now));
        return r;
    }

    /** One point per minute of the trading day so far (at most 1320). */
    static JsonArray timeline(JsonObject type) {
        long now = now(), start = dayStart(now);
        JsonArray list = new JsonArray();
        for (long t = start; t <= now && list.size() < DAY_MINUTES; t += 60) {
            list.add(candle(type, t, Math.min(t + 59, now)));
        }
        return list;
    }

    /** The last 60 candles of the kchart type (1..6), oldest first, each with its MacdItem. */
    static JsonArray kchart(JsonObject type, int kind) {
        int len = PERIOD[kind];
        long now = now(), cur = align(now, len, len == 86400 ? DAY_START : 0);
        double ema12 = 0, ema26 = 0, dea = 0;
        JsonArray list = new JsonArray();
        for (int k = CANDLES + WARMUP - 1; k >= 0; k--) {
            long from = cur - (long) k * len;
            JsonObject c = candle(type, from, Math.min(from + len - 1, now));
            double close = c.get("Close").getAsDouble();
            if (k == CANDLES + WARMUP - 1) {
                ema12 = ema26 = close;
            }
            ema12 = ema12 * 11 / 13 + close * 2 / 13;
            ema26 = ema26 * 25 / 27 + close * 2 / 27;
            double dif = ema12 - ema26;
            dea = dea * 8 / 10 + dif * 2 / 10;
            JsonObject macd = new JsonObject();
            macd.addProperty("DIF", four(dif));
            macd.addProperty("DEA", four(dea));
            macd.addProperty("MACD", four(2 * (dif - dea)));
            c.add("MacdItem", macd);
            if (k < CANDLES) {
                list.add(c);
            }
        }
        return list;
    }

    private static String four(double v) {
        return BigDecimal.valueOf(v).setScale(4, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean validKind(int kind) {
        return kind >= 1 && kind < PERIOD.length;
    }
}
