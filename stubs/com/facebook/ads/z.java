// Stand-in for the Audience Network value that b0 hands to its implementation j0.x.i (obfuscated
// name); the stand-in implementation does not use it.
package com.facebook.ads;

public class z {
}
