package com.mellario.pay.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import net.oauth.a.a;
import net.oauth.a.b;
import net.oauth.a.c;

public class HttpClient2 implements a {

 private static Logger logger = Logger.getLogger(HttpClient2.class.getName());
 private Map<String, String> headers = new HashMap<String, String>();
 private int readTimeout = 30 * 1000;
 private int connectTimeout = 10 * 1000;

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

 private HttpResponse2 sendRequest(b request, java.util.Map<String, Object> userObjects) throws IOException {
  HttpURLConnection connection = (HttpURLConnection) request.b.openConnection();
  for (Map.Entry<String, String> header : request.c_3) {
   connection.setRequestProperty(header.getKey(), header.getValue());
  }
  connection.setConnectTimeout(connectTimeout);
  connection.setReadTimeout(readTimeout);
  connection.setRequestMethod(request.a);
  if ("POST".endsWith(request.a)) {
   connection.setDoOutput(true);
  }
  connection.connect();
  try {
   if (request.d() != null) {
    DataOutputStream output = new DataOutputStream(connection.getOutputStream());
    output.write(readAll(request.d()));
    output.flush();
    output.close();
   }
   return new HttpResponse2(request.a, request.b, connection.getResponseCode(), connection.getInputStream());
  } catch (IOException e) {
   // once connected, a failed exchange still yields a response carrying the status code
   return new HttpResponse2(request.a, request.b, connection.getResponseCode());
  }
 }

 @Override
 public c a(b request, Map parameters) throws IOException {
  return sendRequest(request, parameters);
 }
}
