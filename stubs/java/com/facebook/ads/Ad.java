// Stand-in for Facebook Audience Network's Ad interface (ad service).
package com.facebook.ads;

public interface Ad {
}
