// Stand-in for Firebase Crashlytics' HttpResponse (Firebase is not served): a status code and a body.
package com.google.firebase.crashlytics.internal.network;

public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
