// Stands in for libindicatorV2 (the indicator formula compiler and runner): a plain engine whose formula is
// statements "NAME:FIELD;" that each output one k-line field (C/CLOSE, O/OPEN, H/HIGH, L/LOW) as a variable.
package org.veltarel.cIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class IndicatorV2Lib {
    private static final Map<Long, Engine> ENGINES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong();

    private static class Engine {
        final String formula;
        long period;
        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        LinkedHashMap<String, String> outVars;

        Engine(String formula) {
            this.formula = formula;
        }
    }

    static void init() {
        ENGINES.clear();
    }

    static long newIndicator(String formula) {
        long handle = NEXT_HANDLE.incrementAndGet();
        ENGINES.put(handle, new Engine(formula));
        return handle;
    }

    // "" when every statement compiles, else the error.
    static String compile(long handle) {
        Engine engine = ENGINES.get(handle);
        LinkedHashMap<String, String> vars = new LinkedHashMap<>();
        for (String statement : engine.formula.split(";")) {
            if (statement.trim().isEmpty()) {
                continue;
            }
            String[] parts = statement.split(":", 2);
            String field = parts.length == 2 ? fieldKey(parts[1].trim()) : null;
            if (field == null || parts[0].trim().isEmpty()) {
                return "cannot compile: " + statement.trim();
            }
            vars.put(parts[0].trim(), field);
        }
        if (vars.isEmpty()) {
            return "empty formula";
        }
        engine.outVars = vars;
        return "";
    }

    static void setPeriod(long handle, long period) {
        ENGINES.get(handle).period = period;
    }

    static void setData(long handle, ArrayList<HashMap<String, String>> data) {
        ENGINES.get(handle).data = new ArrayList<>(data);
    }

    // {"out_vars":[{"name":..,"data":[..]}..]}, or {"error":..} when the formula does not compile.
    static String run(long handle) {
        Engine engine = ENGINES.get(handle);
        try {
            if (engine.outVars == null) {
                String error = compile(handle);
                if (!error.isEmpty()) {
                    return new JSONObject().put("error", error).toString();
                }
            }
            JSONArray outVars = new JSONArray();
            for (Map.Entry<String, String> var : engine.outVars.entrySet()) {
                JSONArray values = new JSONArray();
                for (HashMap<String, String> bar : engine.data) {
                    values.put(bar.get(var.getValue()) == null ? JSONObject.NULL : bar.get(var.getValue()));
                }
                outVars.put(new JSONObject().put("name", var.getKey()).put("data", values));
            }
            return new JSONObject().put("out_vars", outVars).toString();
        } catch (Exception e) {
            return "";
        }
    }

    static void release(long handle) {
        ENGINES.remove(handle);
    }

    private static String fieldKey(String name) {
        switch (name.toUpperCase(Locale.ROOT)) {
            case "C":
            case "CLOSE":
                return "c";
            case "O":
            case "OPEN":
                return "o";
            case "H":
            case "HIGH":
                return "h";
            case "L":
            case "LOW":
                return "l";
            default:
                return null;
        }
    }
}
