/*
 * Performs one HTTPS GET and returns its status code and UTF-8 body as an HttpResponse. The
 * constructor stores the base URL and query parameters and starts with an empty header map, which
 * callers may fill through the public headers field before calling execute. execute first turns
 * url and params into the final request URL with buildUrl. It then opens the connection, sends the
 * headers and reads the whole body into a string, closing the stream and disconnecting whether it
 * succeeds or throws.
 */
package app.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

import com.google.firebase.crashlytics.internal.network.HttpResponse;

public final class HttpGetRequest {
    public final HashMap headers;
    public final String url;
    public final Map<String, String> params;

    public final HttpResponse execute() throws IOException {
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        String body = null;
        int responseCode;
        try {
            String requestUrl = buildUrl(this.url, this.params);
            String message = "GET Request URL: " + requestUrl;
            if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", message, null);
            }
            // The cast requires an https URL; a plain http URL opens a different connection type
            // and fails here with ClassCastException.
            httpsURLConnection = (HttpsURLConnection) new URL(requestUrl).openConnection();
            // Connect and read waits are each capped at 10 seconds, after which an IOException is
            // thrown.
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setRequestMethod("GET");
            HashMap hashMap = this.headers;
            for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                httpsURLConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            httpsURLConnection.connect();
            responseCode = httpsURLConnection.getResponseCode();
            // For an error status HttpURLConnection throws here instead of returning a stream, so
            // such responses leave through the catch block rather than as an HttpResponse.
            inputStream = httpsURLConnection.getInputStream();
            if (inputStream != null) {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // The body is copied in chunks of up to 8192 chars until read returns -1 at end of
                // stream.
                char[] chars = new char[8192];
                StringBuilder sb = new StringBuilder();
                while (true) {
                    int read = bufferedReader.read(chars);
                    if (read == -1) {
                        break;
                    }
                    sb.append(chars, 0, read);
                }
                body = sb.toString();
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                inputStream.close();
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
            throw th;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        httpsURLConnection.disconnect();
        return new HttpResponse(responseCode, body);
    }

    public static String buildUrl(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iter = params.entrySet().iterator();
        // An empty map gives no query: the url is returned as it is.
        if (!iter.hasNext()) return url;
        Map.Entry entry = (Map.Entry) iter.next();
        builder.append((String) entry.getKey());
        builder.append("=");
        Object value = entry.getValue();
        if (value != null) {
            value = entry.getValue();
        } else {
            value = "";
        }
        String encodedValue = URLEncoder.encode((String) value, "UTF-8");
        builder.append(encodedValue);
        while (iter.hasNext()) {
            entry = (Map.Entry) iter.next();
            builder.append("&");
            builder.append((String) entry.getKey());
            builder.append("=");
            Object nextValue = entry.getValue();
            if (nextValue != null) {
                nextValue = entry.getValue();
            } else {
                nextValue = "";
            }
            String nextEncodedValue = URLEncoder.encode((String) nextValue, "UTF-8");
            builder.append(nextEncodedValue);
        }
        String urlParams = builder.toString();
        if (urlParams.isEmpty()) {
            return url;
        }
        // A URL that already has a query gets '&' before the new pairs, unless it already ends in
        // '&'.
        if (url.contains("?")) {
            String separator = !url.endsWith("&") ? "&".concat(urlParams) : urlParams;
            return url.concat(separator);
        }
        return url + "?" + urlParams;
    }

    public HttpGetRequest(String url, HashMap params) {
        this.url = url;
        this.params = params;
        HashMap header = new HashMap();
        this.headers = header;
    }
}
