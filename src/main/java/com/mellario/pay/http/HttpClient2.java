/*
 * Sends the OAuth library's HttpMessages over HttpURLConnection and wraps each reply in an
 * HttpResponse2. execute copies the message headers and applies fixed connect and read timeouts.
 * It writes the request body when there is one, then reads the status code and the response body.
 * If the exchange fails after connecting, the response carries only the status code and has no
 * body.
 */
package com.mellario.pay.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.oauth.http.HttpClient;
import net.oauth.http.HttpMessage;
import net.oauth.http.HttpResponseMessage;

public class HttpClient2 implements HttpClient {

 private static Logger logger = Logger.getLogger(HttpClient2.class.getName());
 private Map<String, String> headers = new HashMap<String, String>();
 /**
  * Timeouts are in milliseconds: 30 seconds to read and 10 seconds to connect.
  */
 private int readTimeout = 30 * 1000;
 private int connectTimeout = 10 * 1000;

 /**
  * Drains the stream into a byte array in 1024-byte chunks until read reports the end of the
  * stream.
  */
 private static byte[] readAll(InputStream is) throws IOException {
  int BUF_SIZE = 1024;
  byte[] buf = new byte[BUF_SIZE];
  ByteArrayOutputStream out = new ByteArrayOutputStream();
  while (true) {
   int n = is.read(buf);
   if (n <= 0) {
    return out.toByteArray();
   }
   out.write(buf, 0, n);
  }
 }

 private HttpResponse2 sendRequest(HttpMessage request, java.util.Map<String, Object> userObjects) throws IOException {
  // Each call opens a new connection; headers must be set before connect, which is why they are
  // copied first.
  HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
  for (Map.Entry<String, String> header : request.headers) {
   connection.setRequestProperty(header.getKey(), header.getValue());
  }
  connection.setConnectTimeout(connectTimeout);
  connection.setReadTimeout(readTimeout);
  connection.setRequestMethod(request.method);
  if ("POST".endsWith(request.method)) {
   connection.setDoOutput(true);
  }
  connection.connect();
  try {
   // The body is written after connect, as the full bytes of the message's body stream, and the
   // stream is closed before the response is read.
   if (request.getBody() != null) {
    DataOutputStream output = new DataOutputStream(connection.getOutputStream());
    output.write(readAll(request.getBody()));
    output.flush();
    output.close();
   }
   // HttpURLConnection.getInputStream throws for status codes of 400 and above, which sends
   // control to the catch below.
   return new HttpResponse2(request.method, request.url, connection.getResponseCode(), connection.getInputStream());
  } catch (IOException e) {
   // once connected, a failed exchange still yields a response carrying the status code
   return new HttpResponse2(request.method, request.url, connection.getResponseCode());
  }
 }

 @Override
 public HttpResponseMessage execute(HttpMessage request, Map<String, Object> parameters) throws IOException {
  return sendRequest(request, parameters);
 }
}
