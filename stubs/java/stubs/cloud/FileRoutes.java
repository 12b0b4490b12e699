// Cloud stand-in: the blob store service and the file store it hands out.
package stubs.cloud;

import static stubs.cloud.CloudStub.STATE;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubs.cloud.CloudStub.Auth;

/**
 * zc-blobstore and the file store it hands out (store type "aws"): uploadFileInfo gives the URL of a
 * multipart PUT, {router}/files/{bucket}/{name}?uptoken=..., good for that one file; getDownloadUrl
 * gives {router}/files/{bucket}/{name}, for a private file signed with its expiry (expireTime s, 0
 * for none), which GET serves.
 */
final class FileRoutes {
    /**
     * "bucket/name" -> file.
     */
    private static final Map<String, Blob> FILES = new HashMap<>();
    /**
     * uptoken -> the file it may upload.
     */
    private static final Map<String, Blob> UPLOADS = new HashMap<>();
    private static String base;

    private static final class Blob {
        final String path;
        final boolean isPublic;
        final String secret = CloudState.random(16);
        byte[] data;

        Blob(String path, boolean isPublic) {
            this.path = path;
            this.isPublic = isPublic;
        }
    }

    private FileRoutes() {
    }

    static void register(HttpServer http, String routerAddr) {
        base = routerAddr + "/files/";
        http.createContext("/files/", FileRoutes::serve);
        CloudStub.route("zc-blobstore", "uploadFileInfo", Auth.USER, call -> {
            Blob b = new Blob(call.str("bucket") + "/" + call.str("name"), "public".equals(call.str("accessType")));
            String token = CloudState.random(32);
            UPLOADS.put(token, b);
            JsonObject o = new JsonObject();
            o.addProperty("storeType", "aws");
            o.addProperty("uptoken", base + b.path + "?uptoken=" + token);
            o.add("bucket", call.body.get("bucket"));
            o.add("name", call.body.get("name"));
            return o;
        });
        CloudStub.route("zc-blobstore", "getDownloadUrl", Auth.USER, call -> {
            Blob b = FILES.get(call.str("bucket") + "/" + call.str("name"));
            if (b == null) {
                throw new CloudError(1993, "invalid parameters", "no file " + call.str("bucket") + "/" + call.str("name"));
            }
            String url = base + b.path;
            if (!b.isPublic) {
                long expires = call.lng("expireTime") > 0 ? System.currentTimeMillis() + call.lng("expireTime") * 1000 : 0;
                url += "?expires=" + expires + "&sign=" + CloudState.hmacSha1(b.secret, b.path + expires);
            }
            JsonObject o = new JsonObject();
            o.addProperty("downloadUrl", url);
            return o;
        });
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] out = new byte[0];
        int status;
        synchronized (STATE) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                Blob b = UPLOADS.get(query.get("uptoken"));
                status = b != null && b.path.equals(path) ? 200 : 403;
                if (status == 200) {
                    b.data = part(body, exchange.getRequestHeaders().getFirst("Content-Type"));
                    FILES.put(path, b);
                    UPLOADS.remove(query.get("uptoken"));
                    out = "{}".getBytes(StandardCharsets.UTF_8);
                }
            } else {
                Blob b = FILES.get(path);
                String expires = query.get("expires");
                status = b == null ? 404 : b.isPublic || expires != null && CloudState.hmacSha1(b.secret, path + expires).equals(query.get("sign"))
                        && (expires.equals("0") || Long.parseLong(expires) > System.currentTimeMillis()) ? 200 : 403;
                if (status == 200) {
                    out = b.data;
                }
            }
        }
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The content of the first part of a multipart/form-data body.
     */
    private static byte[] part(byte[] body, String contentType) {
        // The boundary is taken as all the Content-Type text after "boundary=", unlike the
        // multipart/form-data standard, which lets the boundary be quoted and other parameters
        // follow it.
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.US_ASCII);
        // Only the first part is read: its headers are skipped up to the first blank line and its
        // bytes run to the next boundary. A standard multipart parser reads every part.
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), 0) + 4;
        return Arrays.copyOfRange(body, start, indexOf(body, boundary, start));
    }

    private static int indexOf(byte[] data, byte[] find, int from) {
        for (int i = from; i <= data.length - find.length; i++) {
            if (Arrays.equals(data, i, i + find.length, find, 0, find.length)) {
                return i;
            }
        }
        return -1;
    }
}
