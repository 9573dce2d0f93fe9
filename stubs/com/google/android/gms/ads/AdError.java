// Stand-in for Google Mobile Ads (not served by the registries here): it serves no ads.
package com.google.android.gms.ads;

public class AdError {
}
