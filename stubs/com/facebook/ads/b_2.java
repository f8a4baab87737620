// Stand-in for the Audience Network ad interface (obfuscated name): the type every ad listener
// callback receives; it declares nothing.
package com.facebook.ads;

public interface b_2 {
}
