// Stand-in for Firebase Authentication's AuthResult (client library not served): the result of a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
}
