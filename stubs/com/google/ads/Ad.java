// Stand-in for the ad SDK's Ad type: an ad source handed to the AdListener callbacks.
package com.google.ads;

public interface Ad {
}
