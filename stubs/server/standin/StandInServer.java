/*
 * Stand-in for every server the app calls (plain stand-in, JDK only): the company server (userBean.getHttpUrl() + the
 * paths in com.lr.oms.api.*), the login-info and init servers, the account-set lookup and the map geocoder.
 * It listens on 127.0.0.1 and also takes proxy-form requests, so every absolute URL in the app reaches it when the app's
 * JVM runs with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. It answers a request with the JSON file named by its
 * lower-cased path under the data folder (e.g. ywqtoppage/getfunctionlist.json), a 404 JSON error when there is none,
 * and records each request (method, host, path, query, form fields, file names) on stdout and in a list tests read.
 * A file named PATH@KEY=VALUE.json (e.g. ywqtoppage/getfunctionlist@_moudleid=2-1.json) answers only the requests whose
 * query or form field KEY has that VALUE, before the plain PATH.json.
 * It computes nothing: the data files are the input.
 * Run: java stubs/server/standin/StandInServer.java PORT DATA_DIR [MORE_DATA_DIRS...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    /** One request as the app sent it. */
    public static class Recorded {
        public final String method, host, path;
        public final Map<String, String> query, form;
        public final List<String> files;

        Recorded(String method, String host, String path, Map<String, String> query, Map<String, String> form,
                 List<String> files) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.form = form;
            this.files = files;
        }

        @Override
        public String toString() {
            return method + " " + host + path + " query=" + query + " form=" + form + " files=" + files;
        }
    }

    private final HttpServer server;
    private final ServerSocket front;
    private volatile List<Path> dataDirs;
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());

    public StandInServer(int port, Path... dataDirs) throws IOException {
        this.dataDirs = Arrays.asList(dataDirs);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public StandInServer start() {
        server.start();
        Thread accept = new Thread(this::accept, "stand-in front");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException ignored) {
        }
        server.stop(0);
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /*
     * Real servers take request targets with raw characters such as { } | (the app sends JSON in query strings and
     * OkHttp leaves those as they are); the JDK server answers them with 400. This front repairs the request line
     * (percent-encoding those characters) and passes everything else through to the JDK server unchanged.
     */
    private void accept() {
        while (!front.isClosed()) {
            try {
                final Socket client = front.accept();
                final Socket back = new Socket("127.0.0.1", server.getAddress().getPort());
                pipe(back.getInputStream(), client.getOutputStream(), client, back);
                Thread t = new Thread(() -> forwardRequests(client, back), "stand-in request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private static void pipe(final InputStream in, final OutputStream out, final Socket a, final Socket b) {
        Thread t = new Thread(() -> {
            try {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            } finally {
                closeQuietly(a);
                closeQuietly(b);
            }
        }, "stand-in response");
        t.setDaemon(true);
        t.start();
    }

    private static void forwardRequests(Socket client, Socket back) {
        try {
            InputStream in = new java.io.BufferedInputStream(client.getInputStream());
            OutputStream out = new java.io.BufferedOutputStream(back.getOutputStream());
            while (true) {
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                int state = 0;
                for (int c; state < 4; ) {
                    if ((c = in.read()) < 0) {
                        return;
                    }
                    head.write(c);
                    state = (c == '\r' && state % 2 == 0) || (c == '\n' && state % 2 == 1) ? state + 1 : (c == '\r' ? 1 : 0);
                }
                String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
                int eol = text.indexOf("\r\n");
                String line = text.substring(0, eol);
                int a = line.indexOf(' '), b = line.lastIndexOf(' ');
                StringBuilder target = new StringBuilder();
                for (char ch : line.substring(a + 1, b).toCharArray()) {
                    target.append("{}|\\^`\"<> ".indexOf(ch) >= 0 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                }
                text = line.substring(0, a + 1) + target + line.substring(b) + text.substring(eol);
                out.write(text.getBytes(StandardCharsets.ISO_8859_1));
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)\r\ncontent-length: *(\\d+)").matcher(text);
                boolean chunked = text.toLowerCase().contains("\r\ntransfer-encoding:");
                byte[] buf = new byte[8192];
                // When any Transfer-Encoding header is present, this loop does not read the body
                // as chunks. It copies bytes until the client closes its side, so a later request
                // on the same connection goes through as body bytes, with its request line left
                // unrepaired. An HTTP/1.1 server would instead read the chunk framing and then
                // parse the next request.
                for (long left = chunked ? Long.MAX_VALUE : m.find() ? Long.parseLong(m.group(1)) : 0; left > 0; ) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) {
                        break;
                    }
                    out.write(buf, 0, n);
                    out.flush();
                    left -= n;
                }
                out.flush();
            }
        } catch (IOException ignored) {
        } finally {
            try {
                back.shutdownOutput();
            } catch (IOException ignored) {
            }
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    /** The data folders to answer from, the first holding a file wins. */
    public void useData(Path... dirs) {
        dataDirs = Arrays.asList(dirs);
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getRawPath().replaceAll("/{2,}", "/");
            Map<String, String> form = new LinkedHashMap<>();
            List<String> files = new ArrayList<>();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form.putAll(parsePairs(new String(body, StandardCharsets.UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, files);
            }
            Recorded r = new Recorded(ex.getRequestMethod(), host, path, parsePairs(uri.getRawQuery()), form, files);
            requests.add(r);
            System.out.println("[stand-in] " + r);
            Map<String, String> fields = new LinkedHashMap<>(r.query);
            fields.putAll(form);
            Path file = find(path, fields);
            byte[] answer;
            int status = 200;
            if (file != null) {
                answer = Files.readAllBytes(file);
            } else {
                status = 404;
                answer = ("{\"success\":\"0\",\"message\":\"no data for " + path + "\"}").getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            ex.close();
        }
    }

    private Path find(String path, Map<String, String> fields) {
        String name = path.toLowerCase().replaceFirst("^/", "");
        for (Path dir : dataDirs) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                Path p = file(dir, name + "@" + e.getKey().toLowerCase() + "=" + e.getValue() + ".json");
                if (p != null) {
                    return p;
                }
            }
            Path p = file(dir, name + ".json");
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static Path file(Path dir, String name) {
        try {
            Path p = dir.resolve(name).normalize();
            return p.startsWith(dir.normalize()) && Files.isRegularFile(p) ? p : null;
        } catch (java.nio.file.InvalidPathException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parsePairs(String s) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // a raw '%' or other text that is not URL-encoded stays as sent
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, List<String> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) {
                continue;
            }
            String head = part.substring(0, end);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.add(filename);
            } else if (name != null) {
                String value = part.substring(end + 4).replaceFirst("\r\n$", "");
                form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    public static void main(String[] args) throws IOException {
        Path[] dirs = new Path[args.length - 1];
        for (int i = 1; i < args.length; i++) {
            dirs[i - 1] = Paths.get(args[i]).toAbsolutePath();
        }
        StandInServer s = new StandInServer(Integer.parseInt(args[0]), dirs).start();
        System.out.println("[stand-in] listening on 127.0.0.1:" + s.getPort());
    }
}
