// Stand-in for the app's API server: request parsing (query string, url-encoded form, multipart form).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

class Req {

    static class Part {
        final String name;
        final String filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    final Map<String, List<String>> params = new HashMap<>();
    final List<Part> files = new ArrayList<>();
    final String token;

    Req(HttpExchange ex) throws IOException {
        parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, UTF_8));
        }
        String t = ex.getRequestHeaders().getFirst("token");
        token = t == null || t.isEmpty() ? get("token") : t;
    }

    private void parse(String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            add(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String s = new String(body, ISO_8859_1);
        String d = "--" + boundary;
        int i = s.indexOf(d);
        while (i >= 0 && !s.startsWith("--", i + d.length())) {
            int start = i + d.length() + 2;
            int next = s.indexOf(d, start);
            int h = s.indexOf("\r\n\r\n", start);
            if (next < 0 || h < 0) return;
            String headers = new String(body, start, h - start, UTF_8);
            byte[] data = Arrays.copyOfRange(body, h + 4, next - 2);
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            if (filename == null) add(name, new String(data, UTF_8));
            else files.add(new Part(name, filename, data));
            i = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    List<String> all(String k) {
        return params.getOrDefault(k, Collections.emptyList());
    }

    String get(String k) {
        List<String> v = all(k);
        return v.isEmpty() ? "" : v.get(0);
    }

    String need(String k) {
        String v = get(k).trim();
        if (v.isEmpty()) throw new ApiServer.Refuse(400, "参数错误");
        return v;
    }

    int num(String k, int def) {
        String v = get(k).trim();
        return v.isEmpty() ? def : Integer.parseInt(v);
    }

    Part file(String name) {
        for (Part p : files) if (p.name.equals(name)) return p;
        throw new ApiServer.Refuse(400, "参数错误");
    }
}
