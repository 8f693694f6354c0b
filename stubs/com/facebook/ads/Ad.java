// Stand-in for the Facebook Audience Network SDK (an ad service that cannot run here): every load answers "no fill".
package com.facebook.ads;

public interface Ad {
}
