/*
 * Fetches a URL with a blocking HTTP GET and returns the whole response body as text.
 */
package com.mobile.bonrix.nextrecharge.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        urlConnection.setConnectTimeout(CustomHttpClient.HTTP_TIMEOUT);
        urlConnection.setReadTimeout(CustomHttpClient.HTTP_TIMEOUT);
        // Reads with the platform default charset and appends a newline to each line, so a
        // non-empty body always ends in "\n".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()))) {
            StringBuilder buffer = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            return buffer.toString();
        } finally {
            urlConnection.disconnect();
        }
    }
}
