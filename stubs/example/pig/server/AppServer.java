// Stand-in for the app's server (every *.example host the app calls): JDK HttpServers on a loopback
// address of this machine, answering the endpoints the areas register, in the app's reply envelope
// and cipher (com.pelraria.business.codec.ResponseDecoder).
package example.pig.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * {@link #start()} binds ports 443 (TLS) and 80 on a random address 127.x.y.z (so parallel JVMs on
 * this machine do not collide), writes the file named by -Djdk.net.hosts.file mapping every host to
 * it, and a key store (-Djavax.net.ssl.trustStore, PKCS12, -Djavax.net.ssl.trustStorePassword) with
 * a self-signed certificate for those hosts, which the server presents and the client trusts.
 * Hosts: every "*.example" name in src/main/res/values* (and its "test-" twin), plus those areas
 * add with {@link #host}.
 * <p>
 * Endpoints are registered by areas, one file per area of the app ({@link #AREAS}); an endpoint is
 * found by "host/path", else by its path, else by the longest registered path prefix ending in "/".
 */
public final class AppServer {

    /** One area of the server's API: registers its endpoints (and extra hosts) when it starts. */
    public interface Area {
        void register(AppServer server);
    }

    /** One endpoint. */
    public interface Endpoint {
        Reply answer(Call call) throws Exception;
    }

    /** An endpoint for a signed-in user: the account named by the request's login token. */
    public interface AccountEndpoint {
        Reply answer(Call call, String account) throws Exception;
    }

    /** The areas served. A new area: write a class implementing Area and add it here. */
    private static final Area[] AREAS = {
            new UpdateArea(),
            new IndulgeArea(),
            new AdReportArea(),
            new ShareArea(),
            new LoginArea(),
            new WechatArea(),
            new PigArea(),
            new OrderArea(),
            new PollingArea(),
            new H5Area(),
    };

    private static final Pattern HOST = Pattern.compile("[a-z0-9][a-z0-9.-]*\\.example\\b");

    private static AppServer running;

    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final TreeSet<String> hosts = new TreeSet<>();
    private String address;

    private AppServer() {
    }

    /**
     * Starts the server once per JVM and returns its address.
     */
    public static synchronized String start() throws Exception {
        if (running == null) {
            AppServer server = new AppServer();
            for (Area area : AREAS) {
                area.register(server);
            }
            server.listen();
            running = server;
        }
        return running.address;
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** A request without a valid login token ("lt") gets code 10001. */
    public void onAccount(String path, AccountEndpoint endpoint) {
        on(path, call -> {
            String account = call.account();
            return account == null ? Reply.fail(10001, "请先登录") : endpoint.answer(call, account);
        });
    }

    public void host(String name) {
        hosts.add(name);
    }

    private void listen() throws Exception {
        collectHosts(new File("src/main/res"));
        String hostsFile = required("jdk.net.hosts.file");
        String storeFile = required("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        SSLContext ssl = sslContext(new File(storeFile), password);
        Random random = new Random();
        for (int attempt = 0; ; attempt++) {
            String ip = "127." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254)) + "." + (1 + random.nextInt(254));
            InetAddress inet = InetAddress.getByAddress(toBytes(ip));
            HttpsServer https;
            HttpServer http;
            try {
                https = HttpsServer.create(new InetSocketAddress(inet, 443), 0);
                http = HttpServer.create(new InetSocketAddress(inet, 80), 0);
            } catch (BindException e) {
                if (attempt < 20) {
                    continue;
                }
                throw e;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            for (HttpServer server : new HttpServer[]{https, http}) {
                server.createContext("/", this::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread thread = new Thread(r, "app-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                server.start();
            }
            address = ip;
            break;
        }
        StringBuilder lines = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : hosts) {
            lines.append(address).append(' ').append(host).append('\n');
        }
        File file = new File(hostsFile);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String required(String property) {
        String value = System.getProperty(property);
        if (value == null) {
            throw new IllegalStateException("AppServer needs -D" + property + " (see pom.xml, surefire argLine)");
        }
        return value;
    }

    /** Runs a tool of this machine; one that fails throws with what it printed. */
    static void run(List<String> command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IllegalStateException(new File(command.get(0)).getName() + ": " + new String(output, StandardCharsets.UTF_8));
        }
    }

    private static byte[] toBytes(String ip) {
        String[] parts = ip.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }

    private void collectHosts(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory() && file.getName().startsWith("values")) {
                collectHosts(file);
            } else if (file.getName().endsWith(".xml")) {
                Matcher matcher = HOST.matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                while (matcher.find()) {
                    hosts.add(matcher.group());
                    // UrlConfig's test set: "http://test-" + host
                    hosts.add("test-" + matcher.group());
                }
            }
        }
    }

    /**
     * The key store holds one self-signed certificate naming every host; it is made with the JDK's
     * keytool when missing or when the hosts changed.
     */
    private SSLContext sslContext(File store, char[] password) throws Exception {
        File hostList = new File(store.getPath() + ".hosts");
        String names = String.join(",", hosts);
        if (!store.exists() || !hostList.exists() || !names.equals(new String(Files.readAllBytes(hostList.toPath()), StandardCharsets.UTF_8))) {
            store.getAbsoluteFile().getParentFile().mkdirs();
            store.delete();
            List<String> command = new ArrayList<>();
            command.add(System.getProperty("java.home") + "/bin/keytool");
            for (String arg : new String[]{"-genkeypair", "-alias", "appserver", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=app server stand-in", "-storetype", "PKCS12"}) {
                command.add(arg);
            }
            command.add("-ext");
            command.add("SAN=dns:" + String.join(",dns:", hosts));
            command.add("-keystore");
            command.add(store.getPath());
            command.add("-storepass");
            command.add(new String(password));
            run(command);
            Files.write(hostList.toPath(), names.getBytes(StandardCharsets.UTF_8));
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Endpoint endpoint = find(call.host, call.path);
            reply = endpoint == null ? Reply.notFound() : endpoint.answer(call).forCall(call);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Endpoint find(String host, String path) {
        Endpoint endpoint = endpoints.get(host + path);
        if (endpoint == null) {
            endpoint = endpoints.get(path);
        }
        String best = null;
        if (endpoint == null) {
            for (String key : endpoints.keySet()) {
                if (key.endsWith("/") && path.startsWith(key) && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
        }
        return best == null ? endpoint : endpoints.get(best);
    }
}
