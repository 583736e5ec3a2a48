// Stand-in for Google Play services' Api (client library not served): names an API a GoogleApiClient uses.
package com.google.android.gms.common.api;

public class Api {
}
