/*
 * Sends blocking HTTP requests with the Apache HttpClient API and returns each response body as a
 * String. Every public method builds its own DefaultHttpClient through getHttpClient and sends one
 * GET or form POST. It then reads the whole body line by line and shuts the connection manager
 * down in a finally block, so nothing is shared between calls. Status codes are not examined, so
 * whatever body comes back is returned, while I/O and protocol failures propagate as exceptions.
 * Callers must stay off the Android main thread, where network calls raise
 * NetworkOnMainThreadException.
 */
package com.mobile.bonrix.nextrecharge.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CustomHttpClient {
    /**
     * The time it takes for our client to timeout
     */

    public static final int HTTP_TIMEOUT = 60 * 1000; // milliseconds

    /**
     * Creates a new HttpClient object.
     *
     * @return an HttpClient object with connection parameters set
     */

    private static HttpClient getHttpClient() {
        // A new client is built for each request and shut down by the calling method's finally
        // block, so these limits apply per request.
        HttpClient httpClient = new DefaultHttpClient();
        final HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, HTTP_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, HTTP_TIMEOUT);
        // Bounds the wait for a free connection from the connection manager, separately from the
        // connect and read timeouts above.
        ConnManagerParams.setTimeout(params, HTTP_TIMEOUT);
        return httpClient;
    }

    /**
     * Performs an HTTP Post request to the specified url with the
     * specified parameters.
     *
     * @param url        The web address to post the request to
     * @param postParameters The parameters to send via the request
     * @return The result of the request
     * @throws Exception
     */

    public static String executeHttpPost(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        BufferedReader in = null;
        HttpClient client = null;
        try {
            client = getHttpClient();
            HttpPost request = new HttpPost(url);
            // Sends the name-value pairs form-encoded as the request body. Their order in the list
            // is kept in the body.
            request.setEntity(new UrlEncodedFormEntity(postParameters));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            // A line separator is appended after every line, so the result ends with one even when
            // the body did not. For example, a body of "OK" comes back as "OK\n" on Android, and
            // callers comparing exact text need to trim. An empty body yields an empty string.
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            // Closing here and again in finally does no harm, because closing an already-closed
            // BufferedReader has no effect.
            in.close();
            return sb.toString();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                // Shutting down this per-call connection manager releases its connections. The
                // client is not used again after this.
                client.getConnectionManager().shutdown();
            }
        }
    }

    public static String executeHttpGet(String url) throws Exception {
        BufferedReader in = null;
        HttpClient client = null;
        try {

            // Log without the query string, which carries the PIN
            int queryStart = url.indexOf('?');
            Log.i("executeHttpGet", "URL :: " + (queryStart >= 0 ? url.substring(0, queryStart) : url));
            client = getHttpClient();
            HttpGet request = new HttpGet();

            // trim() removes only leading and trailing whitespace. new URI throws
            // URISyntaxException for inner spaces or characters such as '<', so query values must
            // already be encoded.
            request.setURI(new URI(url.trim()));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            return sb.toString();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }

    public static String executeHttpPostWithAuthToken(String url, ArrayList<NameValuePair> postParameters) throws Exception {
        BufferedReader in = null;
        HttpClient client = null;
        try {
            client = getHttpClient();

            HttpPost request = new HttpPost(url);
            // Every request from this method carries the same constant AuthToken header. Apart
            // from that header, it behaves exactly like executeHttpPost.
            request.addHeader("AuthToken", "YOUR_AUTH_TOKEN");

            request.setEntity(new UrlEncodedFormEntity(postParameters));
            HttpResponse response = client.execute(request);
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String line = "";
            String NL = System.getProperty("line.separator");
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            return sb.toString();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
    }
}
