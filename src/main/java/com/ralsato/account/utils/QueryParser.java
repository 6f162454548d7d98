/*
 * Parses a URL's query string into a map of names to raw values. The text after the last '?' is
 * split on '&', and each piece on its first '=', with no URL-decoding.
 */
package com.ralsato.account.utils;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {
    // Returns the part after the last '?', or null if there is none
    private static String extractQuery(String url) {
        url = url.trim();
        String ps[] = url.split("[?]");
        String q = null;
        // "a?" splits to just ["a"] because split drops trailing empty strings, so there is no
        // query and the result is an empty map.
        if (url.length() > 1 && ps.length > 1) {
            for (int i = 1; i < ps.length; i++) {
                q = ps[i];
            }
        }
        return q;
    }

    public static Map<String, String> parseQuery(String url) {
        Map<String, String> queries = new HashMap<>();

        String q = extractQuery(url);
        if (q == null) return queries;


        String[] query = q.split("[&]");
        for (String sg : query) {
            // The limit keeps later '=' in the value, so "t=a=b" maps t to "a=b". A bare "flag"
            // maps to "", and a repeated name keeps its last value.
            String pair[] = sg.split("[=]", 2);

            if (pair.length > 1) {
                queries.put(pair[0], pair[1]);
            } else if (pair[0].compareTo("") != 0) {
                queries.put(pair[0], "");
            }
        }

        return queries;
    }
}
