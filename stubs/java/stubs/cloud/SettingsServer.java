// Cloud stand-in: the HTTPS server that hands out the app's settings file (stubs/setting.json) on
// setting_json_url, with the self-signed certificate in stubs/cloud-https.p12.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * GET {setting_json_url} answers the bytes of stubs/setting.json. The app's JVM trusts the
 * certificate through stubs/trusted-ca.p12 (javax.net.ssl.trustStore, set in pom.xml), as a phone
 * trusts its CA store.
 */
public final class SettingsServer {
    /**
     * The running server is kept among the JVM's properties, which every Robolectric sandbox's copy
     * of this class sees, so any copy can take it down or bring it back.
     */
    private static final String RUNNING = "stubs.cloud.settings.server";
    private static final char[] PASSWORD = "stubcloud".toCharArray();

    private SettingsServer() {
    }

    /**
     * Brings the server up on url (does nothing if it is up) or takes it down.
     */
    public static synchronized void set(boolean up, String url) throws Exception {
        HttpsServer running = (HttpsServer) System.getProperties().get(RUNNING);
        if (!up && running != null) {
            running.stop(0);
            System.getProperties().remove(RUNNING);
        } else if (up && running == null) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get("stubs/cloud-https.p12"))) {
                keys.load(in, PASSWORD);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, PASSWORD);
            // The first provider's TLS: under Robolectric, Conscrypt (the JDK's own fails to start
            // its elliptic curves once Conscrypt is first).
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            URI u = URI.create(url);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(u.getHost(), u.getPort()), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            https.createContext(u.getPath(), SettingsServer::serve);
            https.start();
            System.getProperties().put(RUNNING, https);
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        byte[] out = Files.readAllBytes(Paths.get("stubs/setting.json"));
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
